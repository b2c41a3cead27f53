/*
 * Drives the collage screen through real touch events, clicks and activity results, then checks
 * the outcome by drawing the editor view into a bitmap and reading pixels, or by reading the view
 * model's session. Each test must start with open, which sets main, request, controller and
 * collage; later helpers read those fields. The helpers build on one another: touch makes
 * MotionEvents, drag, tap and pinch combine them and then idle the main looper, and fill answers
 * the photo picker and waits until the cell's bitmap is set, because loading happens after the
 * result arrives.
 */
package com.priviren.feature_collage.ui;

import static com.renvetra.picture.paste.ui.activities.PhoneMedia.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.MainActivity;
import com.renvetra.picture.paste.ui.activities.ManipActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.CellState;
import unnamed.ColorPickerDialog;
import unnamed.RemoveAdsDialog;

/**
 * The collage's jobs as a user does them: the home screen's Collage button opens the screen, the
 * preset list, the canvas, the cell bar and the dialogs are tapped, the photo picker is answered,
 * and the saved collage goes back to the home screen, which opens it in the editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class CollageActivityTest {
    /** Positions in the preset list: two free presets and one that is locked for free users. */
    static final int SIDE_BY_SIDE = 0;
    /**
     * Index 2 is the preset shown with a lock to users who have not removed ads.
     */
    static final int NARROW_LEFT = 2;
    /**
     * Index 8 is a four-cell preset, as the first test asserts.
     */
    static final int GRID = 8;
    /**
     * The colour an empty cell draws beside its + sign; with no border it also shows at the canvas
     * corner.
     */
    static final int PLACEHOLDER = 0xFF333333;

    /**
     * Used for strings, preferences and the cache directory where test photos are written.
     */
    final Context app = RuntimeEnvironment.getApplication();
    MainActivity main;
    ShadowActivity.IntentForResult request;
    /**
     * Kept so tests can recreate the activity and save its state as the system would.
     */
    ActivityController<CollageActivity> controller;
    CollageActivity collage;

    @Test
    public void choosingALayoutKeepsThePhotosOfTheCellsBothHave() throws Exception {
        // Until a layout is chosen the empty view shows instead of the canvas.
        open();
        assertEquals(View.VISIBLE, collage.emptyView.getVisibility());
        choose(GRID);
        assertEquals(View.VISIBLE, collage.contentView.getVisibility());
        assertEquals(4, collage.editorView.collage.cells.size());
        fill(0, photo(Color.RED, Color.RED));
        fill(1, photo(Color.GREEN, Color.GREEN));
        // After the swap, cell 0 holds green and cell 1 holds red.
        swap(0, 1);

        // A free user tapping a locked preset gets the remove-ads dialog and the grid stays
        // chosen.
        choose(NARROW_LEFT);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RemoveAdsDialog);
        assertEquals("4_grid", collage.viewModel.session.template.id);

        // Going from four cells to two keeps the photos of cells 0 and 1 in their swapped order.
        choose(SIDE_BY_SIDE);
        assertEquals(2, collage.editorView.collage.cells.size());
        assertEquals(Color.GREEN, centre(0));
        assertEquals(Color.RED, centre(1));
        // Changing the layout leaves nothing to undo, so the swap made under the grid is not
        // undoable afterwards.
        assertFalse(collage.undoButton.isEnabled());
    }

    @Test
    public void premiumUsersLayOutTheLockedPresets() {
        // commit writes synchronously, so the premium flag is stored before open builds the screen
        // that reads it.
        app.getSharedPreferences("premium_state", Context.MODE_PRIVATE).edit().putBoolean("ads_removed", true).commit();
        open();
        RecyclerView list = collage.findViewById(R.id.collage_layout_list);
        // For premium users the locked preset's lock icon is hidden and tapping it applies the
        // layout with no dialog.
        assertEquals(View.GONE, list.items.getChildAt(NARROW_LEFT).findViewById(R.id.collage_item_lock).getVisibility());
        choose(NARROW_LEFT);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("2_v_33", collage.viewModel.session.template.id);
    }

    @Test
    public void aPickedPhotoFillsItsCell() throws Exception {
        open();
        choose(SIDE_BY_SIDE);
        Uri photo = photo(Color.BLUE, Color.BLUE);
        fill(1, photo);
        assertEquals(photo, cell(1).uri);
        assertEquals(Color.BLUE, centre(1));
        // The other cell keeps its placeholder.
        assertEquals(PLACEHOLDER, side(0));
    }

    @Test
    public void aCancelledOrUnreadablePickLeavesTheCellEmpty() throws Exception {
        open();
        choose(SIDE_BY_SIDE);
        tap(0);
        ShadowActivity.IntentForResult pick = shadowOf(collage).getNextStartedActivityForResult();
        // A cancelled pick leaves the cell as it was and starts nothing.
        shadowOf(collage).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        tap(0);
        pick = shadowOf(collage).getNextStartedActivityForResult();
        // A uri to a file that does not exist reaches the loader, which fails and shows a toast;
        // waitFor holds until that toast appears.
        shadowOf(collage).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "missing.png"))));
        waitFor(() -> app.getString(R.string.collage_load_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(cell(0).uri);
        assertEquals(PLACEHOLDER, side(0));
    }

    @Test
    public void swappedCellsUndoAndRedo() throws Exception {
        open();
        choose(SIDE_BY_SIDE);
        fill(0, photo(Color.RED, Color.RED));
        fill(1, photo(Color.GREEN, Color.GREEN));
        swap(0, 1);
        assertEquals(Color.GREEN, centre(0));
        assertEquals(Color.RED, centre(1));
        assertTrue(collage.undoButton.isEnabled());
        assertFalse(collage.redoButton.isEnabled());

        click(collage.undoButton);
        assertEquals(Color.RED, centre(0));
        assertTrue(collage.redoButton.isEnabled());
        click(collage.redoButton);
        assertEquals(Color.GREEN, centre(0));

        // A new swap after an undo clears the redo step.
        click(collage.undoButton);
        swap(1, 0);
        assertEquals(Color.GREEN, centre(0));
        assertFalse(collage.redoButton.isEnabled());
    }

    @Test
    public void theSelectedCellsPhotoFollowsTheFingerAndZooms() throws Exception {
        open();
        choose(SIDE_BY_SIDE);
        // Red left half, blue right half, so the seam marks where the photo's centre sits.
        fill(0, photo(Color.RED, Color.BLUE));
        tap(0);
        RectF r = cellRect(0);
        float x = r.centerX();
        float y = r.centerY();
        // With no pan the seam lies at the cell centre: 4 px left is red, 4 px right is blue.
        assertEquals(Color.RED, pixel(x - 4, y));
        assertEquals(Color.BLUE, pixel(x + 4, y));

        // Dragging 30 px left moves the seam to x - 30, so x - 34 reads red and x - 26 reads blue.
        drag(x, y, x - 30, y);
        assertEquals(Color.RED, pixel(x - 34, y));
        assertEquals(Color.BLUE, pixel(x - 26, y));
        // After the gesture ends, the session's pan matches the pan the view draws with.
        assertEquals(cell(0).transform.panX, collage.editorView.cellAdjustments.get(0).panX, 0f);

        // However far it is dragged, the photo still covers its cell.
        drag(x, y, x - 1000, y);
        // The pan is clamped so the photo's right edge still reaches the cell: 12 px inside the
        // right edge stays blue.
        assertEquals(Color.BLUE, pixel(r.right - 12, y));

        // Reset brings the seam back to the centre.
        click(collage.findViewById(R.id.collage_btn_reset));
        assertEquals(Color.RED, pixel(x - 4, y));
        // A span going from 10 to 20 doubles the zoom to 2.
        pinch(x, y, 10, 20);
        assertEquals(2f, cell(0).transform.zoom, 0.01f);
        // A span going from 10 to 200 is a 20x spread, which is clamped at 5.
        pinch(x, y, 10, 200);
        assertEquals(5f, cell(0).transform.zoom, 0.01f);
    }

    @Test
    public void theBorderDialogSetsWidthAndColours() {
        open();
        choose(SIDE_BY_SIDE);
        // Pixel (1, 1) lies in the border, which starts white.
        assertEquals(Color.WHITE, pixel(1, 1));
        click(collage.findViewById(R.id.collage_btn_borders));
        View borders = ShadowDialog.getLatestDialog().getWindow().getDecorView();

        pickBlack(borders, R.string.collage_border_color);
        assertEquals(Color.BLACK, pixel(1, 1));
        pickBlack(borders, R.string.collage_background);
        assertEquals(Color.BLACK, collage.editorView.theme.backgroundColor);
        // A width of 0 removes the border, so the corner shows the cell's placeholder.
        find(borders, SeekBar.class, null).setProgress(0);
        idle();
        assertEquals(PLACEHOLDER, pixel(1, 1));
        assertEquals(0, collage.viewModel.session.style.borderWidth);
    }

    @Test
    public void theRatioDialogAndRotateReshapeTheCanvas() {
        open();
        choose(SIDE_BY_SIDE);
        // Item 5 of the ratio list gives 16:9; the tolerance absorbs the view's whole-pixel size.
        chooseRatio(5);
        assertEquals(16f / 9f, ratio(), 0.05f);
        // Rotate swaps the ratio to 9:16, and item 0 gives a square.
        click(collage.findViewById(R.id.collage_btn_rotate));
        assertEquals(9f / 16f, ratio(), 0.05f);
        chooseRatio(0);
        assertEquals(1f, ratio(), 0.05f);
    }

    @Test
    public void theCollageSurvivesARotationAndARestart() throws Exception {
        open();
        choose(SIDE_BY_SIDE);
        fill(0, photo(Color.RED, Color.BLUE));
        chooseRatio(5);
        tap(0);
        RectF r = cellRect(0);
        drag(r.centerX(), r.centerY(), r.centerX() - 30, r.centerY());
        float panX = cell(0).transform.panX;

        // A configuration change keeps the session, so the panned photo shows blue at the cell
        // centre straight away.
        controller.recreate();
        collage = controller.get();
        idle();
        assertEquals(Color.BLUE, centre(0));

        // Saving state into a Bundle and building a new activity from it acts as a restart; the
        // photo is read again from its uri, so the test waits for its bitmap.
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        controller = Robolectric.buildActivity(CollageActivity.class, request.intent).setup(state);
        collage = controller.get();
        waitFor(() -> cell(0).bitmap != null);
        // The chosen ratio and the cell's pan come back exactly from the saved state.
        assertEquals(16f / 9f, collage.viewModel.session.template.aspectRatio, 0f);
        assertEquals(panX, cell(0).transform.panX, 0f);
        assertEquals(Color.BLUE, centre(0));

        // A saved layout that no longer exists is not restored.
        state.getBundle("collage_session").putString("template_id", "gone");
        collage = Robolectric.buildActivity(CollageActivity.class, request.intent).setup(state).get();
        assertNull(collage.viewModel.session.template);
        assertEquals(View.VISIBLE, collage.emptyView.getVisibility());
    }

    @Test
    public void theSavedCollageOpensInTheEditor() throws Exception {
        open();
        choose(SIDE_BY_SIDE);
        fill(0, photo(Color.RED, Color.RED));
        fill(1, photo(Color.GREEN, Color.GREEN));
        tap(0);
        // Saving runs asynchronously and ends by finishing the activity with RESULT_OK.
        click(collage.findViewById(R.id.collage_btn_save));
        waitFor(collage::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(collage).getResultCode());

        // The home screen gets the collage's result intent and opens the editor with the image uri
        // in the imageV extra.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(collage).getResultIntent());
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(ManipActivity.class.getName(), editor.getComponent().getClassName());
        Bitmap image;
        try (InputStream in = app.getContentResolver().openInputStream(editor.getParcelableExtra("imageV"))) {
            image = BitmapFactory.decodeStream(in);
        }
        // The exported image has a long side of 2048 px; its left quarter is cell 0 (red) and its
        // right quarter cell 1 (green).
        assertEquals(2048, Math.max(image.getWidth(), image.getHeight()));
        assertEquals(Color.RED, image.getPixel(image.getWidth() / 4, image.getHeight() / 2));
        assertEquals(Color.GREEN, image.getPixel(image.getWidth() * 3 / 4, image.getHeight() / 2));
    }

    @Test
    public void backFirstLetsGoOfTheSelectedCell() throws Exception {
        open();
        choose(SIDE_BY_SIDE);
        fill(0, photo(Color.RED, Color.RED));
        tap(0);
        // Selecting a cell and tapping Swap starts a swap and shows the cell bar.
        click(collage.swapButton);
        // The first back press ends the swap and hides the cell bar without leaving; only the
        // second back press finishes the activity.
        collage.onBackPressed();
        idle();
        assertEquals(-1, collage.viewModel.session.swapSource);
        assertEquals(View.GONE, collage.cellContainer.getVisibility());
        assertFalse(collage.isFinishing());
        collage.onBackPressed();
        assertTrue(collage.isFinishing());
    }

    /** Opens the collage as the home screen's Collage button does. */
    void open() {
        // setup runs create, start and resume, so the home screen's buttons are laid out and
        // clickable.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnCollage).performClick();
        // The collage is started for a result; its intent is kept so later tests can rebuild the
        // activity the same way.
        request = shadowOf(main).getNextStartedActivityForResult();
        controller = Robolectric.buildActivity(CollageActivity.class, request.intent).setup();
        collage = controller.get();
        idle();
    }

    void choose(int position) {
        RecyclerView list = collage.findViewById(R.id.collage_layout_list);
        // Clicking the preset's item view follows the same path as a user's tap.
        click(list.items.getChildAt(position));
    }

    /** Taps an empty cell and answers the photo picker with the photo. */
    void fill(int index, Uri photo) throws Exception {
        tap(index);
        ShadowActivity.IntentForResult pick = shadowOf(collage).getNextStartedActivityForResult();
        // The cell must launch the system photo picker, not some other intent.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.intent.getAction());
        shadowOf(collage).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // The bitmap is set only after loading, so checks made before it would see the
        // placeholder.
        waitFor(() -> cell(index).bitmap != null);
    }

    /** Selects a cell, taps Swap, then taps the other cell. */
    void swap(int from, int to) {
        tap(from);
        click(collage.swapButton);
        tap(to);
    }

    void chooseRatio(int item) {
        click(collage.findViewById(R.id.collage_btn_ratio));
        // The item index is the position in the ratio dialog's list.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(item);
        idle();
    }

    /** Opens a colour picker of the border dialog and picks black (no brightness). */
    void pickBlack(View dialog, int label) {
        click(find(dialog, Button.class, app.getString(label)));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof ColorPickerDialog);
        ((SeekBar) picker.findViewById(R.id.color_brightness)).setProgress(0);
        // Confirming applies the picked colour; idle inside click lets the canvas redraw before
        // the next read.
        click(picker.findViewById(R.id.color_ok));
    }

    CellState cell(int index) {
        // Reads the view model's session, which is what survives restarts, rather than the view's
        // copy.
        return collage.viewModel.session.cells.items.get(index);
    }

    RectF cellRect(int index) {
        // Converts the cell's layout bounds into view pixels so touches and pixel reads land
        // inside the cell.
        return collage.editorView.toPixelRect(collage.editorView.collage.cells.get(index).bounds);
    }

    float ratio() {
        // The cast keeps the division in floats; integer division would turn 16:9 into 1.
        return collage.editorView.getWidth() / (float) collage.editorView.getHeight();
    }

    int centre(int index) {
        RectF r = cellRect(index);
        return pixel(r.centerX(), r.centerY());
    }

    /** The colour at a fifth of a cell's width, mid-height (beside an empty cell's + sign). */
    int side(int index) {
        // For a 200 px wide cell starting at x = 0 this reads x = 40, clear of the centred + sign.
        RectF r = cellRect(index);
        return pixel(r.left + r.width() / 5, r.centerY());
    }

    /** The colour that the canvas shows at a point. */
    int pixel(float x, float y) {
        View view = collage.editorView;
        // The whole view is drawn anew on every call, so each read reflects the current state.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Coordinates are truncated to whole pixels.
        return bitmap.getPixel((int) x, (int) y);
    }

    void tap(int index) {
        RectF r = cellRect(index);
        // A drag with no movement, so a tap goes through the same down, move and up events.
        drag(r.centerX(), r.centerY(), r.centerX(), r.centerY());
    }

    void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        // Moving through the midpoint first gives gesture handling two steps of movement rather
        // than a single jump.
        touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
        // Idling runs the work posted by the gesture before the caller checks anything.
        idle();
    }

    /** Two fingers around (x, y) move apart from span `from` to span `to`. */
    void pinch(float x, float y, float from, float to) {
        // The first finger lands at the left end of the starting span.
        touch(MotionEvent.ACTION_DOWN, x - from / 2, y);
        // Shifting 1 by ACTION_POINTER_INDEX_SHIFT puts pointer index 1 into the action, marking
        // the second finger going down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - from / 2, x + from / 2, y);
        // Both fingers move to the new span around x; the zoom follows the ratio of the spans, so
        // 10 to 20 is 2x.
        touch(MotionEvent.ACTION_MOVE, x - to / 2, x + to / 2, y);
        // The second finger lifts before the first, in the order a real pinch ends.
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - to / 2, x + to / 2, y);
        touch(MotionEvent.ACTION_UP, x - to / 2, y);
        idle();
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with the same down and event time and no meta state.
        collage.editorView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    void touch(int action, float x0, float x1, float y) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0 and 1 match their indices, which the pointer-down and pointer-up
            // actions refer to.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = y;
        }
        long now = SystemClock.uptimeMillis();
        collage.editorView.dispatchTouchEvent(
                MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0));
    }

    static void click(View view) {
        // performClick returns true only when a click listener ran, so the assertion fails if the
        // view has no handler.
        assertTrue(view.performClick());
        idle();
    }

    /** The first view of a type (with a text, when given) under root. */
    static <T extends View> T find(View root, Class<T> type, String text) {
        // When text is given, root is cast to Button, so pass text only with a Button type; the
        // search is depth-first and returns the first match or null.
        if (type.isInstance(root) && (text == null || text.contentEquals(((Button) root).getText()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A 400x100 photo, its left half one colour and its right half another. */
    Uri photo(int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        Canvas canvas = new Canvas(bitmap);
        // Clipping to the right half makes drawColor paint only that half.
        canvas.clipRect(200, 0, 400, 100);
        canvas.drawColor(right);
        // Each call writes a new temp file, so every photo has its own uri.
        File file = File.createTempFile("photo", ".png", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static void idle() {
        // Runs the tasks queued on the main looper, so posted UI updates happen before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
