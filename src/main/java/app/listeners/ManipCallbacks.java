/*
 * Routes the results of the editor screen's background work to ManipActivity, choosing by the type
 * fixed at construction. Type 0 receives the merged image's path and opens FinishActivity with it.
 * Type 1 reports that the preview could not be made. Type 2 receives a LoadedImage and builds the
 * whole editing screen around it. Types 3 and 4 show the preview and load errors, and 5 or any
 * other value passes a LoadedImage to showResult. The EditorHost is always cast to ManipActivity,
 * so any other host throws ClassCastException.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.recyclerview.widget.RecyclerView;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.FinishActivity;
import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.renvetra.picture.paste.ui.views.ObjectDraw;
import com.renvetra.picture.paste.ui.views.panels.toolbars.DoneLayout;
import com.google.android.gms.internal.ads.Uj;
import com.priviren.com.effects.effects.GLImageView;

import consumers.ValueConsumer;
import drawing.DrawingState;
import editor.EditorHost;
import images.LoadedImage;
import layers.ImageLayer;
import panels.PanelContainer;
import presenters.ActionRunner;
import sources.ImageSource;
import state.DrawState;
import widgets.BottomBar;

public final class ManipCallbacks implements ValueConsumer {
    public final int type;
    public final EditorHost owner;

    public ManipCallbacks(EditorHost editorHost, int i) {
        this.type = i;
        this.owner = editorHost;
    }

    @Override
    public final void consume(Object obj) {
        Object obj2 = obj;
        int i = this.type;
        switch (i) {
            case 0:
                // Type 0 expects a String, which is passed on unchanged as the EXTRA_MERGED_IMAGE
                // extra.
                String path = (String) obj2;
                ManipActivity manipActivity2 = (ManipActivity) this.owner;
                // Types 0, 1 and 2 all hide the loading indicator first, whether or not their
                // result is usable.
                manipActivity2.hideLoading();
                Uj.z().C("Preview checked");
                Intent intent = new Intent(manipActivity2, FinishActivity.class);
                intent.putExtra("EXTRA_MERGED_IMAGE", path);
                manipActivity2.startActivity(intent);
                // The system fade pair replaces the default transition only when animated is set.
                // It has to follow startActivity to apply to this launch.
                if (manipActivity2.animated) {
                    manipActivity2.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                return;
            case 1:
                ManipActivity manipActivity3 = (ManipActivity) this.owner;
                manipActivity3.hideLoading();
                Uj.z().C("Problem creating preview image");
                manipActivity3.showMessage(2131820973);
                return;
            case 2:
                LoadedImage image = (LoadedImage) obj2;
                ManipActivity manipActivity4 = (ManipActivity) this.owner;
                manipActivity4.hideLoading();
                Bitmap imageBitmap = image.bitmap;
                // bitmap, uri and path must all be non-null. If any is missing, the editor is not
                // built and showPreviewError runs instead.
                if (imageBitmap != null && image.uri != null) {
                    String str = image.path;
                    if (str != null) {
                        // Views are looked up only here, after a valid image arrives, so fields
                        // such as objectCanvas, secondPanel and bottomBar stay unset until a type
                        // 2 result with all three values has been handled.
                        manipActivity4.previewImage = (ImageView) manipActivity4.findViewById(R.id.previewImage);
                        manipActivity4.scrollView = (ScrollView) manipActivity4.findViewById(R.id.scrollbar);
                        manipActivity4.objectCanvas = (ObjectDraw) manipActivity4.findViewById(R.id.canvasLayout);
                        manipActivity4.objectCanvas.setHistoryInvoker(manipActivity4.historyInvoker);
                        manipActivity4.objectCanvas.addLayer(new ImageLayer(new ImageSource(imageBitmap, image.uri, str)));
                        // The GL view gets the same bitmap but is hidden with View.GONE (8), so
                        // only the canvas shows at first.
                        manipActivity4.glImageView = (GLImageView) manipActivity4.findViewById(R.id.glImageView);
                        manipActivity4.glImageView.setImage(imageBitmap);
                        manipActivity4.glImageView.setVisibility(8);
                        // The four animations are loaded only when animationsEnabled is true.
                        // Otherwise these fields keep whatever they held before.
                        if (manipActivity4.animationsEnabled) {
                            manipActivity4.slideInAnimation = AnimationUtils.loadAnimation(manipActivity4, 2130772015);
                            manipActivity4.slideOutAnimation = AnimationUtils.loadAnimation(manipActivity4, 2130772016);
                            manipActivity4.fadeInAnimation = AnimationUtils.loadAnimation(manipActivity4, 2130772013);
                            manipActivity4.fadeOutAnimation = AnimationUtils.loadAnimation(manipActivity4, 2130772014);
                        }
                        manipActivity4.frameLayout = (FrameLayout) manipActivity4.findViewById(R.id.frameLayout);
                        // The first panel is kept only in a local and handed to initPanels, while
                        // the second and third are stored in fields. Each panel is initialised
                        // with the animation flag and the activity.
                        PanelContainer panelContainer = (PanelContainer) manipActivity4.findViewById(R.id.firstPanel);
                        panelContainer.init(manipActivity4.animationsEnabled, manipActivity4);
                        manipActivity4.secondPanel = (PanelContainer) manipActivity4.findViewById(R.id.secondPanel);
                        manipActivity4.secondPanel.init(manipActivity4.animationsEnabled, manipActivity4);
                        manipActivity4.thirdPanel = (PanelContainer) manipActivity4.findViewById(R.id.thirdPanel);
                        manipActivity4.thirdPanel.init(manipActivity4.animationsEnabled, manipActivity4);
                        manipActivity4.topLayout = (LinearLayout) manipActivity4.findViewById(R.id.topLayout);
                        manipActivity4.doneLayout = (DoneLayout) manipActivity4.findViewById(R.id.doneLayout);
                        manipActivity4.bottomBar = (BottomBar) manipActivity4.findViewById(R.id.bottom_bar);
                        manipActivity4.initPanels(panelContainer);
                        manipActivity4.bottomLayout = (LinearLayout) manipActivity4.findViewById(R.id.bottomLayout);
                        manipActivity4.backLayout = (RelativeLayout) manipActivity4.findViewById(R.id.back_layout);
                        // The activity itself is the click listener for the back layout, the next
                        // button, the seven views looked up by id below, the done button and the
                        // highlight toggle.
                        manipActivity4.backLayout.setOnClickListener(manipActivity4);
                        manipActivity4.recyclerView = (RecyclerView) manipActivity4.findViewById(R.id.overlay_recycler_view);
                        manipActivity4.recyclerView.setHasFixedSize(true);
                        manipActivity4.nextButton = (Button) manipActivity4.findViewById(R.id.brightness);
                        manipActivity4.nextButton.setOnClickListener(manipActivity4);
                        manipActivity4.findViewById(R.id.blur).setOnClickListener(manipActivity4);
                        manipActivity4.findViewById(R.id.sketch).setOnClickListener(manipActivity4);
                        manipActivity4.findViewById(R.id.back_button).setOnClickListener(manipActivity4);
                        manipActivity4.findViewById(R.id.overlay).setOnClickListener(manipActivity4);
                        manipActivity4.findViewById(R.id.filters).setOnClickListener(manipActivity4);
                        manipActivity4.findViewById(R.id.crop).setOnClickListener(manipActivity4);
                        manipActivity4.findViewById(R.id.background).setOnClickListener(manipActivity4);
                        manipActivity4.doneLayout.setDoneButtonClickListener(manipActivity4);
                        manipActivity4.toggleButton = (AppCompatToggleButton) manipActivity4.findViewById(R.id.btn_highlight);
                        // The highlight toggle starts out disabled, with its text color set here.
                        manipActivity4.toggleButton.setEnabled(false);
                        manipActivity4.toggleButton.setTextColor(-7829368);
                        manipActivity4.toggleButton.setOnClickListener(manipActivity4);
                        // The flags are reset for the new image: not loaded yet, interactive, and
                        // not saving.
                        manipActivity4.loaded = false;
                        manipActivity4.interactive = true;
                        manipActivity4.saving = false;
                        LoadedImage pending = manipActivity4.pendingResult;
                        // A pendingResult that has a uri is loaded through the presenter at the
                        // activity's width and height. This happens only when a presenter exists.
                        if (!(pending == null || pending.uri == null)) {
                            ActionRunner actionRunner = manipActivity4.presenter;
                            if (actionRunner != null) {
                                actionRunner.load(pending.uri, manipActivity4.width, manipActivity4.height);
                            }
                        }
                        DrawState drawState = manipActivity4.savedState;
                        // When a saved DrawState exists, its sixteen drawing properties are copied
                        // onto the canvas, so drawing resumes with the same brush, position and
                        // mode settings.
                        if (drawState != null) {
                            DrawingState objectDraw = manipActivity4.objectCanvas;
                            objectDraw.getClass();
                            objectDraw.setCircleRadiusSpace(drawState.circleRadiusSpace);
                            objectDraw.setBrushSize(drawState.brushSize);
                            objectDraw.setRadius(drawState.radius);
                            objectDraw.setXMove(drawState.xMove);
                            objectDraw.setYMove(drawState.yMove);
                            objectDraw.setLastX(drawState.lastX);
                            objectDraw.setLastY(drawState.lastY);
                            objectDraw.setPointerID(drawState.pointerId);
                            objectDraw.setPiPCopies(drawState.piPCopies);
                            objectDraw.setPiPOffset(drawState.piPOffset);
                            objectDraw.setCircleDrawing(drawState.circleDrawing);
                            objectDraw.setFunMode(drawState.funMode);
                            objectDraw.setIconVisible(drawState.iconVisible);
                            objectDraw.setFirstLoad(drawState.firstLoad);
                            objectDraw.setImagePath(drawState.imagePath);
                            objectDraw.setImageName(drawState.imageName);
                            return;
                        }
                        return;
                    }
                }
                // This is reached when bitmap, uri or path is null.
                manipActivity4.showPreviewError();
                return;
            case 3:
                ((ManipActivity) this.owner).showPreviewError();
                return;
            case 4:
                ((ManipActivity) this.owner).showLoadError();
                return;
            // This covers 5 and any other type outside 0 to 4. The value must be a LoadedImage, or
            // the cast fails.
            default:
                ((ManipActivity) this.owner).showResult((LoadedImage) obj2);
                return;
        }
    }
}
