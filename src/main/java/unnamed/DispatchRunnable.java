/*
 * Runs one of several unrelated jobs chosen by kind, with first and second cast to whatever that
 * kind needs, so a mismatched kind and operand pair fails with a ClassCastException. The
 * auto-enhance work takes two steps: kind 1 samples the bitmap and posts a kind 2 instance
 * carrying the result to the effect view's handler, which installs the filter. Kinds 10 and 11
 * call GLES20 directly, so they must run on a thread where the renderer's GL context is current.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.SystemClock;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.priviren.com.effects.views.AutoEnhanceEffectView;

import java.lang.ref.Reference;
import java.util.concurrent.CopyOnWriteArrayList;

import np.NPFog;

/**
 * Runnables by kind: 1 and 2 the auto-enhance analysis and its filter, 3 the billing manager's
 * connection set-up result, 10 and 11 the GL renderer's filter and image upload, 14 the editor's
 * image-info dialog, 15 the remove-ads dialog's failed purchase.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Values other than 1, 2, 3, 10, 11, 14 and 15 fall through the switch and do nothing.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // i serves as the row counter for kind 1's sampling loop.
        int i = 0;
        switch (this.kind) {
            case 1: {
                // Estimates per-channel levels, gamma and saturation from a sampled histogram.
                AutoEnhanceEffectView effectView = (AutoEnhanceEffectView) this.first;
                Bitmap bitmap = (Bitmap) this.second;
                LevelsParams params;
                // A recycled or zero-sized bitmap yields identity parameters: black point 0, white
                // point 1, gamma 1 and saturation 1 on every channel.
                if (bitmap.isRecycled() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
                    params = new LevelsParams(new float[]{0.0f, 0.0f, 0.0f}, new float[]{1.0f, 1.0f, 1.0f}, 1.0f, 1.0f);
                } else {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // The stride keeps large images near 100,000 samples. A 4000x3000 bitmap gives
                    // sqrt(12,000,000 / 100,000) ≈ 10.95, truncated to 10, so every tenth column
                    // of every tenth row is read, 400 x 300 = 120,000 samples. Bitmaps under
                    // 400,000 pixels use stride 1.
                    int step = Math.max(1, (int) Math.sqrt((((long) width) * ((long) height)) / 100000.0d));
                    int[] redHistogram = new int[256];
                    int[] greenHistogram = new int[256];
                    int[] blueHistogram = new int[256];
                    long[] lumaHistogram = new long[256];
                    int sampleCount = 0;
                    long lumaCount = 0;
                    long chromaSum = 0;
                    while (i < height) {
                        int x = 0;
                        while (x < width) {
                            int pixel = bitmap.getPixel(x, i);
                            int red = (pixel >> 16) & 255;
                            int green = (pixel >> 8) & 255;
                            int blue = pixel & 255;
                            redHistogram[red] = redHistogram[red] + 1;
                            greenHistogram[green] = greenHistogram[green] + 1;
                            blueHistogram[blue] = blueHistogram[blue] + 1;
                            // Chroma per pixel is the largest channel minus the smallest, 0 for
                            // pure grey; the sum later decides saturation.
                            chromaSum += (long) (Math.max(red, Math.max(green, blue)) - Math.min(red, Math.min(green, blue)));
                            // The three luma weights add up to 1.0, so the rounded index stays
                            // within 0..255 for any pixel.
                            lumaHistogram[Math.round(blue * 0.0721f + (green * 0.7154f + red * 0.2125f))] += 1;
                            lumaCount++;
                            sampleCount++;
                            x += step;
                        }
                        i += step;
                    }
                    if (sampleCount == 0) {
                        params = new LevelsParams(new float[]{0.0f, 0.0f, 0.0f}, new float[]{1.0f, 1.0f, 1.0f}, 1.0f, 1.0f);
                    } else {
                        float samples = sampleCount;
                        // The clip count is 0.5% of the samples, at least 1. Example: 120,000
                        // samples clip 600 from each end of every channel histogram when the black
                        // and white points are picked.
                        int clip = Math.max(1, Math.round(0.005f * samples));
                        float[] low = new float[]{HistogramUtils.lowerPercentile(redHistogram, clip) / 255.0f, HistogramUtils.lowerPercentile(greenHistogram, clip) / 255.0f, HistogramUtils.lowerPercentile(blueHistogram, clip) / 255.0f};
                        float[] high = new float[]{HistogramUtils.upperPercentile(redHistogram, clip) / 255.0f, HistogramUtils.upperPercentile(greenHistogram, clip) / 255.0f, HistogramUtils.upperPercentile(blueHistogram, clip) / 255.0f};
                        for (int channel = 0; channel < 3; channel++) {
                            // Black points are capped at 0.45 and white points raised to at least
                            // 0.55, so every channel keeps a span of at least 0.1. A span still
                            // under 0.2 is reset to the full 0..1 range; low 0.40 and high 0.58
                            // span 0.18, so that channel becomes 0 and 1.
                            low[channel] = Math.min(low[channel], 0.45f);
                            high[channel] = Math.max(high[channel], 0.55f);
                            if (high[channel] - low[channel] < 0.2f) {
                                low[channel] = 0.0f;
                                high[channel] = 1.0f;
                            }
                        }
                        float gamma = 1.0f;
                        if (lumaCount != 0) {
                            float lowMean = (low[0] + low[1] + low[2]) / 3.0f;
                            // The stretch uses the channel averages of the black and white points,
                            // with the range floored at 0.0039 so the division stays finite.
                            float range = Math.max((high[0] + high[1] + high[2]) / 3.0f - lowMean, 0.0039f);
                            double sum = 0.0;
                            for (int level = 0; level < 256; level++) {
                                // Each luma level is stretched to 0..1 with clamping and weighted
                                // by its count, so the mean below is the brightness after the
                                // levels stretch.
                                sum += (double) Math.min(1.0f, Math.max(0.0f, (level / 255.0f - lowMean) / range)) * lumaHistogram[level];
                            }
                            float mean = (float) (sum / lumaCount);
                            if (mean > 0.0039f && mean < 0.9961f) {
                                // gamma = ln 0.5 / ln mean solves mean^gamma = 0.5, then clamps to
                                // 0.6..1.6. Mean 0.4 gives about 0.76; mean 0.25 gives 0.5, raised
                                // to 0.6. A mean at or beyond 0.0039 or 0.9961 keeps gamma 1,
                                // which also avoids ln of 0 or 1.
                                gamma = Math.min(1.6f, Math.max(0.6f, (float) (Math.log(0.5d) / Math.log((double) mean))));
                            }
                        }
                        // An average chroma under 4% of full scale leaves saturation at 1.0, and
                        // anything more boosts it to 1.2. Example: an average chroma of 8 gives 8
                        // / 255 ≈ 0.031, so 1.0.
                        float saturation = chromaSum / samples / 255.0f < 0.04f ? 1.0f : 1.2f;
                        params = new LevelsParams(low, high, gamma, saturation);
                    }
                }
                // The result goes to the view's handler as kind 2, so the filter is installed on
                // that handler's thread.
                effectView.handler.post(new DispatchRunnable(2, effectView, params));
                return;
            }
            case 2: {
                AutoEnhanceEffectView effectView = (AutoEnhanceEffectView) this.first;
                LevelsParams params = (LevelsParams) this.second;
                // A view with no activity attached drops the result.
                if (effectView.activity != null) {
                    AutoLevelsFilter filter = new AutoLevelsFilter();
                    float[] low = params.low;
                    filter.low = low;
                    filter.high = params.high;
                    filter.gamma = params.gamma;
                    filter.saturation = params.saturation;
                    // Uniform locations are written only when the filter reports itself
                    // initialized; otherwise the values sit only in its fields.
                    if (filter.initialized) {
                        filter.setFloatVec3(filter.lowLocation, low);
                        filter.setFloatVec3(filter.highLocation, filter.high);
                        filter.setFloat(filter.gammaLocation, filter.gamma);
                        filter.setFloat(filter.saturationLocation, filter.saturation);
                    }
                    effectView.activity.glPreview.setFilter(filter);
                    return;
                }
                return;
            }
            case 3: {
                ObjectHolder holder = (ObjectHolder) this.first;
                BillingSetupResult result = (BillingSetupResult) this.second;
                // holder.value must hold the BillingClientManager whose connection attempt
                // produced this result.
                BillingClientManager manager = (BillingClientManager) holder.value;
                CopyOnWriteArrayList<BillingListener> listeners = manager.listeners;
                // This is cleared before the result is classified, so every outcome ends the
                // connecting state.
                manager.connecting = false;
                int code = result.code;
                int retryCount = manager.retryCount;
                SetupOutcome outcome;
                // Code 0 connects. Codes that BillingCodes reports as unsupported stop with no
                // retry and no error log. Codes -1, 2, 6 and 12 retry while retryCount is below 5.
                // Every other code, and a retryable one once retryCount reaches 5, is logged as a
                // setup failure. Example: code 2 with retryCount 5 has retry false, so it is
                // logged and reported as "Billing service not connected".
                if (code == 0) {
                    outcome = new SetupOutcome(true, false, false);
                } else {
                    if (BillingCodes.isUnsupported(code)) {
                        outcome = new SetupOutcome(false, false, false);
                    } else {
                        boolean retry = (code == -1 || code == 2 || code == 12 || code == 6) && retryCount < 5;
                        outcome = new SetupOutcome(false, retry, !retry);
                    }
                }
                if (outcome.logFailure) {
                    Analytics.getInstance().logError("BILLING setup failed, code=" + code + ", message=" + result.message);
                }
                // On connect, retries reset and owned purchases are queried before listeners hear
                // of the new state.
                if (outcome.connected) {
                    manager.purchaseFlowActive = true;
                    manager.retryCount = 0;
                    manager.queryPurchases();
                    // CopyOnWriteArrayList iterates over a snapshot, so a listener may add or
                    // remove listeners during its callback without breaking this loop.
                    for (BillingListener listener : listeners) {
                        listener.onBillingStateChanged();
                    }
                    PendingPurchase pending = manager.purchaseRequest;
                    // elapsedRealtime is monotonic, so the 30-second age check below is not thrown
                    // off by wall-clock changes.
                    long now = SystemClock.elapsedRealtime();
                    String productId = pending.productId;
                    // The pending product id is read and cleared at once, so a stored request
                    // launches at most once.
                    pending.productId = null;
                    // A pending purchase older than 30 seconds is dropped.
                    if (productId == null || now - pending.timestamp > 30000L) {
                        productId = null;
                    }
                    Reference activityRef = manager.activityRef;
                    Activity activity;
                    if (activityRef == null) {
                        activity = null;
                    } else {
                        activity = (Activity) activityRef.get();
                    }
                    // The activity reference is released on every connected outcome, even when no
                    // purchase was pending.
                    manager.activityRef = null;
                    if (productId != null) {
                        // A finishing or destroyed activity is not used; listeners get a failure
                        // message instead. When no product is pending, nothing is reported.
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            manager.launchPurchaseFlow(activity, productId);
                        } else {
                            for (BillingListener listener : listeners) {
                                listener.onPurchaseFailed("Purchase failed: please try again");
                            }
                        }
                    }
                } else {
                    manager.purchaseFlowActive = false;
                    // Unsupported devices are flagged on billingSupport, and listeners hear of the
                    // state change after the failure notice.
                    if (BillingCodes.isUnsupported(code)) {
                        manager.billingSupport.unsupported = true;
                        manager.notifyPurchaseFailed("Billing not supported on this device");
                        for (BillingListener listener : listeners) {
                            listener.onBillingStateChanged();
                        }
                    } else if (outcome.retry) {
                        // purchaseFlowActive stays false while scheduleRetry arranges the next
                        // attempt.
                        manager.scheduleRetry();
                    } else {
                        manager.notifyPurchaseFailed("Billing service not connected");
                    }
                }
                return;
            }
            case 10: {
                GpuRenderer renderer = (GpuRenderer) this.first;
                GlFilter newFilter = (GlFilter) this.second;
                // The old filter is destroyed before the new one is initialized, and every filter
                // installed here must be a BaseFilter because of the casts.
                GlFilter oldFilter = renderer.filter;
                renderer.filter = newFilter;
                if (oldFilter != null) {
                    ((BaseFilter) oldFilter).destroy();
                }
                BaseFilter current = (BaseFilter) renderer.filter;
                // initialized is set between onInit and onInitialized, so onInitialized runs with
                // the flag already true.
                current.onInit();
                current.initialized = true;
                current.onInitialized();
                GLES20.glUseProgram(((BaseFilter) renderer.filter).programId);
                // The new filter gets the renderer's current output size because it was not
                // installed when earlier size changes happened.
                renderer.filter.onOutputSizeChanged(renderer.outputWidth, renderer.outputHeight);
                return;
            }
            case 11: {
                Bitmap paddedBitmap;
                Bitmap uploadBitmap;
                GpuRenderer renderer = (GpuRenderer) this.first;
                Bitmap sourceBitmap = (Bitmap) this.second;
                // Odd-width bitmaps are padded by one transparent column before upload.
                if (sourceBitmap.getWidth() % 2 == 1) {
                    paddedBitmap = Bitmap.createBitmap(sourceBitmap.getWidth() + 1, sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(paddedBitmap);
                    // The padded bitmap starts fully transparent, so the extra right column stays
                    // clear after the source is drawn at the origin. Example: a 1081x720 source
                    // becomes 1082x720, while imageWidth below stays 1081.
                    canvas.drawARGB(0, 0, 0, 0);
                    canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, null);
                } else {
                    paddedBitmap = null;
                }
                if (paddedBitmap != null) {
                    uploadBitmap = paddedBitmap;
                } else {
                    uploadBitmap = sourceBitmap;
                }
                int textureId = renderer.textureId;
                int[] textures = new int[1];
                // -1 means no texture yet, so one is generated with linear filtering and edge
                // clamping and given the full image. Otherwise the existing texture is rebound and
                // overwritten from the origin with texSubImage2D, which requires the new bitmap to
                // fit within that texture's current size.
                if (textureId == -1) {
                    GLES20.glGenTextures(1, textures, 0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                    GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, uploadBitmap, 0);
                } else {
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
                    GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, uploadBitmap);
                    textures[0] = textureId;
                }
                // textures[0] holds either the new name or the reused one, so textureId is valid
                // after both paths.
                renderer.textureId = textures[0];
                // The CPU renderer keeps a copy of the pixels it was handed, as the texture would.
                renderer.texture = uploadBitmap.copy(Bitmap.Config.ARGB_8888, false);
                // The padded bitmap is recycled only after the copy above has been read from it.
                if (paddedBitmap != null) {
                    paddedBitmap.recycle();
                }
                // Image size comes from the unpadded source, so the padding column never counts
                // toward scaling.
                renderer.imageWidth = sourceBitmap.getWidth();
                renderer.imageHeight = sourceBitmap.getHeight();
                renderer.adjustImageScaling();
                return;
            }
            case 14: {
                ManipActivity activity = (ManipActivity) this.first;
                ImageInfo info = (ImageInfo) this.second;
                String empty = "";
                OnboardingDialog dialog = new OnboardingDialog(activity);
                // Android requires window features to be requested before setContentView, hence
                // this order.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setTitle(activity.getString(NPFog.d(2134836757)));
                }
                dialog.setContentView(NPFog.d(2132936529));
                dialog.setCancelable(true);
                TextView nameView = (AppCompatTextView) dialog.findViewById(NPFog.d(2133263467));
                TextView pathView = (AppCompatTextView) dialog.findViewById(NPFog.d(2133263466));
                TextView widthView = (AppCompatTextView) dialog.findViewById(NPFog.d(2133263463));
                TextView heightView = (AppCompatTextView) dialog.findViewById(NPFog.d(2133263469));
                TextView sizeView = (AppCompatTextView) dialog.findViewById(NPFog.d(2133263465));
                TextView dateView = (AppCompatTextView) dialog.findViewById(NPFog.d(2133263468));
                // name and size must be non-null because isEmpty is called on them. path and date
                // may be null and then show empty, and a width or height of 0 or less shows blank.
                nameView.setText(info.name.isEmpty() ? "" : info.name);
                String path = info.path;
                if (path == null || path.isEmpty()) {
                    path = "";
                }
                pathView.setText(path);
                widthView.setText(info.width > 0 ? String.valueOf(info.width) : "");
                heightView.setText(info.height > 0 ? String.valueOf(info.height) : "");
                sizeView.setText(info.size.isEmpty() ? "" : info.size);
                String date = (String) info.date;
                dateView.setText(date != null && !date.isEmpty() ? date : empty);
                // Both buttons use StoreLinkClickListener with the dialog, told apart by the
                // second argument, 0 or 1.
                dialog.findViewById(NPFog.d(2133264312)).setOnClickListener(new StoreLinkClickListener(dialog, 0));
                dialog.findViewById(NPFog.d(2133264314)).setOnClickListener(new StoreLinkClickListener(dialog, 1));
                dialog.show();
                return;
            }
            case 15: {
                PurchaseUpdateListener callback = (PurchaseUpdateListener) this.first;
                String error = (String) this.second;
                RemoveAdsDialog dialog = callback.dialog;
                // The dialog is readied for another attempt: setDismissible(false) is applied, the
                // purchase button is re-enabled and its label restored.
                dialog.setDismissible(false);
                dialog.purchaseButton.setEnabled(true);
                TextView button = dialog.purchaseButton;
                Context context = dialog.activity;
                button.setText(context.getString(NPFog.d(2134837083)));
                int messageRes;
                // The message depends on the error text. Empty text uses a fixed resource,
                // "cancelled" or "canceled" gives the cancelled message, and "not connected" gives
                // the service-unavailable message. Anything else embeds the error text. Example:
                // "Billing service not connected" from the billing setup branch picks
                // service-unavailable. Every path logs remove_ads_purchase_failed once, and error
                // must be non-null.
                if (!error.isEmpty()) {
                    if (!error.contains("cancelled") && !error.contains("canceled")) {
                        if (!error.contains("not connected")) {
                            // Duration 0 is Toast.LENGTH_SHORT. This branch shows, logs and
                            // returns on its own because the shared toast below takes only a
                            // resource id.
                            Toast.makeText(context, context.getString(R.string.billing_purchase_failed_with_error, error), 0).show();
                            Analytics.getInstance().logEvent("remove_ads_purchase_failed");
                            return;
                        }
                        messageRes = R.string.billing_service_unavailable;
                    } else {
                        messageRes = R.string.billing_purchase_cancelled;
                    }
                } else {
                    messageRes = NPFog.d(2134837081);
                }
                Toast.makeText(context, context.getString(messageRes), 0).show();
                Analytics.getInstance().logEvent("remove_ads_purchase_failed");
                return;
            }
        }
    }
}
