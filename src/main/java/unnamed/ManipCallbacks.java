/*
 * Routes asynchronous results back into one ManipActivity. Depending on the callback, it adds
 * loaded layers, reports load or merge failures, opens the finish screen with a merged image, or
 * restores a reloaded background image with its saved tool settings. The name callback exports the
 * project under the given name, and the canvas callback adds a pixel-map layer. Every branch reads
 * or changes the activity's fields and views, so the results depend on the activity's state when
 * the callback fires.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.FinishActivity;
import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.renvetra.picture.paste.ui.views.ObjectDraw;

import java.util.Collections;
import java.util.List;

/**
 * kind decides which branch accept and onActivityResult take. One class serves as several callback
 * types.
 */
public final class ManipCallbacks implements NameCallback, ValueConsumer, CanvasCallback, ActivityResultCallback {
    public final int kind;
    public final ManipActivity activity;

    public ManipCallbacks(ManipActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onNameChanged(String name) {
        activity.exportProject(name);
    }

    @Override
    public void accept(Object object) {
        switch (kind) {
            // Only an ImageLayer records history, refreshes the GPU preview and rebuilds the layer
            // list; any other layer just clears the loading state.
            case 0:
                EditableLayer layer = (EditableLayer) object;
                ManipActivity act = activity;
                if (layer instanceof ImageLayer) {
                    ImageLayer il = (ImageLayer) layer;
                    act.pushHistory(new LayerActionHandler(il, act.drawView, 2));
                    act.updateGpuImage(il.bitmap);
                    // The list is rebuilt from the current renderable layers, and the panel is
                    // shown, only when both the panel and the draw view exist.
                    if (act.layersPanel != null) {
                        ObjectDraw dv = act.drawView;
                        if (dv != null) {
                            act.layersList.setAdapter(new LayerListAdapter(act, dv.getAllRenderableLayers(), act, act, act));
                            act.layersPanel.setVisibility(View.VISIBLE);
                        }
                    }
                }
                act.hideLoading();
                break;
            case 1:
                activity.hideLoading();
                activity.showMessage(R.string.tLoadFail);
                break;
            case 9: {
                // A free user keeps 5 projects and a premium user 25. At the limit its message
                // shows instead of the name dialog, and saving may ask again.
                LayerLimitInfo info = (LayerLimitInfo) object;
                // For example, a free user with count 5 hits the limit because 5 >= 5, while a
                // count of 4 opens the dialog.
                if (info.count >= (info.premium ? 25 : 5)) {
                    activity.projectLoadRequested = false;
                    Toast.makeText(activity, activity.buildLayerLimitMessage(info), Toast.LENGTH_LONG).show();
                } else {
                    // The dialog is seeded with the current status-panel title.
                    showNameDialog(activity.statusPanel.title);
                }
                break;
            }
            case 10:
                activity.showLoadError((Throwable) object);
                break;
            case 11:
                String path = (String) object;
                activity.hideLoading();
                BaseActivity.log("Preview checked");
                Intent intent = new Intent(activity, FinishActivity.class);
                intent.putExtra("EXTRA_MERGED_IMAGE", path);
                // The original image path is added only when lastMessage has text; kind 13 sets it
                // from the background image's URI.
                if (TextChecks.hasText(activity.lastMessage)) {
                    intent.putExtra("EXTRA_ORIGINAL_IMAGE", activity.lastMessage);
                }
                activity.startActivity(intent);
                // The fade is applied right after startActivity so that it governs that
                // transition.
                if (activity.transitionsEnabled) {
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            case 12:
                activity.hideLoading();
                BaseActivity.log("Problem creating preview image");
                activity.showMessage(R.string.tMergeFail);
                break;
            case 13:
                BackgroundImage bi = (BackgroundImage) object;
                activity.hideLoading();
                Bitmap bitmap = bi.bitmap;
                String title = bi.name;
                Uri uri = bi.uri;
                // Bitmap, URI and name must all be present; otherwise the screen aborts with an
                // error.
                if (bitmap != null && uri != null && title != null) {
                    activity.lastMessage = "file".equalsIgnoreCase(uri.getScheme()) ? uri.getPath() : uri.toString();
                    ManipActivity act2 = activity;
                    act2.initViews();
                    act2.drawView.addLayer(new ImageLayer(new ImageSource(bitmap, uri, title)), true);
                    act2.glPreview.setImage(bitmap);
                    BackgroundImage prev = act2.backgroundImage;
                    // A previously held background image that has a URI is reloaded at the stored
                    // width and height, but only if a loader exists.
                    if (prev != null && prev.uri != null && act2.imageLoader != null) {
                        ImageLoadCoordinator loader = act2.imageLoader;
                        loader.loadImage(prev.uri, act2.imageWidth, act2.imageHeight);
                    }
                    // Restore the tool settings saved before the image was reloaded
                    ToolState tool = act2.restoredToolState;
                    if (tool != null) {
                        ObjectDraw dv = act2.drawView;
                        dv.setCircleRadiusSpace(tool.circleRadiusSpace);
                        dv.setXMove(tool.xMove);
                        dv.setYMove(tool.yMove);
                        dv.setLastX(tool.lastX);
                        dv.setLastY(tool.lastY);
                        dv.setPointerID(tool.pointerId);
                        dv.setPiPCopies(tool.pipCopies);
                        dv.setPiPOffset(tool.pipOffset);
                        dv.setFunMode(tool.funMode);
                        dv.setIconVisible(tool.iconVisible);
                        dv.setFirstLoad(tool.firstLoad);
                        dv.setImagePath(tool.imagePath);
                        dv.setImageName(tool.imageName);
                    }
                    // The pending list is swapped for an empty one before the loop, so each extra
                    // URI is loaded once. If the draw view is null, the URIs stay pending.
                    if (!act2.extraUris.isEmpty()) {
                        if (act2.drawView != null) {
                            List<android.net.Uri> temp = act2.extraUris;
                            act2.extraUris = Collections.emptyList();
                            for (android.net.Uri e : temp) {
                                act2.loadImageInto(act2.drawView, e, false);
                            }
                        }
                    }
                } else {
                    activity.abortWithError();
                }
                break;
            case 14:
                activity.abortWithError();
                break;
            default:
                // Every other kind, including the kind 4 given to the name dialog, treats the
                // value as a background image.
                BackgroundImage bg = (BackgroundImage) object;
                activity.setBackground(bg);
                break;
        }
    }

    public void showNameDialog(String message) {
        ManipActivity act = activity;
        // The dialog receives a kind-4 instance of this class as its callback.
        OnboardingDialog dlg = new OnboardingDialog(act, message, R.string.project_name_new_title, new ManipCallbacks(act, 4));
        dlg.setOnDismissListener(new ManipDismissListener(0, act));
        dlg.show();
    }

    /**
     * Ignores kind. The pixel map is added as a layer drawn with the activity's canvas and a
     * default Paint, or dropped when no draw view exists.
     */
    @Override
    public void onCanvasReady(Object canvas) {
        PixelMap pixelMap = (PixelMap) canvas;
        ManipActivity act = activity;
        ObjectDraw view = act.drawView;
        if (view != null) {
            view.addLayer(new PixelMapLayer(pixelMap, act.getCanvas(), new Paint()), false);
        }
    }

    @Override
    public void onActivityResult(Object object) {
        Uri uri = (Uri) object;
        // Kind 6 passes the picked URI to loadBitmap with 1 and every other kind with 2; a null
        // URI is ignored.
        switch (kind) {
            case 6:
                if (uri != null) {
                    activity.loadBitmap(1, uri);
                }
                break;
            default:
                if (uri != null) {
                    activity.loadBitmap(2, uri);
                }
                break;
        }
    }
}
