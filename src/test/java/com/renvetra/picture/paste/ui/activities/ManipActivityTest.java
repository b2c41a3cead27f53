/*
 * Robolectric tests, with native graphics so pixels can be read back, drive the photo editor
 * activity the way a user would, through clicks, picker results, touch events, back presses and
 * Finish, and check its layers, panels, dialogs and the files and intents it produces. Each test
 * writes solid-colour PNGs into app storage, so any pixel later read from the canvas or the merged
 * file can be matched against a known colour. Helpers do the plumbing. open starts the editor and
 * waits for its first layer, pick answers a picker, and touch, fingers and pinch build
 * MotionEvents for the drawing view. click, back and settle run the main looper after each action,
 * and await polls the looper while background loading finishes.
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
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.renvetra.picture.paste.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.EditableLayer;
import unnamed.ImageLayer;

/** The editor as a user drives it: opening, layers, touch, the panels, the lists, back and export. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManipActivityTest {
    /**
     * The Robolectric application, used for storage folders, string resources, the package manager
     * and shared preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Home hands its photo (here a camera shot behind the app's FileProvider) to the editor, which
     * draws it on the canvas, in the same place each time.
     */
    @Test
    public void opensOnThePhotoFromHome() throws Exception {
        // The shot lives in the external pictures folder and reaches the editor as a content URI
        // from FileProvider, not as a plain file URI.
        File shot = write(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "PP_shot.jpg"),
                Color.RED, 100, 60);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.openManipActivity(FileProvider.getUriForFile(app, "com.renvetra.picture.paste.provider", shot));
        // openManipActivity only records a started intent on the home shadow; that intent is what
        // launches the editor here.
        ManipActivity editor = open(shadowOf(home).getNextStartedActivity());

        // A single 100 x 60 red layer is expected, named after the file rather than the URI.
        ImageLayer photo = layer(editor, 0);
        assertEquals(1, layers(editor).size());
        assertEquals("PP_shot.jpg", photo.model.name);
        assertEquals(app.getString(R.string.project_title_new), editor.statusPanel.titleView.getText().toString());
        // Two renders are compared pixel for pixel to show that drawing the same state twice gives
        // the same picture.
        Bitmap first = canvas(editor);
        Bitmap second = canvas(editor);
        assertTrue(second.sameAs(first));
        int x = (int) photo.translateX;
        // y is the photo's middle row. x+2 and x+97 fall inside its 100 pixels, while x-2 and
        // x+102 fall just outside and must stay transparent (0), which holds only if the layer
        // opens unscaled and unrotated.
        int y = (int) photo.translateY + 30;
        assertEquals(Color.RED, second.getPixel(x + 2, y));
        assertEquals(Color.RED, second.getPixel(x + 97, y));
        assertEquals(0, second.getPixel(x - 2, y));
        assertEquals(0, second.getPixel(x + 102, y));
    }

    /**
     * A share of seven images opens the first and lays the next four over it; a share that is no
     * image, or none at all, closes the editor with a message.
     */
    @Test
    public void sharedImagesOpenAsUpToFiveLayers() throws Exception {
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Each image gets its own red level (0, 30 … 180) and width (40 … 46), so all seven
            // files differ.
            uris.add(image("shared" + i + ".png", Color.rgb(30 * i, 0, 0), 40 + i, 40));
        }
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Resolving the share against the manifest checks that the editor, not some other
        // activity, is registered for a multi-image share.
        ResolveInfo target = app.getPackageManager().resolveActivity(share, 0);
        assertEquals(ManipActivity.class.getName(), target.activityInfo.name);
        ManipActivity editor = open(share.setClassName(app, target.activityInfo.name));
        // Layers arrive from background work, so the count is polled; the sixth and seventh images
        // never appear.
        await(() -> layers(editor).size() == 5);
        settle();
        // Names are compared as a set, so the order of the four upper layers is left open and only
        // the base layer, checked next, is pinned.
        Set<String> names = new HashSet<>();
        for (EditableLayer layer : layers(editor)) {
            names.add(((ImageLayer) layer).model.name);
        }
        assertEquals(Set.of("shared0.png", "shared1.png", "shared2.png", "shared3.png", "shared4.png"), names);
        assertEquals("shared0.png", layer(editor, 0).model.name);

        File text = new File(app.getCacheDir(), "notes.txt");
        // Three arbitrary bytes that no image decoder accepts.
        java.nio.file.Files.write(text.toPath(), new byte[]{1, 2, 3});
        Intent notImage = new Intent(Intent.ACTION_SEND).setClass(app, ManipActivity.class)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(text));
        // open returns as soon as the editor is finishing, so these checks run without waiting for
        // a layer.
        assertTrue(open(notImage).isFinishing());
        assertEquals(app.getString(R.string.tLoadFailUri), ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes sure the next check reads a toast from the intent with no
        // stream at all, not the stale one.
        ShadowToast.reset();
        assertTrue(open(new Intent(app, ManipActivity.class)).isFinishing());
        assertEquals(app.getString(R.string.tLoadFailUri), ShadowToast.getTextOfLatestToast());
    }

    /** A picked background shows behind the canvas, a second one replaces it, and the toggle hides the layers. */
    @Test
    public void backgroundIsPickedReplacedAndShownAlone() throws Exception {
        ManipActivity editor = open(photoIntent());
        // With no background yet, the frame/background toggle is disabled.
        assertFalse(editor.frameToggle.isEnabled());
        pick(editor, R.id.loadBG, image("bg1.png", Color.BLUE, 200, 300));
        assertEquals(200, editor.backgroundBitmap.getWidth());
        assertEquals(View.VISIBLE, editor.previewImage.getVisibility());
        assertTrue(editor.frameToggle.isEnabled());
        // The second pick is told apart from the first by its width (250 against 200) and by the
        // stored file name.
        pick(editor, R.id.loadBG, image("bg2.png", Color.GREEN, 250, 300));
        assertEquals(250, editor.backgroundBitmap.getWidth());
        assertEquals("bg2.png", editor.backgroundImage.name);

        // The toggle flips the layer container between GONE and VISIBLE, leaving the background
        // alone on screen.
        click(editor, R.id.frbgswitch);
        assertEquals(View.GONE, editor.canvasContainer.getVisibility());
        click(editor, R.id.frbgswitch);
        assertEquals(View.VISIBLE, editor.canvasContainer.getVisibility());
    }

    /** Photos added from the layers list go on top, show in the list, and the add button stops at five. */
    @Test
    public void addedPhotoLayersStopAtFive() throws Exception {
        ManipActivity editor = open(photoIntent());
        click(editor, R.id.layersBtn);
        Uri green = image("green.png", Color.GREEN, 40, 40);
        // The first pick decodes the photo, the later ones reuse the cached bitmap
        for (int count = 2; count <= 5; count++) {
            // Before each pick the add button must still be enabled. Each added layer is placed on
            // top and made active, the base layer is deactivated, and the list shows one row per
            // layer.
            assertTrue(editor.addButton.isEnabled());
            pick(editor, R.id.addBtn, green);
            assertEquals(count, layers(editor).size());
            assertTrue(layer(editor, count - 1).isEnabled());
            assertFalse(layer(editor, 0).isEnabled());
            assertEquals(count, rows(editor).getChildCount());
        }
        // At five layers the add button turns off.
        assertFalse(editor.addButton.isEnabled());
    }

    /** Dragging moves the active layer step by step; undo and redo take one step back and forth. */
    @Test
    public void dragMovesTheLayerAndUndoRedoStepIt() throws Exception {
        ManipActivity editor = open(photoIntent());
        ImageLayer photo = layer(editor, 0);
        float x = photo.translateX;
        float y = photo.translateY;
        // The moves step by (10, 5) and then (20, 15), giving (30, 20) in all. Each move is its
        // own undo step, so one undo goes back only to (+10, +5).
        touch(editor, MotionEvent.ACTION_DOWN, x + 50, y + 30);
        touch(editor, MotionEvent.ACTION_MOVE, x + 60, y + 35);
        touch(editor, MotionEvent.ACTION_MOVE, x + 80, y + 50);
        touch(editor, MotionEvent.ACTION_UP, x + 80, y + 50);
        assertEquals(x + 30, photo.translateX, 0.01f);
        assertEquals(y + 20, photo.translateY, 0.01f);

        click(editor, R.id.bottom_undo);
        assertEquals(x + 10, photo.translateX, 0.01f);
        assertEquals(y + 5, photo.translateY, 0.01f);
        click(editor, R.id.bottom_redo);
        assertEquals(x + 30, photo.translateX, 0.01f);
        // A second redo with nothing left to redo changes nothing.
        click(editor, R.id.bottom_redo);
        assertEquals(x + 30, photo.translateX, 0.01f);

        // A new step after an undo can't be followed by the undone one's redo
        click(editor, R.id.bottom_undo);
        // After the undo the layer is at (+10, +5). This drag adds (0, 10), giving (+10, +15), and
        // the redo that follows finds nothing to replay.
        touch(editor, MotionEvent.ACTION_DOWN, 100, 100);
        touch(editor, MotionEvent.ACTION_MOVE, 100, 110);
        click(editor, R.id.bottom_redo);
        assertEquals(x + 10, photo.translateX, 0.01f);
        assertEquals(y + 15, photo.translateY, 0.01f);

        // A drag past the right edge leaves a strip of the layer in view
        touch(editor, MotionEvent.ACTION_DOWN, 100, 100);
        // A 2000-pixel jump is clamped so the left edge stops 5 pixels inside the container's
        // right edge.
        touch(editor, MotionEvent.ACTION_MOVE, 100 + 2000, 100);
        assertEquals(photo.containerWidth - 5, photo.translateX, 0.01f);
        click(editor, R.id.bottom_undo);
        // The clamped drag is one step, and undoing it returns to where the earlier drag left the
        // layer.
        assertEquals(x + 10, photo.translateX, 0.01f);
    }

    /** Two fingers spreading and turning scale and rotate the layer about the point between them. */
    @Test
    public void pinchScalesAndTurnsTheLayerAboutTheFingers() throws Exception {
        ManipActivity editor = open(photoIntent());
        ImageLayer photo = layer(editor, 0);
        // The pivot is 40 and 20 pixels into the 100 x 60 photo, so the fingers' midpoint lies on
        // the layer.
        float cx = photo.translateX + 40;
        float cy = photo.translateY + 20;
        long start = SystemClock.uptimeMillis();
        pinch(editor, start, MotionEvent.ACTION_DOWN, 1, cx, cy, 100, 0);
        // ACTION_POINTER_DOWN with pointer index 1 shifted into the action marks the second
        // finger, at index 1, as the one going down.
        pinch(editor, start, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, cx, cy, 100, 0);
        // The first step, before the pinch is recognised, drags the layer with the first finger
        pinch(editor, start + 20, MotionEvent.ACTION_MOVE, 2, cx, cy, 110, 3);
        // The bitmap point under the pivot is recorded after the first move, once the layer has
        // stopped being dragged. Mapping it back at the end shows whether the pivot stayed put.
        float[] under = new float[2];
        assertTrue(photo.mapPointToBitmap(cx, cy, under));
        // The spread grows from 120 to 200 and the angle from 6 to 30 degrees in steps of 20 ms.
        // From the first move's spread of 110, the final 200 is about 1.8 times as wide, hence
        // scale above 1.5.
        for (int i = 2; i <= 10; i++) {
            pinch(editor, start + 20 * i, MotionEvent.ACTION_MOVE, 2, cx, cy, 100 + 10 * i, 3 * i);
        }
        pinch(editor, start + 220, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, cx, cy, 200, 30);

        assertEquals(30, photo.rotation);
        assertTrue(photo.scale > 1.5f);
        float[] now = under.clone();
        // computeMatrix is refreshed into the layer's own matrix before mapping, so the check uses
        // the final transform.
        photo.computeMatrix(photo.matrix);
        photo.matrix.mapPoints(now);
        assertEquals(cx, now[0], 1f);
        assertEquals(cy, now[1], 1f);
    }

    /** When the finger that drags lifts while another stays down, the drag goes on with the other. */
    @Test
    public void dragGoesOnWithTheFingerThatStays() throws Exception {
        ManipActivity editor = open(photoIntent());
        ImageLayer photo = layer(editor, 0);
        float left = photo.translateX;
        float x = left + 30;
        float y = photo.translateY + 30;
        long now = SystemClock.uptimeMillis();
        // Pointer index 1 shifted into the action bits names the second finger as the one going up
        // or down.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        fingers(editor, now, MotionEvent.ACTION_DOWN, new int[]{0}, x, y);
        fingers(editor, now, MotionEvent.ACTION_POINTER_DOWN | second, new int[]{0, 1}, x, y, x + 40, y);
        // Without a shifted index the pointer at index 0 (id 0) lifts, and id 1 is left as the
        // only finger down.
        fingers(editor, now, MotionEvent.ACTION_POINTER_UP, new int[]{0, 1}, x, y, x + 40, y);
        // The finger put down again comes first, so the dragging finger lifts at index 1
        fingers(editor, now, MotionEvent.ACTION_POINTER_DOWN, new int[]{0, 1}, x, y, x + 40, y);
        fingers(editor, now, MotionEvent.ACTION_POINTER_UP | second, new int[]{0, 1}, x, y, x + 40, y);
        // Only id 0 remains, moved from x to x+10, so the layer must move by exactly those 10
        // pixels.
        fingers(editor, now, MotionEvent.ACTION_MOVE, new int[]{0}, x + 10, y);
        assertEquals(left + 10, photo.translateX, 0.01f);
    }

    /** The move, rotate, zoom and tilt panels change the active layer and close with Done or Back. */
    @Test
    public void panelButtonsNudgeRotateZoomAndTilt() throws Exception {
        ManipActivity editor = open(photoIntent());
        ImageLayer photo = layer(editor, 0);
        float x = photo.translateX;
        float y = photo.translateY;

        // Opening a tool panel shows its controls and swaps in the Done toolbar.
        click(editor, R.id.bottom_move);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.move_control).getVisibility());
        assertEquals(View.VISIBLE, editor.doneToolbar.getVisibility());
        ((Spinner) editor.findViewById(R.id.stepspinnermove)).setSelection(2);
        // With the third step size selected, one click moves 10 pixels, as these asserts show:
        // left and up give (-10, -10).
        click(editor, R.id.move_left);
        click(editor, R.id.move_up);
        assertEquals(x - 10, photo.translateX, 0.01f);
        assertEquals(y - 10, photo.translateY, 0.01f);
        // Right cancels left, and down twice from -10 ends at +10.
        click(editor, R.id.move_right);
        click(editor, R.id.move_down);
        click(editor, R.id.move_down);
        assertEquals(x, photo.translateX, 0.01f);
        assertEquals(y + 10, photo.translateY, 0.01f);
        click(editor, R.id.btn_center);
        // Centering puts the 60-pixel-high photo midway down. For example, a container 1000 high
        // gives (1000 - 60) / 2 = 470.
        assertEquals((photo.containerHeight - 60) / 2f, photo.translateY, 0.01f);
        // Centering is one undo step, and undoing it returns to y+10.
        click(editor, R.id.bottom_undo);
        assertEquals(y + 10, photo.translateY, 0.01f);
        click(editor, R.id.doneBtn);
        assertEquals(View.GONE, editor.doneToolbar.getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.bottom_control_panel).getVisibility());

        // Rotation steps wrap at a full turn
        click(editor, R.id.bottom_rotate);
        ((Spinner) editor.findViewById(R.id.stepspinner)).setSelection(5);
        // The sixth step size turns by 90 degrees. Four right turns come back to 0, and a left
        // turn from 0 gives -90, not 270.
        click(editor, R.id.rotate_right);
        assertEquals(90, photo.rotation);
        click(editor, R.id.rotate_right);
        click(editor, R.id.rotate_right);
        click(editor, R.id.rotate_right);
        assertEquals(0, photo.rotation);
        click(editor, R.id.rotate_left);
        assertEquals(-90, photo.rotation);
        assertEquals("-90", ((TextView) editor.findViewById(R.id.degrees)).getText().toString());
        click(editor, R.id.doneBtn);

        click(editor, R.id.bottom_zoom);
        ((SeekBar) editor.findViewById(R.id.zoom_control).findViewById(R.id.effect_seek_bar)).setProgress(150);
        assertEquals(1.5f, photo.scale, 0.001f);
        click(editor, R.id.doneBtn);

        // Tilt stops at five degrees either way
        click(editor, R.id.bottom_tilt);
        for (int i = 0; i < 7; i++) {
            click(editor, R.id.tiltforward);
        }
        assertEquals(5, photo.rotationX);
        assertEquals("5", ((TextView) editor.findViewById(R.id.tiltdegrees)).getText().toString());
        click(editor, R.id.tiltbackward);
        // One click back takes one degree off, from 5 to 4.
        assertEquals(4, photo.rotationX);
        // Back closes the open tilt panel and restores the bottom panel, as Done does.
        editor.onBackPressed();
        settle();
        assertFalse(editor.panelOpen);
        assertEquals(View.GONE, editor.findViewById(R.id.tilt_control).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.bottom_control_panel).getVisibility());
    }

    /** The layers list selects, hides, duplicates and deletes layers; the last layer can't be deleted. */
    @Test
    public void layersListSelectsHidesDuplicatesAndDeletes() throws Exception {
        ManipActivity editor = open(photoIntent());
        click(editor, R.id.layersBtn);
        pick(editor, R.id.addBtn, image("green.png", Color.GREEN, 40, 40));
        ImageLayer photo = layer(editor, 0);
        ImageLayer green = layer(editor, 1);

        // Row order matches layer order, so row 0 is the red photo at layer index 0; clicking it
        // makes that layer the active one.
        rows(editor).getChildAt(0).performClick();
        settle();
        assertTrue(photo.isEnabled());
        assertFalse(green.isEnabled());

        // A point 5 pixels inside the photo's top-left corner, where only the red layer covers the
        // canvas.
        int x = (int) photo.translateX + 5;
        int y = (int) photo.translateY + 5;
        assertEquals(Color.RED, canvas(editor).getPixel(x, y));
        // Hiding a layer stops it drawing, leaving that point transparent, and relabels the row's
        // button as "show".
        button(rows(editor).getChildAt(0), R.id.layer_visible).performClick();
        settle();
        assertFalse(photo.isVisible());
        assertEquals(0, canvas(editor).getPixel(x, y));
        assertEquals(app.getString(R.string.manip_show), ((TextView) button(rows(editor).getChildAt(0), R.id.layer_visible)).getText());

        // Duplicating is asynchronous. The copy lands on top at index 2 with the same position and
        // pixels as the green layer.
        button(rows(editor).getChildAt(1), R.id.layer_duplicate).performClick();
        await(() -> layers(editor).size() == 3);
        ImageLayer copy = layer(editor, 2);
        assertEquals(green.translateX, copy.translateX, 0.01f);
        assertTrue(copy.bitmap.sameAs(green.bitmap));
        assertEquals(3, rows(editor).getChildCount());
        click(editor, R.id.bottom_undo);
        assertEquals(2, layers(editor).size());

        click(editor, R.id.layersBtn);
        // Deleting row 0 removes the photo. With one layer left, that row's delete button is
        // hidden, so the last layer can't be removed from the list.
        button(rows(editor).getChildAt(0), R.id.layer_delete).performClick();
        settle();
        assertEquals(1, layers(editor).size());
        assertEquals(green, layer(editor, 0));
        assertEquals(View.GONE, button(rows(editor).getChildAt(0), R.id.layer_delete).getVisibility());

        // Undoing a duplicate whose original was deleted takes off the last layer
        button(rows(editor).getChildAt(0), R.id.layer_duplicate).performClick();
        await(() -> layers(editor).size() == 2);
        button(rows(editor).getChildAt(0), R.id.layer_delete).performClick();
        settle();
        click(editor, R.id.bottom_undo);
        assertTrue(layers(editor).isEmpty());
    }

    /** The history dialog lists the steps newest first, repeats counted; free users see 20 and the offer. */
    @Test
    public void historyDialogListsStepsNewestFirst() throws Exception {
        ManipActivity editor = open(photoIntent());
        Dialog empty = history(editor);
        // With no steps yet, the dialog shows its empty message.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.history_empty).getVisibility());
        empty.findViewById(R.id.history_close).performClick();
        settle();
        assertFalse(empty.isShowing());

        ImageLayer photo = layer(editor, 0);
        // The first move shifts the layer by 5 pixels and the second repeats the same point. Those
        // two moves make one row with a repeat count of 2, followed by 22 undo and redo rows: 23
        // in all.
        touch(editor, MotionEvent.ACTION_DOWN, photo.translateX + 5, photo.translateY + 5);
        touch(editor, MotionEvent.ACTION_MOVE, photo.translateX + 10, photo.translateY + 5);
        touch(editor, MotionEvent.ACTION_MOVE, photo.translateX + 10, photo.translateY + 5);
        for (int i = 0; i < 11; i++) {
            click(editor, R.id.bottom_undo);
            click(editor, R.id.bottom_redo);
        }
        Dialog free = history(editor);
        ViewGroup list = (ViewGroup) ((ViewGroup) free.findViewById(R.id.history_list)).getChildAt(0);
        // A free user sees only the newest 20 rows. Row 0 is the last redo and row 1 the undo
        // before it.
        assertEquals(20, list.getChildCount());
        assertTrue(label(list, 0).endsWith(" - redo"));
        assertTrue(label(list, 1).endsWith(" - undo"));
        assertEquals(View.VISIBLE, free.findViewById(R.id.history_pro).getVisibility());
        free.findViewById(R.id.history_close).performClick();

        // Premium (set here, among the tests) sees every step
        app.getSharedPreferences("premium_state", Context.MODE_PRIVATE).edit().putBoolean("ads_removed", true).commit();
        Dialog full = history(editor);
        list = (ViewGroup) ((ViewGroup) full.findViewById(R.id.history_list)).getChildAt(0);
        // All 23 rows are shown. The oldest, at index 22, is the merged pair of moves, whose count
        // text is the multiply placeholder filled with 2.
        assertEquals(23, list.getChildCount());
        View oldest = list.getChildAt(22);
        assertEquals(app.getString(R.string.text_multiply_placeholder, 2),
                ((TextView) oldest.findViewById(R.id.history_count)).getText().toString());
        assertEquals(View.GONE, full.findViewById(R.id.history_pro).getVisibility());
    }

    /**
     * Back closes, one per press, the layers list, an open tool, a stacked panel; then it asks once
     * to save unsaved work (at the project limit, by the limit message), and then leaves.
     */
    @Test
    public void backStepsOutThenAsksOnceThenLeaves() throws Exception {
        // Five project folders are created up front so the project limit is already reached when
        // the editor asks to save.
        File projects = new File(app.getFilesDir(), "projects");
        for (int i = 0; i < 5; i++) {
            assertTrue(new File(projects, "p" + i).mkdirs());
        }
        ManipActivity editor = open(photoIntent());
        pick(editor, R.id.loadBG, image("bg.png", Color.BLUE, 200, 300));

        click(editor, R.id.layersBtn);
        // Each back press undoes only the innermost open thing: first the layers list, then the
        // move tool.
        back(editor);
        assertEquals(View.GONE, editor.layersPanel.getVisibility());
        click(editor, R.id.bottom_move);
        back(editor);
        assertFalse(editor.panelOpen);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.before_after_top_bar).getVisibility());
        // The tools button stacks a second panel, and back pops only that one.
        click(editor, R.id.bottom_tools);
        assertEquals(2, editor.panelStack.size());
        back(editor);
        assertEquals(1, editor.panelStack.size());
        assertFalse(editor.isFinishing());

        // With nothing left to close, back shows the limit message (filled with 5 and 25) instead
        // of leaving. The toast appears from background work, hence the wait.
        back(editor);
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(app.getString(R.string.project_limit_reached, 5, 25), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // The second press leaves without asking again, so exactly one toast is ever shown.
        back(editor);
        assertTrue(editor.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /**
     * Finish merges the layers over the background at its size (without one, the layers cropped
     * to what they cover) and opens the finish screen on the merged image and the original.
     */
    @Test
    public void exportOpensFinishWithTheMergedImage() throws Exception {
        ManipActivity editor = open(photoIntent());
        // With a 320 x 400 background, the merged image must be exactly that size.
        pick(editor, R.id.loadBG, image("bg.png", Color.BLUE, 320, 400));
        ImageLayer photo = layer(editor, 0);
        Intent finish = export(editor);
        assertEquals(FinishActivity.class.getName(), finish.getComponent().getClassName());
        // The finish intent carries the path of the file the photo was loaded from and the path of
        // the saved merge.
        assertEquals(new File(app.getCacheDir(), "photo.png").getPath(), finish.getStringExtra("EXTRA_ORIGINAL_IMAGE"));
        Bitmap merged = BitmapFactory.decodeFile(finish.getStringExtra("EXTRA_MERGED_IMAGE"));
        assertEquals(320, merged.getWidth());
        assertEquals(400, merged.getHeight());
        int[] canvasAt = new int[2];
        int[] backgroundAt = new int[2];
        editor.drawView.getLocationInWindow(canvasAt);
        editor.previewImage.getLocationInWindow(backgroundAt);
        // dy converts canvas coordinates into background coordinates by the vertical gap between
        // the two views in the window. The checks assume no horizontal gap.
        int dy = canvasAt[1] - backgroundAt[1];
        // Red inside the photo and blue just left of it show the layer drawn over the background
        // at the matching place.
        assertEquals(Color.RED, merged.getPixel((int) photo.translateX + 50, (int) photo.translateY + dy + 30));
        assertEquals(Color.BLUE, merged.getPixel((int) photo.translateX - 5, (int) photo.translateY + dy + 30));
        // The finish screen stays open on this intent, so its extras are accepted.
        Activity shown = Robolectric.buildActivity(FinishActivity.class, finish).setup().get();
        assertFalse(shown.isFinishing());

        ManipActivity bare = open(photoIntent());
        // Without a background, the merge is cropped to the 100 x 60 area the photo covers.
        Bitmap cropped = BitmapFactory.decodeFile(export(bare).getStringExtra("EXTRA_MERGED_IMAGE"));
        // The photo may sit half a pixel off the grid, which the crop keeps
        assertEquals(100, cropped.getWidth(), 1);
        assertEquals(60, cropped.getHeight(), 1);
        assertEquals(Color.RED, cropped.getPixel(50, 30));

        // A merged image that can't be saved shows the failure and opens no finish screen
        File folder = app.getDir("Picture_Paste", 0);
        for (File saved : folder.listFiles()) {
            saved.delete();
        }
        assertTrue(folder.delete() && folder.createNewFile());
        click(bare, R.id.finishBtn);
        // Merging runs in the background behind the loading overlay, so the check waits for the
        // overlay to leave.
        await(() -> bare.loadingOverlay.getVisibility() != View.VISIBLE);
        assertEquals(app.getString(R.string.tMergeFail), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(bare).getNextStartedActivity());
    }

    private Intent photoIntent() throws Exception {
        // Launches the editor on a 100 x 60 red photo, passed as a file URI under the "imageV"
        // extra.
        return new Intent(app, ManipActivity.class).putExtra("imageV", image("photo.png", Color.RED, 100, 60));
    }

    private Uri image(String name, int color, int width, int height) throws Exception {
        // Images go into the cache folder and are handed over as file URIs.
        return Uri.fromFile(write(new File(app.getCacheDir(), name), color, width, height));
    }

    /**
     * PNG is lossless, so every pixel decodes back to exactly color; the quality argument does not
     * matter for it.
     */
    private static File write(File file, int color, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Starts the editor and waits until its photo is on the canvas or it has closed. */
    private static ManipActivity open(Intent intent) throws Exception {
        // setup takes the activity through create, start and resume, but its layers load later, so
        // the wait is needed.
        ManipActivity editor = Robolectric.buildActivity(ManipActivity.class, intent).setup().get();
        // The && binds tighter than ||, so layers() is only called once drawView exists, and a
        // finishing editor ends the wait at once.
        await(() -> editor.isFinishing() || editor.drawView != null && !layers(editor).isEmpty());
        return editor;
    }

    /** Clicks a picker button (background or layer) and answers the picker with uri. */
    private static void pick(ManipActivity editor, int button, Uri uri) throws Exception {
        // The layer count and background reference are taken before the click. The wait then ends
        // on a new layer or on a different background bitmap object.
        int count = layers(editor).size();
        Bitmap background = editor.backgroundBitmap;
        click(editor, button);
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The picker's own intent is answered with RESULT_OK and the chosen URI as data, as a real
        // picker would.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        await(() -> layers(editor).size() > count || editor.backgroundBitmap != background);
        settle();
    }

    /** Clicks Finish and waits for the finish screen's intent. */
    private static Intent export(ManipActivity editor) throws Exception {
        // Picker launches are also recorded as started activities. They are drained first so the
        // next one recorded is the finish screen.
        while (shadowOf(editor).getNextStartedActivity() != null) {
            // drops the pickers' intents
        }
        click(editor, R.id.finishBtn);
        // peek leaves the intent in place for the get that follows.
        await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        return shadowOf(editor).getNextStartedActivity();
    }

    private static Dialog history(ManipActivity editor) {
        click(editor, R.id.historyBtn);
        // The dialog shown by the click is the newest one Robolectric has recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String label(ViewGroup list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.history_label)).getText().toString();
    }

    private static List<EditableLayer> layers(ManipActivity editor) {
        // Layers come back in drawing order: index 0 at the bottom, the newest on top.
        return editor.drawView.getAllImageLayers();
    }

    private static ImageLayer layer(ManipActivity editor, int index) {
        return (ImageLayer) layers(editor).get(index);
    }

    /** The rows of the layers list. */
    private static ViewGroup rows(ManipActivity editor) {
        // The list must be open, since its rows are only checked while visible. The row views sit
        // inside the list's first child.
        assertEquals(View.VISIBLE, editor.layersPanel.getVisibility());
        return (ViewGroup) editor.layersList.getChildAt(0);
    }

    private static View button(View row, int id) {
        return row.findViewById(id);
    }

    private static Bitmap canvas(ManipActivity editor) {
        // A fresh ARGB_8888 bitmap starts fully transparent, so any pixel the view doesn't draw
        // reads as 0.
        Bitmap bitmap = Bitmap.createBitmap(editor.drawView.getWidth(), editor.drawView.getHeight(), Bitmap.Config.ARGB_8888);
        editor.drawView.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void click(ManipActivity editor, int id) {
        View view = editor.findViewById(id);
        assertNotNull(view);
        // performClick returns false when the view has no click listener, so a button that isn't
        // wired up fails here.
        assertTrue(view.performClick());
        // Click handlers often post work to the main looper; running it here makes the effects
        // visible to the next assert.
        settle();
    }

    private static void back(ManipActivity editor) {
        editor.onBackPressed();
        settle();
    }

    private static void touch(ManipActivity editor, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-finger event whose down time and event time are both now, with no meta keys.
        editor.drawView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** One event of the fingers with these ids, at x, y pairs in index order. */
    private static void fingers(ManipActivity editor, long time, int action, int[] ids, float... at) {
        // at must hold two values per finger, x and y, in the same order as ids.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = ids[i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[2 * i];
            coords[i].y = at[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The zeros and ones after coords are meta state, button state, x and y precision, device
        // id, edge flags, source and flags.
        editor.drawView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, ids.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Two fingers at distance from (cx, cy) either way, on a line turned by degrees. */
    private static void pinch(ManipActivity editor, long time, int action, int fingers, float cx, float cy,
            float distance, float degrees) {
        int[] ids = new int[fingers];
        float[] at = new float[2 * fingers];
        double angle = Math.toRadians(degrees);
        for (int i = 0; i < fingers; i++) {
            ids[i] = i;
            // Finger 0 sits on the negative side and finger 1 on the positive side. For example,
            // distance 100 at 0 degrees puts them at (cx-100, cy) and (cx+100, cy); with one
            // finger, only the first is placed.
            float side = i == 0 ? -1 : 1;
            at[2 * i] = cx + side * distance * (float) Math.cos(angle);
            at[2 * i + 1] = cy + side * distance * (float) Math.sin(angle);
        }
        fingers(editor, time, action, ids, at);
    }

    private static void settle() {
        // Robolectric's main looper runs queued tasks only when asked, so this runs everything
        // that is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while worker threads deliver to it. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds is the limit before the test fails.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives worker threads time to post their results to the main looper
            // before it is idled again.
            Thread.sleep(5);
        }
    }
}
