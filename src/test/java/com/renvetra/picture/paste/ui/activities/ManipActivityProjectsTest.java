/*
 * Robolectric tests of how the editor keeps projects on disk. Projects live under files/projects,
 * one folder per id holding manifest.json, the layer images and a thumbnail, and the tests read
 * those files directly. The helpers drive the editor as a user would: they open it with a photo or
 * a project id, answer picker requests with receiveResult, click the status panel's action to get
 * the name dialog and fill it in. Saving and loading run off the main thread and post back to it,
 * so every wait goes through await, which spins the main looper until a condition holds. The
 * premium and tips flags live in shared preferences.
 */
package com.renvetra.picture.paste.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priviren.projects.ui.ProjectsActivity;
import com.renvetra.picture.paste.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.EditableLayer;
import unnamed.ImageLayer;
import unnamed.LauncherCallback;
import unnamed.LayerEntry;
import unnamed.ProjectStore;

/** The editor's projects: save, save again, the name dialog, the limit, autosave, reopen, broken files. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManipActivityProjectsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Root folder of all projects; its direct subfolders are the project ids, and the tests count
     * them.
     */
    private final File projects = new File(app.getFilesDir(), "projects");

    @Test
    public void savesNewProjectUnderItsNameThenSavesAgainInPlace() throws Exception {
        ManipActivity editor = openEditor(photoIntent()).get();
        // An editor opened with only a photo shows the new-project title until a name is given.
        assertEquals(app.getString(R.string.project_title_new), editor.statusPanel.titleView.getText().toString());

        Dialog name = clickSave(editor);
        // The name field is prefilled with that same new-project title.
        assertEquals(app.getString(R.string.project_title_new), field(name).getText().toString());
        String id = enterName(editor, name, "Beach");
        // The folder is named by the id the editor chose, not by the name typed.
        File dir = new File(projects, id);
        // File.list gives no order, so the names are sorted before comparing.
        assertEquals(Arrays.asList("layer_0.png", "manifest.json", "thumb.jpg"), sorted(dir.list()));
        assertEquals("Beach", manifest(id).getString("title"));
        assertEquals("Beach", editor.statusPanel.titleView.getText().toString());
        // Right after the save, the action reads Saved and stays disabled until the next edit.
        assertStatus(editor, R.string.project_status_saved, false);

        // The first save shows the projects tips, once
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        // The tips mention 5, the free limit that the limit test runs into.
        assertTrue(((TextView) tips.findViewById(R.id.onboarding_message)).getText().toString().contains("5"));
        tips.findViewById(R.id.onboarding_close).performClick();
        idle();
        // This preference flag is what keeps the tips from showing again.
        assertTrue(prefs().getBoolean("project_onboarding_shown", false));

        pick(editor, R.id.loadBG, image("bg.png", Color.BLUE, 300, 300));
        // A new background counts as an edit, so the action switches back to Save and is enabled.
        assertStatus(editor, R.string.project_status_save, true);
        int dialogs = ShadowDialog.getShownDialogs().size();
        // With the project already named, the action saves in place without asking.
        editor.statusPanel.actionView.performClick();
        await(() -> app.getString(R.string.project_status_saved).contentEquals(editor.statusPanel.actionView.getText()));
        assertTrue(new File(dir, "bg.png").exists());
        // There is still one project folder: the second save wrote into the first one, adding
        // bg.png.
        assertEquals(Arrays.asList(id), Arrays.asList(projects.list()));
        // The in-place save showed no dialog.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // A second new project asks for its name but shows no tips
        ManipActivity second = openEditor(photoIntent()).get();
        enterName(second, clickSave(second), "Second");
        // Exactly one more dialog, the name dialog, so the tips stayed hidden.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void nameDialogRefusesBlankNameAndCancelLetsSaveAskAgain() throws Exception {
        ManipActivity editor = openEditor(photoIntent()).get();
        pick(editor, R.id.loadBG, image("bg.png", Color.BLUE, 300, 300));
        Dialog name = clickSave(editor);
        // Spaces alone count as a blank name.
        field(name).setText("   ");
        name.findViewById(R.id.project_name_ok).performClick();
        idle();
        // The dialog stays open with an error on the field, and no project is created.
        assertTrue(name.isShowing());
        assertNotNull(field(name).getError());
        assertFalse(editor.projectManager.hasProject());

        cancel(name);
        // After the cancel, a new click on the action asks for a name again; clickSave checks that
        // the dialog is the name dialog.
        cancel(clickSave(editor));

        // Back with unsaved work asks once; cancelled, the next Back leaves
        int dialogs = ShadowDialog.getShownDialogs().size();
        editor.onBackPressed();
        await(() -> ShadowDialog.getShownDialogs().size() > dialogs);
        // Cancelling the Back dialog through its cancel button leaves the work unsaved.
        cancel(ShadowDialog.getLatestDialog());
        // The second Back does not ask again and closes the editor.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        // Nothing was written, since every save was cancelled.
        assertEquals(0, new ProjectStore(app.getFilesDir(), null).listProjects().size());
    }

    @Test
    public void limitMessageShowsInsteadOfNameDialog() throws Exception {
        // Five folders, even empty ones, reach the free limit of 5 projects.
        for (int i = 0; i < 5; i++) {
            new File(projects, "p" + i).mkdirs();
        }
        ManipActivity editor = openEditor(photoIntent()).get();
        int dialogs = ShadowDialog.getShownDialogs().size();
        for (int attempt = 1; attempt <= 2; attempt++) {
            editor.statusPanel.actionView.performClick();
            // Copied into a final local so the lambda can read it; each attempt must add exactly
            // one toast, giving 1 and then 2.
            final int toasts = attempt;
            await(() -> ShadowToast.shownToastCount() == toasts);
            // The free-user message is formatted with both limits, 5 and 25.
            assertEquals(app.getString(R.string.project_limit_reached, 5, 25), ShadowToast.getTextOfLatestToast());
        }
        // At the limit, no name dialog is opened at all.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // Premium (set here, among the tests) keeps 25
        app.getSharedPreferences("premium_state", Context.MODE_PRIVATE).edit().putBoolean("ads_removed", true).commit();
        // With premium, the same 5 folders are under the limit, so the name dialog opens; the test
        // cancels it.
        cancel(clickSave(editor));
        // Adds folders up to 25, the premium limit.
        for (int i = 5; i < 25; i++) {
            new File(projects, "p" + i).mkdirs();
        }
        editor.statusPanel.actionView.performClick();
        // The third toast overall, now with the premium wording and only the 25 limit.
        await(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(app.getString(R.string.project_limit_reached_premium, 25), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stopAutosavesAnOpenProjectWithEdits() throws Exception {
        ActivityController<ManipActivity> controller = openEditor(photoIntent());
        ManipActivity editor = controller.get();
        pick(editor, R.id.loadBG, image("bg.png", Color.BLUE, 300, 300));
        // Stopping with edits but no project saves nothing: autosave only applies to a project
        // that already exists.
        controller.pause().stop();
        idle();
        assertEquals(0, new ProjectStore(app.getFilesDir(), null).listProjects().size());
        controller.restart().resume();

        // Naming the project saves it, and modifiedAt records when.
        String id = enterName(editor, clickSave(editor), "Trip");
        long saved = manifest(id).getLong("modifiedAt");
        controller.pause().stop();
        idle();
        // Stopping with no edit since the save leaves the manifest untouched.
        assertEquals(saved, manifest(id).getLong("modifiedAt"));
        controller.restart().resume();

        Uri layer = image("layer.png", Color.GREEN, 100, 100);
        pick(editor, R.id.addBtn, layer);
        assertStatus(editor, R.string.project_status_save, true);
        controller.pause().stop();
        // The status changes to Saved as soon as the editor stops, while the files are written
        // afterwards, hence the wait below.
        assertStatus(editor, R.string.project_status_saved, false);
        // Two layers, the photo and the added one; the new layer is stored as layer_1.png.
        await(() -> manifest(id).getJSONArray("layers").length() == 2);
        assertTrue(new File(projects, id + "/layer_1.png").exists());

        // The same image again comes from the cache: still an edit, saved as the editor is left
        controller.restart().resume();
        pick(editor, R.id.addBtn, layer);
        assertStatus(editor, R.string.project_status_save, true);
        // Here the save happens on the way to destroy, and the manifest grows to three layers.
        controller.pause().stop().destroy();
        await(() -> manifest(id).getJSONArray("layers").length() == 3);
    }

    @Test
    public void reopensTheProjectChosenOnTheProjectsScreen() throws Exception {
        ActivityController<ManipActivity> controller = openEditor(photoIntent());
        ManipActivity editor = controller.get();
        pick(editor, R.id.loadBG, image("bg.png", Color.BLUE, 300, 200));
        // Naming the project saves it once, before the layer and its changes are added.
        String id = enterName(editor, clickSave(editor), "Beach");
        pick(editor, R.id.addBtn, image("layer.png", Color.GREEN, 100, 100));
        // Index 1 is the layer just added, since layers are listed bottom first.
        ImageLayer top = (ImageLayer) editor.drawView.getAllImageLayers().get(1);
        // Every property changed here must come back after reopening.
        top.setTranslation(30, 40);
        top.setRotation(45);
        top.flipX = true;
        top.setAlpha(128);
        // The action now saves in place, because the project exists.
        editor.statusPanel.actionView.performClick();
        await(() -> manifest(id).getJSONArray("layers").length() == 2);
        // A snapshot of the saved layers, taken before the editor goes away, to compare with the
        // reopened editor.
        List<List<Object>> layers = states(editor);
        controller.pause().stop().destroy();

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnProjects).performClick();
        // The projects screen is built from the exact intent the home screen started, so its
        // result can be routed back.
        Intent toProjects = shadowOf(home).getNextStartedActivityForResult().intent;
        ProjectsActivity screen = Robolectric.buildActivity(ProjectsActivity.class, toProjects).setup().get();
        ListView list = screen.findViewById(R.id.projects_list);
        // Only one project exists, so the list shows one row.
        assertEquals(1, list.getChildCount());
        assertEquals("Beach", ((TextView) list.getChildAt(0).findViewById(R.id.project_title)).getText().toString());
        ImageView thumbnail = list.getChildAt(0).findViewById(R.id.project_thumb);
        // The row's thumbnail holds a decoded bitmap.
        assertNotNull(((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Choosing a row closes the projects screen with a result.
        assertTrue(screen.isFinishing());
        // Handing that result to the home screen makes it start the editor with the chosen id.
        shadowOf(home).receiveResult(toProjects, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Intent reopen = shadowOf(home).getNextStartedActivity();
        assertEquals(id, reopen.getStringExtra(LauncherCallback.EXTRA_PROJECT_ID));

        ActivityController<ManipActivity> again = openEditor(reopen);
        ManipActivity reopened = again.get();
        // Layers and background load off the main thread, so both are waited for.
        await(() -> reopened.drawView.getAllImageLayers().size() == 2 && reopened.backgroundBitmap != null);
        assertEquals(layers, states(reopened));
        // The background keeps its 300-pixel width.
        assertEquals(300, reopened.backgroundBitmap.getWidth());
        assertEquals("Beach", reopened.statusPanel.titleView.getText().toString());
        assertStatus(reopened, R.string.project_status_saved, false);

        // Recreated (e.g. turned), the editor opens the project again
        ManipActivity recreated = again.recreate().get();
        // The recreated instance builds its drawView afresh, so the wait also covers it still
        // being null at first.
        await(() -> recreated.drawView != null && recreated.drawView.getAllImageLayers().size() == 2);
        // The project id survives recreation.
        assertEquals(id, recreated.projectManager.projectId);
    }

    @Test
    public void brokenProjectFilesAreCaught() throws Exception {
        // A missing layer file: listed greyed and not chosen; opened, the other layers come back
        ManipActivity editor = openEditor(photoIntent()).get();
        pick(editor, R.id.loadBG, image("bg.png", Color.BLUE, 300, 300));
        pick(editor, R.id.addBtn, image("layer.png", Color.GREEN, 100, 100));
        String id = enterName(editor, clickSave(editor), "Beach");
        // Deleting layer_0.png breaks one layer file while the manifest still lists it.
        assertTrue(new File(projects, id + "/layer_0.png").delete());
        // Built without an intent, the screen lists what is on disk.
        ProjectsActivity screen = Robolectric.buildActivity(ProjectsActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.projects_list);
        // A row whose files are incomplete is drawn at half alpha.
        assertEquals(0.5f, list.getChildAt(0).getAlpha(), 0f);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Clicking that row gives no result, so the screen stays open.
        assertFalse(screen.isFinishing());
        ManipActivity reopened = openEditor(projectIntent(id)).get();
        await(() -> reopened.backgroundBitmap != null);
        // Only the layer whose file is left comes back, beside the background.
        assertEquals(1, reopened.drawView.getAllImageLayers().size());

        // A broken manifest: the editor closes with its message
        File broken = new File(projects, "broken");
        broken.mkdirs();
        // A lone brace is not valid JSON, so reading the manifest fails.
        Files.write(new File(broken, "manifest.json").toPath(), "{".getBytes(StandardCharsets.UTF_8));
        ManipActivity failed = openEditor(projectIntent("broken")).get();
        // The editor closes during setup and shows the load-failure message.
        assertTrue(failed.isFinishing());
        assertEquals(app.getString(R.string.tLoadFailUri), ShadowToast.getTextOfLatestToast());

        // No room for projects: the save fails with its message and may be tried again
        ProjectStore.deleteRecursively(projects);
        assertTrue(projects.createNewFile());
        ManipActivity blocked = openEditor(photoIntent()).get();
        Dialog name = clickSave(blocked);
        field(name).setText("Lost");
        name.findViewById(R.id.project_name_ok).performClick();
        // The failure is reported with a toast once the save, run off the main thread, gives up.
        await(() -> app.getString(R.string.project_save_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(blocked.projectManager.hasProject());
        // After the failure the editor has no project and the action is enabled again, so the save
        // can be retried.
        assertStatus(blocked, R.string.project_status_save, true);
        // Retrying opens the name dialog again.
        assertNotNull(clickSave(blocked));
    }

    private Intent photoIntent() throws Exception {
        // A 200×150 red photo handed in under "imageV", the extra the editor reads a photo from.
        return new Intent(app, ManipActivity.class).putExtra("imageV", image("photo.png", Color.RED, 200, 150));
    }

    private Intent projectIntent(String id) {
        // Opens the editor on a saved project instead of a photo.
        return new Intent(app, ManipActivity.class).putExtra(LauncherCallback.EXTRA_PROJECT_ID, id);
    }

    /** Starts the editor and waits until its first layer is on the canvas or it has closed. */
    private static ActivityController<ManipActivity> openEditor(Intent intent) throws Exception {
        ActivityController<ManipActivity> controller = Robolectric.buildActivity(ManipActivity.class, intent).setup();
        ManipActivity editor = controller.get();
        // && binds tighter than ||, so this waits for the editor to close or to have a drawView
        // with at least one layer.
        await(() -> editor.isFinishing()
                || editor.drawView != null && !editor.drawView.getAllImageLayers().isEmpty());
        return controller;
    }

    private Uri image(String name, int color, int width, int height) throws Exception {
        // Files go to the cache folder under a fixed name, so a second call with the same name
        // overwrites the file.
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the fill colour exact.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Clicks a picker button (background or layer) and answers the picker with uri. */
    private static void pick(ManipActivity editor, int button, Uri uri) throws Exception {
        // Both values are taken before the click so the wait below can tell which one the pick
        // changed.
        int layers = editor.drawView.getAllImageLayers().size();
        Bitmap background = editor.backgroundBitmap;
        editor.findViewById(button).performClick();
        // The picker intent is the one the button started for a result, so receiveResult routes
        // the uri to that button's handler.
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        // A layer button adds a layer and a background button replaces the background bitmap;
        // comparing references catches a new bitmap even when it has the same size.
        await(() -> editor.drawView.getAllImageLayers().size() > layers || editor.backgroundBitmap != background);
    }

    /** Clicks the project bar's action and waits for the name dialog. */
    private static Dialog clickSave(ManipActivity editor) throws Exception {
        // A disabled action would open nothing, so this is checked first.
        assertTrue(editor.statusPanel.actionView.isEnabled());
        int dialogs = ShadowDialog.getShownDialogs().size();
        editor.statusPanel.actionView.performClick();
        // Waits for the dialog count to grow, because the dialog may be shown only after work
        // posted from a worker thread.
        await(() -> ShadowDialog.getShownDialogs().size() > dialogs);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The presence of the name field tells the name dialog apart from the tips dialog.
        assertNotNull(dialog.findViewById(R.id.project_name_field));
        return dialog;
    }

    /** Names the project in the dialog and waits for the save; gives the project's id. */
    private static String enterName(ManipActivity editor, Dialog dialog, String name) throws Exception {
        field(dialog).setText(name);
        dialog.findViewById(R.id.project_name_ok).performClick();
        // hasProject turns true only once the save has finished, and by then the id is set.
        await(() -> editor.projectManager.hasProject());
        // The dialog closes after a successful save.
        assertFalse(dialog.isShowing());
        return editor.projectManager.projectId;
    }

    private static void cancel(Dialog dialog) {
        dialog.findViewById(R.id.project_name_cancel).performClick();
        // Idling runs the dismissal posted by the click.
        idle();
    }

    private static EditText field(Dialog dialog) {
        return dialog.findViewById(R.id.project_name_field);
    }

    private void assertStatus(ManipActivity editor, int text, boolean enabled) {
        assertEquals(app.getString(text), editor.statusPanel.actionView.getText().toString());
        assertEquals(enabled, editor.statusPanel.actionView.isEnabled());
    }

    private JSONObject manifest(String id) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File(projects, id + "/manifest.json").toPath()),
                StandardCharsets.UTF_8));
    }

    private android.content.SharedPreferences prefs() {
        // The preferences file name comes from PrefsNameProvider; the tips flag is read from this
        // file.
        return app.getSharedPreferences(unnamed.PrefsNameProvider.getPreferencesName(app), Context.MODE_PRIVATE);
    }

    /** Each image layer's saved state, bottom first (file name aside). */
    private static List<List<Object>> states(ManipActivity editor) {
        List<List<Object>> states = new ArrayList<>();
        for (EditableLayer layer : editor.drawView.getAllImageLayers()) {
            LayerEntry e = LayerEntry.of((ImageLayer) layer);
            // The bitmap width is included so that a layer restored from a different image would
            // not compare equal.
            states.add(Arrays.asList(e.x, e.y, e.scale, e.rotation, e.flipX, e.flipY, e.alpha, e.visible, e.active, e.sourceName,
                    ((ImageLayer) layer).bitmap.getWidth()));
        }
        return states;
    }

    private static List<String> sorted(String[] names) {
        // Copied into a new list so that sorting leaves the caller's array in its original order.
        List<String> list = new ArrayList<>(Arrays.asList(names));
        java.util.Collections.sort(list);
        return list;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while worker threads deliver to it, until condition holds (10 s at most). */
    private static void await(Condition condition) throws Exception {
        // The deadline is wall-clock time, so a condition that never holds fails after ten seconds
        // instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor advances the looper clock by 100 ms and runs whatever falls due, including
            // delayed posts; the sleep gives worker threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    private interface Condition {
        /**
         * May throw, as reading a manifest can; an exception propagates and fails the test rather
         * than being retried.
         */
        boolean holds() throws Exception;
    }
}
