// Stand-in for AndroidX AppCompatActivity / ComponentActivity on the framework Activity:
// activity-result launchers, the back dispatcher, the fragment host, view models and the toolbar
// action bar.
package androidx.appcompat.app;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toolbar;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentController;
import androidx.fragment.app.FragmentHostCallback;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActivityLauncher;
import unnamed.DecorActionBar;
import unnamed.HostActivity;
import unnamed.PickImageContract;

public class AppCompatActivity extends HostActivity {
    public final OnBackPressedDispatcher onBackPressedDispatcher =
            new OnBackPressedDispatcher(() -> AppCompatActivity.super.onBackPressed());
    public final FragmentController fragments = new FragmentController(new FragmentHostCallback(this));
    public final ArrayList<ActivityLauncher> launchers = new ArrayList<>();
    /**
     * View models are never cleared here, unlike AndroidX, which clears them when the activity
     * finishes for good.
     */
    public HashMap<Class, ViewModel> viewModels = new HashMap<>();
    public DecorActionBar supportActionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object retained = getLastNonConfigurationInstance();
        if (retained instanceof HashMap) {
            viewModels = (HashMap<Class, ViewModel>) retained;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Object onRetainNonConfigurationInstance() {
        return viewModels;
    }

    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return onBackPressedDispatcher;
    }

    /** Makes the toolbar this screen's action bar; its up arrow goes back. */
    public void setSupportActionBar(Toolbar toolbar) {
        supportActionBar = new DecorActionBar(toolbar);
        toolbar.setTitle(getTitle());
        toolbar.setNavigationOnClickListener(view -> onBackPressedDispatcher.onBackPressed());
    }

    public DecorActionBar getSupportActionBar() {
        return supportActionBar;
    }

    /** Registers a launcher; it may be called while the activity is constructed. */
    public ActivityLauncher registerLauncher(ActivityResultCallback callback, PickImageContract contract) {
        // Request codes are 0xF000 plus the registration index here, whereas the AndroidX registry
        // picks random codes.
        ActivityLauncher launcher = new ActivityLauncher(this, 0xF000 + launchers.size(), contract, callback);
        launchers.add(launcher);
        return launcher;
    }

    @Override
    public void onBackPressed() {
        onBackPressedDispatcher.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ActivityLauncher launcher : new ArrayList<>(launchers)) {
            if (launcher.requestCode == requestCode) {
                launcher.callback.onActivityResult(launcher.contract.parseResult(resultCode, data));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (ActivityLauncher launcher : new ArrayList<>(launchers)) {
            if (launcher.requestCode == requestCode) {
                launcher.callback.onActivityResult(grantResults.length > 0 && grantResults[0] == 0);
            }
        }
    }
}
