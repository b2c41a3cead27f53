/*
 * Runs several unrelated callbacks and background jobs that share one pair of payload objects,
 * with kind choosing the branch in execute and startTask. Each entry point casts primary and
 * secondary to the types it needs. accept loads a project manifest into the editing activity, and
 * execute either saves a watermarked bitmap or renders drawn layers to storage. onSuccess reacts
 * to in-app update info, applyEffect applies a tone filter, onComplete launches an in-app review,
 * and startTask posts a billing flow to the main thread. Results of execute go back through the
 * TaskCallback as onSuccess or onError.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.review.ReviewInfo;
import com.renvetra.picture.paste.ui.activities.MainActivity;
import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.renvetra.picture.paste.ui.views.ObjectDraw;
import com.renvetra.picture.paste.ui.views.panels.containers.EffectsControlPanelContainer;
import com.priviren.com.effects.views.control.EffectControlView;

import app.image.AppEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import np.NPFog;

/**
 * An instance only works with the entry point whose casts match the objects it was built with;
 * calling any other method casts primary and secondary to the wrong types and throws
 * ClassCastException.
 */
public final class ActionRunner implements BackgroundTask, ValueConsumer, OnSuccessListener, OnCompleteListener {

    /**
     * Selects the branch: execute handles 4 and 5 and does nothing for other values, and startTask
     * treats 0 specially and every other value as the activity case; accept, onSuccess,
     * applyEffect and onComplete never read it.
     */
    public final int kind;
    /**
     * Held as Object because its type depends on the entry point, e.g. ProjectManager in accept,
     * ImageRepository for kind 4 and BillingClientManager in startTask.
     */
    public final Object primary;
    public final Object secondary;

