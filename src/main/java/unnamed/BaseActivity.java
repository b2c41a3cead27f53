package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: the "animChk" setting (on by default) decides whether screens fade
 * in and out, and a message is shown as a short toast.
 */
public class BaseActivity extends AppCompatActivity {
    public static final String TAG = "PicturePaste";
    public boolean transitionsEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transitionsEnabled = PrefsNameProvider.getPreferences(this).getBoolean("animChk", true);
    }

    public void showMessage(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
