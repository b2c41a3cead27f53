/*
 * Dispatches each launcher's result by kind, and the type of the result depends on the kind:
 * ActivityResult for 0, 1, 4 and the default, a Uri or null for 2 and 7, and a Boolean for 3, 5
 * and 6. Every branch except the default does nothing on a cancelled or empty result; the default
 * logs.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.renvetra.picture.paste.ui.activities.MainActivity;
import com.renvetra.picture.paste.ui.activities.ManipActivity;

/**
 * The home screen's activity results, by kind: 0 collage and 4 picked image (an image opens in
 * the editor), 1 projects (the chosen project opens in the editor), 2 gallery pick and 3 camera
 * shot (offered for cropping), 5 camera permission, 6 storage permission, 7 crop result, 8 the
 * update flow.
 */
public final class LauncherCallback implements ActivityResultCallback {
    /**
     * Read from the projects result and written into the editor's launch intent, so both sides
     * depend on this one string.
     */
    public static final String EXTRA_PROJECT_ID = "com.priviren.projects.EXTRA_PROJECT_ID";
    public final MainActivity activity;
    public final int kind;

    public LauncherCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 0:
            case 4: {
                ActivityResult activityResult = (ActivityResult) result;
                // This needs RESULT_OK and a data uri, so a cancelled pick opens nothing.
                if (activityResult.resultCode == Activity.RESULT_OK && activityResult.data != null
                        && activityResult.data.getData() != null) {
                    activity.openManipActivity(activityResult.data.getData());
                }
                break;
            }
            case 1: {
                ActivityResult activityResult = (ActivityResult) result;
                if (activityResult.resultCode == Activity.RESULT_OK && activityResult.data != null) {
                    String projectId = activityResult.data.getStringExtra(EXTRA_PROJECT_ID);
                    if (projectId != null) {
                        // Only the project id is passed on, and the editor is started without
                        // waiting for a result.
                        Intent intent = new Intent(activity, ManipActivity.class);
                        intent.putExtra(EXTRA_PROJECT_ID, projectId);
                        activity.startActivity(intent);
                    }
                }
                break;
            }
            case 2:
                if (result != null) {
                    activity.showCropPrompt((Uri) result);
                }
                break;
            case 3:
                // Success arrives as a Boolean, and the picture is then taken from the screen's
                // cameraUri.
                if ((Boolean) result) {
                    activity.showCropPrompt(activity.cameraUri);
                }
                break;
            case 5:
                // With permission granted the picture is taken; a denial is ignored without a
                // message.
                if ((Boolean) result) {
                    activity.dispatchTakePicture();
                }
                break;
            case 6:
                // Loading is skipped while mediaLoader is null; otherwise it loads at the screen's
                // width and height.
                if ((Boolean) result && activity.mediaLoader != null) {
                    activity.mediaLoader.load(activity.screenWidth, activity.screenHeight);
                }
                break;
            case 7:
                if (result != null) {
                    activity.openManipActivity((Uri) result);
                }
                break;
            default:
                // Only a non-OK update result is logged, and success needs no action here.
                if (((ActivityResult) result).resultCode != Activity.RESULT_OK) {
                    BaseActivity.log("In-app update flow did not complete");
                }
                break;
        }
    }
}
