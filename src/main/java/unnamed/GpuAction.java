package unnamed;

import android.content.Intent;
import android.opengl.GLES20;

import com.renvetra.picture.paste.ui.activities.MainActivity;
import com.renvetra.picture.paste.ui.activities.SplashActivity;
import com.renvetra.picture.paste.ui.views.RippleView;

/**
 * Posted work by kind: 2 pushes a WarmthFilter's warmth (0 to 25) to its program as the mix
 * amount (0 to 1); 8 deletes a GpuImage's filter program on the render thread and wakes the thread
 * waiting on the filter; 9 deletes a renderer's image; 13 draws RippleView's next frame; 15 leaves
 * the splash screen for the home screen.
 */
public final class GpuAction implements Runnable {
    public final int kind;
    public final Object owner;

    public GpuAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                WarmthFilter filter = (WarmthFilter) owner;
                filter.ifNeedInit();
                filter.putUniform(filter.intensityLocation, filter.intensity / 25f);
                return;
            }
            case 8: {
                GpuImage gpu = (GpuImage) owner;
                synchronized (gpu.target) {
                    ((BaseFilter) gpu.target).destroy();
                    gpu.target.notify();
                }
                return;
            }
            case 9: {
                GpuRenderer renderer = (GpuRenderer) owner;
                GLES20.glDeleteTextures(1, new int[]{renderer.textureId}, 0);
                renderer.textureId = -1;
                renderer.texture = null;
                return;
            }
            case 13:
                ((RippleView) owner).invalidate();
                return;
            default:
                SplashActivity splash = (SplashActivity) owner;
                if (splash.isFinishing()) {
                    return;
                }
                splash.startActivity(new Intent(splash, MainActivity.class));
                if (splash.transitionsEnabled) {
                    splash.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                splash.finish();
        }
    }
}
