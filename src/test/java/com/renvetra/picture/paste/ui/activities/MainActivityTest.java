/*
 * Robolectric tests of the home screen. Each test builds MainActivity, clicks a view and reads the
 * intent the activity started from its shadow. Where a screen answers, the test feeds a result
 * back with receiveResult. Dialogs are found through ShadowDialog and answered by clicking their
 * buttons, and the main looper is idled after clicks so that posted work, such as starting the
 * editor, runs before the check. The crop prompt helper is shared by the gallery and camera tests.
 */
package com.renvetra.picture.paste.ui.activities;

import static com.renvetra.picture.paste.ui.activities.PhoneMedia.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.priviren.feature_collage.ui.CollageActivity;
import com.priviren.projects.ui.ProjectsActivity;
import com.priviren.settings.presentation.ui.activities.OptionsActivity;
import com.renvetra.picture.paste.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.LauncherCallback;
import unnamed.ListenerRegistry;
import unnamed.PremiumState;

/** The home screen: its tiles and banner, the gallery, camera and screen buttons, the update check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The crop prompt shown last, which the test answers. */
    static AlertDialog cropPrompt(Activity activity) {
        // The cast fails the test if something other than an AlertDialog was the last dialog
        // shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The title check makes sure the dialog found is the crop prompt and not some other one.
        assertEquals(activity.getString(R.string.crop_prompt_title), shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void freeUserSeesBannerAndRecentTileUntilPremium() throws Exception {
        // The controller is kept so the lifecycle can be driven later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The tile's image is set after the search for a recent photo finishes off the main
        // thread; idling then runs any work it posted.
        waitFor(() -> activity.btnRecent.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idle();

        // No recent photo is found, so the tile shows its placeholder and opens nothing.
        assertEquals(View.VISIBLE, activity.btnRecent.getVisibility());
        assertNull(activity.recentUri);
        activity.btnRecent.performClick();
        // With recentUri null, the click starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        View adView = activity.binding.adView;
        assertEquals(View.VISIBLE, adView.getVisibility());
        // The banner shows with one child view placed inside it.
        assertEquals(1, ((android.view.ViewGroup) adView).getChildCount());

        // A purchase made elsewhere hides the banner when the screen comes back.
        new PremiumState(activity).setPremium(true);
        // Pausing and resuming is enough to hide the banner; no restart is needed.
        controller.pause().resume();
        assertEquals(View.GONE, adView.getVisibility());
    }

    @Test
    public void galleryPickOffersCropThenSkipOpensEditor() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnEdit).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The Edit button opens the system image picker.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.getAction());

        // Leaving the picker without a photo asks nothing.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // No dialog has been shown yet in this test, so a null latest dialog shows the cancelled
        // pick asked nothing.
        assertNull(ShadowDialog.getLatestDialog());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        AlertDialog prompt = cropPrompt(activity);
        // The negative button skips cropping.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs what the click posted, including the start of the editor.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(prompt.isShowing());
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManipActivity.class.getName(), editor.getComponent().getClassName());
        // The picked uri reaches the editor under the "imageV" extra.
        assertEquals(photo, editor.getParcelableExtra("imageV"));
    }

    @Test
    public void cameraAsksPermissionThenOffersTheShotForCropping() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Without a camera app nothing happens, even with the permission.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.capturebtn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
        shadowOf(application).denyPermissions(Manifest.permission.CAMERA);

        // A fake camera activity registered for ACTION_IMAGE_CAPTURE makes the capture intent
        // resolve.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(application.getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        activity.findViewById(R.id.capturebtn).performClick();
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED; the request code is taken from
        // the request actually made, so the activity recognises its answer.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{0});

        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri is the one the activity keeps in cameraUri, which is how it finds the
        // shot when the camera returns no data.
        assertEquals(activity.cameraUri, output);
        assertEquals("com.renvetra.picture.paste.provider", output.getAuthority());
        // The shot file already exists under the app's external Pictures folder with a PP_ prefix
        // once the capture intent is out.
        File shot = new File(activity.getExternalFilesDir("Pictures"), output.getLastPathSegment());
        assertTrue(shot.getName().startsWith("PP_") && shot.exists());

        // A cancelled shot asks nothing; a taken one is offered for cropping, then edited.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertNull(ShadowDialog.getLatestDialog());
        // The result carries no data, so the shot can only be found through cameraUri.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        cropPrompt(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The editor receives the camera's output uri, the same file the camera wrote.
        assertEquals(output, shadowOf(activity).getNextStartedActivity().getParcelableExtra("imageV"));
    }

    @Test
    public void buttonsOpenCollageProjectsAndSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnCollage).performClick();
        assertEquals(CollageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The settings icon opens OptionsActivity.
        activity.findViewById(R.id.img_settings).performClick();
        assertEquals(OptionsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A project chosen there opens in the editor.
        activity.findViewById(R.id.btnProjects).performClick();
        Intent projects = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjectsActivity.class.getName(), projects.getComponent().getClassName());
        // The projects screen answers with a project id, which the home screen forwards to the
        // editor under the same extra key.
        shadowOf(activity).receiveResult(projects, Activity.RESULT_OK,
                new Intent().putExtra(LauncherCallback.EXTRA_PROJECT_ID, "Trip"));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManipActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("Trip", editor.getStringExtra(LauncherCallback.EXTRA_PROJECT_ID));
    }

    @Test
    public void updateCheckFindsNoneAndADownloadedUpdateOffersRestart() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.updateSnackbar);
        // After start-up and idling, no update snackbar is shown and the helper's update state is
        // 0.
        assertEquals(0, activity.updateHelper.updateState);

        // The manager's registry exposes its listeners, so the test can count them and call the
        // one the screen registered.
        ListenerRegistry registry = activity.updateHelper.manager.listenerRegistry;
        assertEquals(1, registry.listeners.size());
        // A state update pushed to that listener shows the restart snackbar.
        registry.listeners.get(0).onStateUpdate(new AppUpdateInfo(1, 11));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.updateSnackbar.isShowing());
        View restart = activity.findViewById(R.id.snackbar_action);
        assertEquals(activity.getString(R.string.in_app_update_restart), ((TextView) restart).getText().toString());
        // The restart action is clicked so that its handler runs before the screen is torn down.
        restart.performClick();

        // Destroying the screen removes its listener, which leaves the registry empty.
        controller.pause().stop().destroy();
        assertTrue(registry.listeners.isEmpty());
    }
}
