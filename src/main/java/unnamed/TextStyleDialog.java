/*
 * Dialog for editing a text sticker's content and style: text, size, font, color, alignment, and
 * the bold, italic and underline flags. The constructor sizes the window and binds views from the
 * layout. It fills the font spinner from FontRegistry and copies starting values from the given
 * sticker, or from defaults, into the public fields. It then pushes those values into the controls
 * and attaches listener objects, each handed this dialog. The public fields hold the working
 * state. updateAlignmentButtons, updateStyleButtons and updateCounter redraw controls from it, and
 * onStop closes an open color picker.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatEditText;

import com.renvetra.picture.paste.R;
import com.priviren.core.presenter.views.button.AppButtonView;
import com.priviren.core.presenter.views.text.TextViewRobotoRegular;

import np.NPFog;

public final class TextStyleDialog extends Dialog {
    
    /**
     * Sticker being edited; may be null, in which case the dialog starts from defaults.
     */
    public final TextSticker config;
    
    public AppCompatEditText inputEditText;
    public SeekBar sizeSeekBar;
    public TextViewRobotoRegular sizeLabel;
    public TextViewRobotoRegular counterLabel;
    public Spinner fontSpinner;
    public AppButtonView colorButton;
    public AppButtonView alignLeftButton;
    public AppButtonView alignCenterButton;
    public AppButtonView alignRightButton;
    public AppButtonView boldButton;
    public AppButtonView italicButton;
    public AppButtonView underlineButton;
    /**
     * Color picker that onStop dismisses if it is still showing.
     */
    public ColorPickerDialog previewDialog;
    public TextTarget fontListener;
    
    /**
     * Field defaults equal the values set when no sticker is given; alignment 1, 2 and 3 select
     * the left, center and right buttons (see updateAlignmentButtons).
     */
    public int textColor = Color.BLACK;
    public int alignment = 1;
    public float textSize = 64f;
    /**
     * Stays "Default" when no sticker is given, since only the sticker branch assigns it.
     */
    public String fontName = "Default";
    public boolean bold = false;
    public boolean italic = false;
    public boolean underline = false;

    public TextStyleDialog(Context context, TextSticker sticker) {
        super(context);
        this.config = sticker;
        
        // Dialog requires window features to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(NPFog.d(2132936522));
        this.setCancelable(true);
        
        Window win = this.getWindow();
        if (win != null) {
            // Full width and content height; the params are written back with setAttributes so the
            // change takes effect.
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(params);
        }
        
        // View binding and all listener wiring happen only when the content view is found;
        // otherwise the dialog shows without handlers.
        View v = this.getWindow().getDecorView().findViewById(android.R.id.content);
        if (v != null) {
            this.inputEditText = v.findViewById(NPFog.d(2133263957));
            this.sizeSeekBar = v.findViewById(NPFog.d(2133263824));
            this.sizeLabel = v.findViewById(NPFog.d(2133263426));
            this.counterLabel = v.findViewById(NPFog.d(2133263427));
            this.fontSpinner = v.findViewById(NPFog.d(2133263845));
            this.colorButton = v.findViewById(NPFog.d(2133264271));
            this.alignLeftButton = v.findViewById(NPFog.d(2133264278));
            this.alignCenterButton = v.findViewById(NPFog.d(2133264279));
            this.alignRightButton = v.findViewById(NPFog.d(2133264277));
            this.boldButton = v.findViewById(NPFog.d(2133264275));
            this.italicButton = v.findViewById(NPFog.d(2133264265));
            this.underlineButton = v.findViewById(NPFog.d(2133264262));
            
            FontRegistry mgr = FontRegistry.getInstance(this.getContext());
            // Names are added in FontRegistry order, so spinner position i matches fonts index i;
            // the sticker lookup below relies on this.
            java.util.ArrayList<FontEntry> fonts = new java.util.ArrayList<>(mgr.fonts);
            java.util.ArrayList<String> names = new java.util.ArrayList<>();
            for (FontEntry fe : fonts) {
                names.add(fe.name);
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this.getContext(), R.layout.spinneritem, names);
            adapter.setDropDownViewResource(R.layout.spinnerdropdown);
            this.fontSpinner.setAdapter(adapter);
            
            // The counter and text field are optional; the counter shows the current length before
            // the watcher is attached.
            if (this.counterLabel != null && this.inputEditText != null) {
                int len = this.inputEditText.getText().length();
                this.updateCounter(len);
                this.inputEditText.addTextChangedListener(new CounterTextWatcher(this, 1));
            }
            // The bold, italic and underline buttons may be absent from the layout, so each is
            // null-checked here and again when its listener is attached.
            if (this.boldButton != null) {
                SpannableString boldText = new SpannableString("");
                boldText.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.boldButton.setText(boldText);
            }
            if (this.italicButton != null) {
                SpannableString italicText = new SpannableString("");
                italicText.setSpan(new StyleSpan(Typeface.ITALIC), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.italicButton.setText(italicText);
            }
            if (this.underlineButton != null) {
                SpannableString underlineText = new SpannableString("");
                underlineText.setSpan(new UnderlineSpan(), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.underlineButton.setText(underlineText);
            }
            
            // Both branches require inputEditText, and the sticker branch also fontSpinner, to be
            // bound.
            if (this.config != null) {
                this.inputEditText.setText(this.config.text);
                this.textSize = this.config.textSize;
                this.textColor = this.config.textColor;
                this.alignment = this.config.alignment;
                this.bold = this.config.bold;
                this.italic = this.config.italic;
                this.underline = this.config.underline;
                
                FontRegistry fontMgr = FontRegistry.getInstance(this.getContext());
                java.util.ArrayList<FontEntry> fontList = new java.util.ArrayList<>(fontMgr.fonts);
                Typeface typeface = this.config.typeface;
                
                // Index 0 is kept when no entry's typeface equals the sticker's, including a null
                // sticker typeface; at least one font must be registered, since index 0 is then
                // read.
                int spinnerIndex = 0;
                for (int i = 0; i < fontList.size(); i++) {
                    FontEntry entry = fontList.get(i);
                    if (entry.typeface != null && entry.typeface.equals(typeface)) {
                        spinnerIndex = i;
                        break;
                    }
                }
                this.fontSpinner.setSelection(spinnerIndex);
                // fontName follows the selected entry so that updateStyleButtons can test it.
                this.fontName = fontList.get(spinnerIndex).name;
            } else {
                this.inputEditText.setText("");
                this.textSize = 64.0f;
                this.textColor = Color.BLACK;
                this.alignment = 1;
                this.bold = false;
                this.italic = false;
                this.underline = false;
            }
            
            // Size is truncated to int for the seek bar and label: 37.8f shows as 37.
            this.sizeSeekBar.setProgress((int)this.textSize);
            this.sizeLabel.setText(String.valueOf((int)this.textSize));
            this.colorButton.setBackgroundColor(this.textColor);
            // The label color contrasts with the swatch: white on black or blue, black on any
            // other color.
            this.colorButton.setTextColor(this.textColor == Color.BLACK || this.textColor == Color.BLUE ? Color.WHITE : Color.BLACK);
            this.updateAlignmentButtons();
            this.updateStyleButtons();
            
            // Recount after the text was replaced above by the sticker text or the empty string.
            if (this.counterLabel != null && this.inputEditText != null) {
                this.updateCounter(this.inputEditText.getText().length());
            }
            
            // Listeners are attached only after the controls hold their starting values, so
            // setting those values does not go through them.
            this.sizeSeekBar.setOnSeekBarChangeListener(new SizeSeekBarListener(1, this));
            this.fontSpinner.setOnItemSelectedListener(new FontSpinnerListener(2, this));
            // Each DialogClickListener gets this dialog and a distinct number per button: 2 for
            // color, 3 to 5 for alignment, 6 to 8 for styles, 0 for done and 1 for cancel.
            this.colorButton.setOnClickListener(new DialogClickListener(this, 2));
            this.alignLeftButton.setOnClickListener(new DialogClickListener(this, 3));
            this.alignCenterButton.setOnClickListener(new DialogClickListener(this, 4));
            this.alignRightButton.setOnClickListener(new DialogClickListener(this, 5));
            if (this.boldButton != null) this.boldButton.setOnClickListener(new DialogClickListener(this, 6));
            if (this.italicButton != null) this.italicButton.setOnClickListener(new DialogClickListener(this, 7));
            if (this.underlineButton != null) this.underlineButton.setOnClickListener(new DialogClickListener(this, 8));
            
            // Done and cancel are optional; their labels come from string resources.
            AppButtonView doneButton = v.findViewById(NPFog.d(2133264268));
            AppButtonView cancelButton = v.findViewById(NPFog.d(2133264274));
            if (doneButton != null) {
                doneButton.setText(R.string.done);
                doneButton.setOnClickListener(new DialogClickListener(this, 0));
            }
            if (cancelButton != null) {
                cancelButton.setText(R.string.cancel);
                cancelButton.setOnClickListener(new DialogClickListener(this, 1));
            }
        }
    }

    /**
     * Exactly one alignment button is selected for values 1 to 3; any other value selects none.
     */
    public final void updateAlignmentButtons() {
        this.alignLeftButton.setSelected(this.alignment == 1);
        this.alignCenterButton.setSelected(this.alignment == 2);
        this.alignRightButton.setSelected(this.alignment == 3);
    }
    
    /**
     * Shows the length against a fixed 500, so 42 becomes "42 / 500"; this only displays the count
     * and does not limit input.
     */
    public final void updateCounter(int length) {
        if (this.counterLabel != null) {
            this.counterLabel.setText(length + " / 500");
        }
    }
    
    public final void updateStyleButtons() {
        // Runs only when all three style buttons are bound.
        if (this.boldButton != null && this.italicButton != null && this.underlineButton != null) {
            FontRegistry mgr = FontRegistry.getInstance(this.getContext());
            String fontName = this.fontName;
            boolean isBasicFont = fontName.equals("Default") || fontName.equals("Sans Serif") || 
                                  fontName.equals("Serif") || fontName.equals("Monospace");
            
            // The four built-in family names skip the asset probe.
            if (this.fontName.equals("Default") || this.fontName.equals("Sans Serif") || 
                this.fontName.equals("Serif") || this.fontName.equals("Monospace")) {
                
            } else {
                // Probe the bundled assets for an italic font variant
                String[] italicPaths = {
                    "Roboto-Italic.ttf",
                    "fonts/Roboto-Italic.ttf",
                    "",
                    "fonts/vhia-italic.ttf",
                    "",
                    "fonts/vhia_italic.ttf"
                };
                
                // Paths are tried in order; load failures are swallowed and the first typeface
                // that loads ends the loop.
                for (String path : italicPaths) {
                    try {
                        Typeface test = Typeface.createFromAsset(mgr.context.getAssets(), path);
                        if (test != null) break;
                    } catch (Exception ignored) {}
                }
            }
            
            // Whatever the font, all three buttons end enabled, with their selection mirroring the
            // bold, italic and underline flags.
            this.boldButton.setEnabled(true);
            this.boldButton.setSelected(this.bold);
            this.italicButton.setEnabled(true);
            this.italicButton.setSelected(this.italic);
            this.underlineButton.setEnabled(true);
            this.underlineButton.setSelected(this.underline);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The color picker is closed when this dialog stops, so it is not left on screen on its
        // own.
        if (this.previewDialog != null && this.previewDialog.isShowing()) {
            this.previewDialog.dismiss();
        }
    }
}
