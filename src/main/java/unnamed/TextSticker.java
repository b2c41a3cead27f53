/*
 * Text layer drawn inside an ObjectDraw view. It holds position, rotation, scale, colour, typeface
 * and bold, italic and underline state, and draw renders them by transforming the canvas around
 * the anchor (x, y). Measured bounds are cached in textBounds and recomputed by updateMetrics
 * whenever layoutDirty is set, and draw and updateBounds check that flag first. setSelected and
 * updateBounds redraw through invalidateView, which has an effect only once parentView is set.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;

import com.renvetra.picture.paste.ui.views.ObjectDraw;

public final class TextSticker
        implements Layer {
    public ObjectDraw parentView;
    public String text;
    public float x;
    public float y;
    public float textSize;
    public int textColor;
    public Typeface typeface;
    /**
     * draw maps this through WireFormat.ordinalOf: ordinal 1 centres the text, 2 right-aligns it
     * and any other value left-aligns it.
     */
    public int alignment;
    public float rotation;
    public float scale;
    public boolean selected;
    public boolean visible;
    public boolean bold;
    public boolean italic;
    public boolean underline;
    /**
     * Both sizes stay zero until set, and updateBounds does nothing while either is zero or
     * negative.
     */
    public int parentWidth = 0;
    public int parentHeight = 0;
    /**
     * Starts true so the first draw or updateBounds measures again; updateMetrics clears it.
     */
    public boolean layoutDirty = true;
    public final Paint paint;
    /**
     * Box centred on the anchor that reaches half the advance width and half the text size each
     * way; it is empty for empty text.
     */
    public final Rect textBounds = new Rect();

    /**
     * Defaults are 64 px black text in the default typeface, alignment 1, no rotation, scale 1,
     * visible and unselected; metrics are measured at once, so text must not be null.
     */
    public TextSticker(String text) {
        this.text = text;
        this.x = 0f;
        this.y = 0f;
        this.textSize = 64f;
        this.textColor = Color.BLACK;
        this.typeface = Typeface.DEFAULT;
        this.alignment = 1;
        this.rotation = 0f;
        this.scale = 1f;
        this.selected = false;
        this.visible = true;
        this.bold = false;
        this.italic = false;
        this.underline = false;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setFilterBitmap(true);
        this.paint.setTextSize(this.textSize);
        this.paint.setColor(this.textColor);
        this.paint.setTypeface(this.typeface);
        this.updateMetrics();
    }

    @Override
    public final void setSelected(boolean selected) {
        this.selected = selected;
        // Redraws so the new selection state shows; nothing happens until parentView is attached.
        this.invalidateView();
    }

    @Override
    public final boolean isSelected() {
        return this.selected;
    }

    @Override
    public final boolean isShown() {
        return this.visible;
    }

    @Override
    public final boolean isVisible() {
        return this.visible;
    }

    @Override
    public final boolean isInteractive() {
        return true;
    }

    public final Typeface applyStyle(Typeface baseTypeface) {
        // A null base falls back to Typeface.DEFAULT. The style is BOLD_ITALIC when both flags are
        // set, otherwise BOLD, ITALIC or NORMAL. NORMAL returns the base itself instead of
        // creating a new Typeface.
        Typeface base = baseTypeface != null ? baseTypeface : Typeface.DEFAULT;
        int style = this.bold && this.italic ? Typeface.BOLD_ITALIC
                : (this.bold ? Typeface.BOLD : (this.italic ? Typeface.ITALIC : Typeface.NORMAL));
        return style == Typeface.NORMAL ? base : Typeface.create(base, style);
    }

    public final void updateMetrics() {
        if (this.text.isEmpty()) {
            this.textBounds.setEmpty();
            this.layoutDirty = false;
            return;
        }
        this.paint.setTextSize(this.textSize);
        this.paint.setTypeface(this.applyStyle(this.typeface));
        // Fake bold is set as well as the bold style, so a font without a bold face is still drawn
        // heavier.
        this.paint.setFakeBoldText(this.bold);
        this.paint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
        float width = this.paint.measureText(this.text);
        float height = this.paint.getTextSize();
        // The stored box is rebuilt from the advance width and the text size and centred on the
        // origin; for example width 200 and size 64 give (-100, -32, 100, 32).
        this.textBounds.set((int)(-width / 2f), (int)(-height / 2f), (int)(width / 2f), (int)(height / 2f));
        this.layoutDirty = false;
    }

    public final void updateBounds() {
        // Acts only when attached to a view whose size is positive.
        if (this.parentView != null && this.parentWidth > 0 && this.parentHeight > 0) {
            if (this.layoutDirty) {
                this.updateMetrics();
            }
            if (!this.textBounds.isEmpty()) {
                // Non-empty text is moved to the parent's centre, for example (540, 960) in a
                // 1080×1920 parent, and marked dirty so the next draw measures again.
                this.x = this.parentWidth / 2f;
                this.y = this.parentHeight / 2f;
                this.layoutDirty = true;
                this.invalidateView();
            }
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // Hidden or empty text draws nothing and leaves the canvas state untouched.
        if (!this.visible || this.text.isEmpty()) {
            return;
        }
        if (this.layoutDirty) {
            this.updateMetrics();
        }
        // save and restore bracket the transforms so they do not carry into later drawing.
        // Translating first makes the rotation and scale happen about the anchor.
        canvas.save();
        canvas.translate(this.x, this.y);
        canvas.rotate(this.rotation);
        canvas.scale(this.scale, this.scale);
        Paint.Align align = Paint.Align.LEFT;
        switch (WireFormat.ordinalOf(this.alignment)) {
            case 1: {
                align = Paint.Align.CENTER;
                break;
            }
            case 2: {
                align = Paint.Align.RIGHT;
            }
        }
        this.paint.setTextAlign(align);
        // The fields are public and can change without a setter, so every paint property is
        // reapplied from them before each draw.
        this.paint.setTextSize(this.textSize);
        this.paint.setColor(this.textColor);
        this.paint.setTypeface(this.applyStyle(this.typeface));
        if (this.bold) {
            this.paint.setFakeBoldText(true);
        } else {
            this.paint.setFakeBoldText(false);
        }
        if (Build.VERSION.SDK_INT >= 29) {
            this.paint.setUnderlineText(this.underline);
        }
        // Vertical offset of the baseline below the anchor, which centres the text on it. When the
        // bounds are empty, for example text with zero measured width, it falls back to a third of
        // the text size.
        float baseline = !this.textBounds.isEmpty() ? -(this.paint.getFontMetrics().ascent + this.paint.getFontMetrics().descent) / 2f : this.paint.getTextSize() / 3f;
        canvas.drawText(this.text, 0f, baseline, this.paint);
        // Older platforms cannot underline through the paint, so the line is drawn by hand.
        if (this.underline && Build.VERSION.SDK_INT < 29) {
            float textWidth = this.paint.measureText(this.text);
            // The line sits one descent below the baseline, and its start follows the alignment: 0
            // for left, -width/2 for centre, -width for right; for example width 120 centred runs
            // from -60 to 60.
            float underlineY = baseline + this.paint.getFontMetrics().descent;
            float startX = 0f;
            if (this.paint.getTextAlign() == Paint.Align.CENTER) {
                startX = -textWidth / 2f;
            } else if (this.paint.getTextAlign() == Paint.Align.RIGHT) {
                startX = -textWidth;
            }
            canvas.drawLine(startX, underlineY, startX + textWidth, underlineY, this.paint);
        }
        canvas.restore();
    }

    @Override
    public final void accept(LayerVisitor visitor) {
        // Hands this object to the visitor, so the visitor's handling for a text layer is chosen
        // here.
        visitor.visit(this);
    }

    public final void invalidateView() {
        // Does nothing until the sticker is attached to a parentView.
        if (this.parentView != null) {
            this.parentView.invalidate();
        }
    }
}
