package unnamed;

import android.content.Intent;

import com.renvetra.picture.paste.ui.activities.MainActivity;
import com.renvetra.picture.paste.ui.activities.SplashActivity;

/** Posted work by kind: 15 leaves the splash screen for the home screen. */
public final class GpuAction implements Runnable {
    public final int kind;
    public final Object owner;

    public GpuAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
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
