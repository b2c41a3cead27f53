// Stand-in for AndroidX ActivityResultLauncher: starts what its contract describes and hands the
// parsed result to its callback.
package unnamed;

import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;

public final class ActivityLauncher {
    public final AppCompatActivity activity;
    public final int requestCode;
    public final PickImageContract contract;
    public final ActivityResultCallback callback;

    public ActivityLauncher(AppCompatActivity activity, int requestCode, PickImageContract contract,
                            ActivityResultCallback callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    public void launch(Object input, Object options) {
        if (!activity.launchers.contains(this)) {
            throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher");
        }
        if (contract.kind == 3) {
            String permission = (String) input;
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onActivityResult(Boolean.TRUE));
            } else {
                activity.requestPermissions(new String[]{permission}, requestCode);
            }
        } else if (contract.kind == 5) {
            try {
                activity.startIntentSenderForResult((IntentSender) input, requestCode, null, 0, 0, 0,
                        (Bundle) options);
            } catch (IntentSender.SendIntentException e) {
                // The cancelled result reaches the callback at once, inside launch, and without
                // the exception, whereas AndroidX posts it to the main thread in an intent that
                // carries the exception.
                callback.onActivityResult(contract.parseResult(0, null));
            }
        } else {
            activity.startActivityForResult(contract.createIntent(activity, input), requestCode, (Bundle) options);
        }
    }

    public void unregister() {
        activity.launchers.remove(this);
    }
}