    public ActionRunner(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Receives a loaded ProjectManifest, copies its name and model onto the ProjectManager, builds
     * the project folder path filesDir/projects/<secondary>, and posts ActivityTask kind 2 with
     * the manifest and folder to the draw view so it runs on the UI thread.
     */
    @Override
    public void accept(Object o) {
        ProjectManager primary = (ProjectManager) this.primary;
        String secondary = (String) this.secondary;
        ProjectManifest manifest = (ProjectManifest) o;
        primary.projectId = manifest.name;
        primary.projectName = manifest.model;
        ProjectListener listener = (ProjectListener) primary.listener;
        Context context = (Context) primary.context;
        File file = new File(new File(context.getFilesDir(), "projects"), secondary);

        ManipActivity activity = (ManipActivity) listener.activity;
        // A null projectManager stops the load here, after the manager's id and name fields above
        // have already been overwritten.
        if (activity.projectManager == null) {
            return;
        }

        // Views may not be created yet
        if (activity.drawView == null) {
            // initViews must run before drawView.post below, which would otherwise throw a
            // NullPointerException.
            activity.initViews();
        }

        String backgroundFile = manifest.backgroundFile;
        List layers = manifest.layers;
        int size = layers.size();
        ArrayList layerFiles = new ArrayList(size);
        for (LayerEntry layer : (List<LayerEntry>) layers) {
            layerFiles.add(layer.fileName);
        }
        // The preview path prefers the resolved background file; when that resolves to null it
        // falls back to the first layer's file, and with no layers it stays null. E.g. a missing
        // background with layers [a.png, b.png] yields the resolved path of a.png.
        String firstNonBlank = ProjectFiles.resolvePath(file, backgroundFile);
        if (firstNonBlank == null) {
            if (layerFiles.isEmpty()) {
                firstNonBlank = null;
            } else {
                firstNonBlank = ProjectFiles.resolvePath(file, (String) layerFiles.get(0));
            }
        }

        activity.lastMessage = firstNonBlank;
        activity.drawView.post(new ActivityTask(2, activity, manifest, file));
    }

    /**
     * Runs one of two save jobs chosen by kind and calls exactly one of callback.onSuccess or
     * callback.onError for kinds 4 and 5; any other kind returns without calling the callback.
     */
    @Override
    public void execute(TaskCallback callback) {
        switch (kind) {
            case 4: { // save bitmap, watermarked when enabled
                ImageRepository primary = (ImageRepository) this.primary;
                Bitmap secondaryBitmap = (Bitmap) this.secondary;
                BitmapLoader holder = (BitmapLoader) primary.loader;
                BaseActivity activity = (BaseActivity) holder.context;

                // Watermarking is on unless the watermarkChk preference has been stored as false,
                // since the default read here is true.
                if (activity.getSharedPreferences(PrefsNameProvider.getPreferencesName(activity), Context.MODE_PRIVATE)
                        .getBoolean("watermarkChk", true)) {
                    Bitmap.Config config = Bitmap.Config.ARGB_8888;
                    // The watermark is drawn on a mutable ARGB_8888 copy, so the caller's bitmap
                    // is left untouched and is what gets saved if drawing fails or the copy is not
                    // mutable.
                    Bitmap bitmapCopy = secondaryBitmap.copy(config, true);
                    if (bitmapCopy.isMutable()) {
                        try {
                            int bmpWidth = bitmapCopy.getWidth();
                            int bmpHeight = bitmapCopy.getHeight();
                            // Sizes scale with the shorter side and have floors: 4000x3000 gives
                            // minSide 3000, icon 90, padding 60, text 45, margin 30, while 800x600
                            // gives icon max(18,24)=24, padding 12, text max(9,12)=12, margin 6.
                            float minSide = Math.min(bmpWidth, bmpHeight);
                            int iconSize = Math.max((int) (0.03f * minSide), 24);
                            int paddingSize = Math.max((int) (0.02f * minSide), 12);
                            int textSize = Math.max((int) (minSide * 0.015f), 12);
                            int margin = paddingSize / 2;
                            Bitmap appIcon;

                            // Any failure getting or drawing the app icon leaves appIcon null; the
                            // watermark is then drawn with text only, but the layout still
                            // reserves iconSize plus margin on the left.
                            try {
                                Drawable appIconDrawable = activity.getPackageManager()
                                        .getApplicationIcon(activity.getPackageName());
                                // A BitmapDrawable is scaled directly; any other drawable type is
                                // rendered into a new square bitmap of side iconSize.
                                if (appIconDrawable instanceof BitmapDrawable) {
                                    Bitmap original = ((BitmapDrawable) appIconDrawable).getBitmap();
                                    appIcon = Bitmap.createScaledBitmap(original, iconSize, iconSize, true);
                                } else {
                                    appIcon = Bitmap.createBitmap(iconSize, iconSize, config);
                                    Canvas iconCanvas = new Canvas(appIcon);
                                    appIconDrawable.setBounds(0, 0, iconSize, iconSize);
                                    appIconDrawable.draw(iconCanvas);
                                }
                            } catch (Exception e) {
                                appIcon = null;
                            }

                            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                            textPaint.setColor(0xFFFFFFFF);
                            // Alpha 77 of 255 makes the text about 30% opaque white; the backing
                            // rectangle below uses 51, about 20% black.
                            textPaint.setAlpha(77);
                            textPaint.setTextSize(textSize);
                            String watermarkText = activity.getString(NPFog.d(2134836649));
                            Rect bounds = new Rect();
                            // getTextBounds measures relative to the baseline, so bounds.top is
                            // negative and is used below to place the baseline.
                            textPaint.getTextBounds(watermarkText, 0, watermarkText.length(), bounds);

                            // Icon and text sit side by side separated by margin, centered
                            // horizontally with the block's bottom paddingSize above the lower
                            // edge. E.g. width 4000, icon 90, margin 30 and text 300 wide give
                            // content width 420 and startX (4000-420)/2 = 1790.
                            int totalContentWidth = iconSize + margin + bounds.width();
                            int totalContentHeight = Math.max(iconSize, bounds.height());
                            int startX = (bmpWidth - totalContentWidth) / 2;
                            int startY = bmpHeight - paddingSize - totalContentHeight;

                            Paint bgPaint = new Paint();
                            bgPaint.setColor(0xFF000000);
                            bgPaint.setAlpha(51);
                            Canvas logoCanvas = new Canvas(bitmapCopy);
                            // The rectangle reaches paddingSize past the content on the left and
                            // right and margin above and below it.
                            logoCanvas.drawRect(startX - paddingSize, startY - margin,
                                    startX + totalContentWidth + paddingSize,
                                    startY + totalContentHeight + margin, bgPaint);

                            if (appIcon != null) {
                                Paint iconPaint = new Paint();
                                iconPaint.setAlpha(77);
                                logoCanvas.drawBitmap(appIcon, startX,
                                        startY + (totalContentHeight - iconSize) / 2, iconPaint);
                                appIcon.recycle();
                            }

                            int textX = startX + iconSize + margin;
                            // Subtracting bounds.top moves from the top of the vertically centered
                            // text box down to its baseline, which drawText expects.
                            int textY = startY + (totalContentHeight - bounds.height()) / 2 - bounds.top;
                            logoCanvas.drawText(watermarkText, textX, textY, textPaint);
                            // Update 'bitmap' for downstream calls
                            secondaryBitmap = bitmapCopy;
                        } catch (Exception ex) {
                            // The failure is logged without rethrowing, and because
                            // secondaryBitmap is only replaced on success, the unwatermarked
                            // bitmap is saved instead.
                            Analytics.getInstance().logException(ex, "WatermarkUtil failed", false);
                        }
                    }
                }

                Uri savedUri = null;
                // Try MediaStore first, then fall back to a cache file
                try {
                    // The display name is PP followed by a random UUID and .png, so repeated saves
                    // do not share a name; an exception here is printed and the fallback below is
                    // tried.
                    savedUri = MediaStoreSaver.insertImage(activity.getContentResolver(), secondaryBitmap,
                            "PP" + UUID.randomUUID().toString() + ".png");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (savedUri == null) {
                    // The fallback's string result is parsed as a Uri; a null from both paths ends
                    // in onError.
                    String cachePath = AppEnvironment.saveBitmapToStorage(activity, secondaryBitmap, false);
                    if (cachePath != null) {
                        savedUri = Uri.parse(cachePath);
                    }
                }

                // Remember the last saved content URI
                if (savedUri != null) {
                    SharedPreferences prefs = PrefsNameProvider.getPreferences(activity);
                    String uriStr = savedUri.toString();
                    if (uriStr.startsWith("content://")) {
                        prefs.edit().putString("lastSavedImageUri", uriStr).apply();
                    }
                }
                if (savedUri != null) {
                    callback.onSuccess(savedUri);
                } else {
                    callback.onError(new Throwable("Could not save image!"));
                }
                break;
            }
            case 5: { // render the drawn layers and save them
                FileNameResolver primaryFname = (FileNameResolver) this.primary;
                ExportResult primaryExport = (ExportResult) this.secondary;
                // background decides the mode: with it, layers are composited over it at its size;
                // without it, only the layers are rendered at view size and cropped.
                Bitmap base = primaryExport.background;
                String savedPath = null;
                int[] offset = primaryExport.containerLocation;
                ObjectDraw drawView = primaryExport.drawView;
                AppEnvironment holder = (AppEnvironment) primaryFname.value;
                BaseActivity activity = (BaseActivity) holder.context;

                if (base != null) {
                    // Draw the layers over the reference image, shifted by the view's offset
                    int[] location = new int[2];
                    try {
                        int bmpW = base.getWidth();
                        int bmpH = base.getHeight();
                        Bitmap bitmap = Bitmap.createBitmap(bmpW, bmpH, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

                        drawView.getLocationInWindow(location);
                        // The offset is the draw view's window position minus containerLocation,
                        // so layers drawn in view coordinates line up with the background. E.g. a
                        // view at (40, 200) with containerLocation (0, 180) shifts drawing by (40,
                        // 20).
                        int offsetX = location[0] - offset[0];
                        int offsetY = location[1] - offset[1];
                        // save and restore confine the translation to the layer drawing.
                        canvas.save();
                        canvas.translate(offsetX, offsetY);
                        for (Layer obj : drawView.getVisibleLayers()) {
                            if (!obj.isVisible()) {
                                continue;
                            }
                            obj.draw(canvas);
                        }
                        canvas.restore();
                        Bitmap composite = Bitmap.createBitmap(bmpW, bmpH, Bitmap.Config.ARGB_8888);
                        Canvas compCanvas = new Canvas(composite);
                        // Background first, then the layer bitmap, so layers end up on top; both
                        // match the background's size, so layer content outside it is clipped.
                        compCanvas.drawBitmap(base, new Matrix(), null);
                        compCanvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
                        bitmap.recycle();
                        // The overlay is recycled once merged; any exception while drawing or
                        // saving leaves savedPath null and leads to onError.
                        savedPath = AppEnvironment.saveBitmapToStorage(activity, composite, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // No reference image: draw the layers and crop to the non-transparent area
                    EditableLayer firstImageLayer = drawView.getFirstImageLayer();
                    // Without a first image layer that has a bitmap, savedPath stays null and
                    // onError is reported.
                    if (firstImageLayer != null &&
                            ((ImageLayer) firstImageLayer).bitmap != null) {
                        int viewW = drawView.getView().getWidth();
                        int viewH = drawView.getView().getHeight();
                        // A view not yet laid out has zero size and createBitmap would throw for
                        // it, so this case reports an error instead.
                        if (viewW > 0 && viewH > 0) {
                            try {
                                Bitmap canvasBmp = Bitmap.createBitmap(viewW, viewH, Bitmap.Config.ARGB_8888);

                                Canvas canvas = new Canvas(canvasBmp);
                                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                                for (Layer obj : drawView.getVisibleLayers()) {
                                    if (!obj.isVisible()) {
                                        continue;
                                    }
                                    obj.draw(canvas);
                                }
                                int bw = canvasBmp.getWidth();
                                int bh = canvasBmp.getHeight();
                                // The box starts inverted (top = height, left = width, bottom =
                                // right = 0) so the first non-transparent pixel sets all four
                                // edges.
                                int top = bh, left = bw, bottom = 0, right = 0;
                                int[] pixels = new int[bw];
                                for (int py = 0; py < bh; py++) {
                                    // Pixels are read one row at a time into a width-sized buffer
                                    // instead of copying the whole bitmap at once.
                                    canvasBmp.getPixels(pixels, 0, bw, 0, py, bw, 1);
                                    for (int px = 0; px < bw; px++) {
                                        // The top byte of an ARGB_8888 pixel is alpha; any nonzero
                                        // alpha counts as content, even a faint edge.
                                        if ((pixels[px] >>> 24) != 0) {
                                            if (px < left) left = px;
                                            if (px > right) right = px;
                                            if (py < top) top = py;
                                            if (py > bottom) bottom = py;
                                        }
                                    }
                                }
                                // right and bottom are inclusive, so 1 is added to make them
                                // exclusive. E.g. content only in columns 10..19 and rows 5..9
                                // gives crop (10, 5, 20, 10), a 10x5 bitmap.
                                int[] cropBounds = {left, top, right + 1, bottom + 1};
                                int left2 = cropBounds[0];
                                int top2 = cropBounds[1];
                                int right2 = cropBounds[2];
                                int bottom2 = cropBounds[3];
                                // A fully transparent canvas leaves left at the width and right at
                                // 0, so left2 < right2 fails and the uncropped canvas is saved.
                                if (left2 < right2 && top2 < bottom2) {
                                    Bitmap result = Bitmap.createBitmap(canvasBmp, left2, top2, right2 - left2, bottom2 - top2);
                                    canvasBmp.recycle();
                                    savedPath = AppEnvironment.saveBitmapToStorage(activity, result, true);
                                } else {
                                    savedPath = AppEnvironment.saveBitmapToStorage(activity, canvasBmp, true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                savedPath = null;
                            }
                        } else {
                            savedPath = null;
                        }
                    }
                }
                if (savedPath != null) {
                    callback.onSuccess(savedPath);
                } else {
                    callback.onError(new Throwable("Could not save image!"));
                }
                break;
            }
        }
    }

    /**
     * Handles in-app update info: installStatus 11 only shows the update snackbar on MainActivity;
     * otherwise availability 3 with a non-null manager and a non-null helper activity starts the
     * update flow through that activity's settingsLauncher.
     */
    @Override
    public void onSuccess(Object o) {
        InAppUpdateHelper primary = (InAppUpdateHelper) this.primary;
        MainActivity secondary = (MainActivity) this.secondary;

        AppUpdateInfo info = (AppUpdateInfo) o;
        if (info.installStatus == 11) {
            secondary.showUpdateSnackbar();
            return;
        }
        if (info.availability == 3 && primary.manager != null) {
            MainActivity activity = (MainActivity) primary.activity;
            if (activity != null) {
                try {
                    AppUpdateManager.startUpdateFlow(info, activity.settingsLauncher,
                            AppUpdateOptions.builder(1).build());
                    // updateState becomes 2 only when startUpdateFlow returns without throwing; a
                    // failure is logged and leaves the state as it was.
                    primary.updateState = 2;
                } catch (Exception e) {
                    Analytics.getInstance().logException(e, "IN_APP_UPDATE resume immediate failed", false);
                }
            }
        }
    }

    /**
     * Maps effect index 0 to 5 onto effectControl1 to effectControl6 and a matching tone filter,
     * then passes both with a string-resource label to the activity's applyFilter; any other index
     * does nothing. The filters share one shader pair and differ only in secondColor.
     */
    public void applyEffect(int effectIndex) {
        EffectsControlPanelContainer panel = (EffectsControlPanelContainer) this.primary;
        ManipActivity activity = (ManipActivity) secondary;

        switch (effectIndex) {
            case 0: {
                EffectControlView controlView = panel.effectControl1;
                // The fragment shader takes each pixel's luminance with weights 0.2125, 0.7154 and
                // 0.0721 and mixes from firstColor at luminance 0 to secondColor at 1, keeping the
                // original alpha.
                RedToneFilter filter = new RedToneFilter("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n\nvarying vec2 textureCoordinate;\n\nvoid main()\n{\ngl_Position = position;\ntextureCoordinate = inputTextureCoordinate.xy;\n}",
                        "precision lowp float;\n\nvarying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform float intensity;\nuniform vec3 firstColor;\nuniform vec3 secondColor;\n\nconst mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n\nvoid main()\n{\nlowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\nfloat luminance = dot(textureColor.rgb, luminanceWeighting);\n\ngl_FragColor = vec4( mix(firstColor.rgb, secondColor.rgb, luminance), textureColor.a);\n}\n");
                // With firstColor (0.3, 0.3, 0.3) and secondColor (1.0, 0.0, 0.2), a pixel of
                // luminance 0.5 becomes (0.65, 0.15, 0.25).
                filter.firstColor = new float[]{0.3f, 0.3f, 0.3f};
                filter.secondColor = new float[]{1.0f, 0.0f, 0.2f};
                String label = panel.getContext().getString(NPFog.d(2134836563));
                activity.applyFilter(controlView, filter, label);
                break;
            }
            case 1: {
                EffectControlView controlView = panel.effectControl2;
                GreenToneFilter filter = new GreenToneFilter("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n\nvarying vec2 textureCoordinate;\n\nvoid main()\n{\ngl_Position = position;\ntextureCoordinate = inputTextureCoordinate.xy;\n}",
                        "precision lowp float;\n\nvarying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform float intensity;\nuniform vec3 firstColor;\nuniform vec3 secondColor;\n\nconst mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n\nvoid main()\n{\nlowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\nfloat luminance = dot(textureColor.rgb, luminanceWeighting);\n\ngl_FragColor = vec4( mix(firstColor.rgb, secondColor.rgb, luminance), textureColor.a);\n}\n");
                filter.firstColor = new float[]{0.3f, 0.3f, 0.3f};
                filter.secondColor = new float[]{0.0f, 1.0f, 0.2f};
                String label = panel.getContext().getString(NPFog.d(2134837209));
                activity.applyFilter(controlView, filter, label);
                break;
            }
            case 2: {
                EffectControlView controlView = panel.effectControl3;
                BlueToneFilter filter = new BlueToneFilter("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n\nvarying vec2 textureCoordinate;\n\nvoid main()\n{\ngl_Position = position;\ntextureCoordinate = inputTextureCoordinate.xy;\n}",
                        "precision lowp float;\n\nvarying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform float intensity;\nuniform vec3 firstColor;\nuniform vec3 secondColor;\n\nconst mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n\nvoid main()\n{\nlowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\nfloat luminance = dot(textureColor.rgb, luminanceWeighting);\n\ngl_FragColor = vec4( mix(firstColor.rgb, secondColor.rgb, luminance), textureColor.a);\n}\n");
                filter.firstColor = new float[]{0.3f, 0.3f, 0.3f};
                filter.secondColor = new float[]{0.2f, 0.0f, 1.0f};
                String label = panel.getContext().getString(NPFog.d(2134836555));
                activity.applyFilter(controlView, filter, label);
                break;
            }
            case 3: {
                EffectControlView controlView = panel.effectControl4;
                OrangeToneFilter filter = new OrangeToneFilter("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n\nvarying vec2 textureCoordinate;\n\nvoid main()\n{\ngl_Position = position;\ntextureCoordinate = inputTextureCoordinate.xy;\n}",
                        "precision lowp float;\n\nvarying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform float intensity;\nuniform vec3 firstColor;\nuniform vec3 secondColor;\n\nconst mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n\nvoid main()\n{\nlowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\nfloat luminance = dot(textureColor.rgb, luminanceWeighting);\n\ngl_FragColor = vec4( mix(firstColor.rgb, secondColor.rgb, luminance), textureColor.a);\n}\n");
                filter.firstColor = new float[]{0.3f, 0.3f, 0.3f};
                filter.secondColor = new float[]{1.0f, 0.3f, 0.1f};
                String label = panel.getContext().getString(NPFog.d(2134837233));
                activity.applyFilter(controlView, filter, label);
                break;
            }
            case 4: {
                EffectControlView controlView = panel.effectControl5;
                PinkToneFilter filter = new PinkToneFilter("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n\nvarying vec2 textureCoordinate;\n\nvoid main()\n{\ngl_Position = position;\ntextureCoordinate = inputTextureCoordinate.xy;\n}",
                        "precision lowp float;\n\nvarying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform float intensity;\nuniform vec3 firstColor;\nuniform vec3 secondColor;\n\nconst mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n\nvoid main()\n{\nlowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\nfloat luminance = dot(textureColor.rgb, luminanceWeighting);\n\ngl_FragColor = vec4( mix(firstColor.rgb, secondColor.rgb, luminance), textureColor.a);\n}\n");
                filter.firstColor = new float[]{0.3f, 0.3f, 0.3f};
                filter.secondColor = new float[]{1.0f, 0.7f, 1.0f};
                String label = panel.getContext().getString(NPFog.d(2134837051));
                activity.applyFilter(controlView, filter, label);
                break;
            }
            case 5: {
                EffectControlView controlView = panel.effectControl6;
                GoldToneFilter filter = new GoldToneFilter("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n\nvarying vec2 textureCoordinate;\n\nvoid main()\n{\ngl_Position = position;\ntextureCoordinate = inputTextureCoordinate.xy;\n}",
                        "precision lowp float;\n\nvarying highp vec2 textureCoordinate;\n\nuniform sampler2D inputImageTexture;\nuniform float intensity;\nuniform vec3 firstColor;\nuniform vec3 secondColor;\n\nconst mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n\nvoid main()\n{\nlowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\nfloat luminance = dot(textureColor.rgb, luminanceWeighting);\n\ngl_FragColor = vec4( mix(firstColor.rgb, secondColor.rgb, luminance), textureColor.a);\n}\n");
                filter.firstColor = new float[]{0.3f, 0.3f, 0.3f};
                filter.secondColor = new float[]{1.0f, 0.7f, 0.1f};
                String label = panel.getContext().getString(NPFog.d(2134837230));
                activity.applyFilter(controlView, filter, label);
                break;
            }

            default:
        }
    }

    /**
     * Handles the review-info request: a failed task logs IN_APP_REVIEW_FAILED and the exception,
     * a finishing activity skips the flow, and otherwise the review flow is launched with the
     * returned ReviewInfo, its completion going to IndexedCallback kind 8 on the same manager.
     */
    @Override
    public void onComplete(ReviewTask task) {
        PlayReviewManager primary = (PlayReviewManager) this.primary;
        Activity secondary = (Activity) this.secondary;
        Analytics logger = (Analytics) ((ReviewResponseListener) primary.services).errorReporter;
        if (!task.isSuccessful()) {
            Exception e = task.getException();
            logger.logEvent("IN_APP_REVIEW_FAILED");
            logger.logException(e, "In-app review request failed", false);
            return;
        }
        // A finishing activity skips the launch without logging anything.
        if (secondary.isFinishing()) {
            return;
        }
        ReviewInfo reviewToken = (ReviewInfo) task.getResult();
        try {
            ReviewClient review = (ReviewClient) primary.reviewClient;
            review.launchReviewFlow(secondary, reviewToken).addOnCompleteListener(new IndexedCallback(8, primary));
        } catch (RuntimeException e) {
            logger.logEvent("IN_APP_REVIEW_FAILED");
            logger.logException(e, "In-app review request failed", false);
        }
    }

    /**
     * Posts a BillingFlowTask to the main thread through the manager; kind 0 passes secondary as a
     * ProductDetailsCallback with mode 1, any other kind passes it as an Activity with mode 0, and
     * request and the list are forwarded as given.
     */
    public void startTask(BillingResponse request, List second) {
        switch (kind) {
            case 0: {
                BillingClientManager primary = (BillingClientManager) this.primary;
                ProductDetailsCallback derivedDetail = (ProductDetailsCallback) this.secondary;
                primary.runOnMainThread(new BillingFlowTask(primary, second, request, derivedDetail, 1));
                break;
            }
            default: {
                BillingClientManager primary = (BillingClientManager) this.primary;
                Activity activity = (Activity) this.secondary;
                primary.runOnMainThread(new BillingFlowTask(primary, second, request, activity, 0));
                break;
            }
        }
    }
}
