package com.renvetra.picture.paste.ui.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.renvetra.picture.paste.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone around the finish screens' tests: mounted external storage, a gallery (the MediaStore
 * provider) that keeps each inserted image's columns and bytes, test images on disk, and waiting
 * for background work that delivers to the main looper.
 */
public final class PhoneMedia extends ContentProvider {
    public final List<ContentValues> rows = new ArrayList<>();
    public final List<File> files = new ArrayList<>();
    /** A full or broken gallery: inserts are refused. */
    public boolean refuse;

    /** Mounts external storage and installs the gallery, as a phone has them. */
    public static PhoneMedia install() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return Robolectric.setupContentProvider(PhoneMedia.class, MediaStore.AUTHORITY);
    }

    /** A w×h PNG in the cache: the colour, with a black diagonal, so scaling and crops show. */
    public static String image(String name, int w, int h, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        for (int i = 0; i < Math.min(w, h); i++) {
            bitmap.setPixel(i, i, Color.BLACK);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The finish screen as the editor's export opens it; original may be null. */
    public static ActivityController<FinishActivity> openFinish(String merged, String original)
            throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinishActivity.class);
        intent.putExtra("EXTRA_MERGED_IMAGE", merged);
        if (original != null) {
            intent.putExtra("EXTRA_ORIGINAL_IMAGE", original);
        }
        ActivityController<FinishActivity> controller = Robolectric.buildActivity(FinishActivity.class, intent).setup();
        FinishActivity finish = controller.get();
        waitFor(() -> finish.mergedBitmap != null || finish.isFinishing());
        return controller;
    }

    /** Saves the shown image as the user does (Save, then Yes) and waits for the message. */
    public static void save(FinishActivity finish) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        finish.findViewById(R.id.saveBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
    }

    /** A finger dragged across the view's middle, from its left edge to the given fraction. */
    public static void drag(View view, float fraction) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float x = view.getWidth() * fraction;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs the main looper until the condition holds, while worker threads deliver to it. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (refuse) {
            return null;
        }
        rows.add(new ContentValues(values));
        files.add(new File(getContext().getCacheDir(), "gallery_" + rows.size()));
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        rows.get((int) ContentUris.parseId(uri) - 1).putAll(values);
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        files.get((int) ContentUris.parseId(uri) - 1).delete();
        return 1;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = files.get((int) ContentUris.parseId(uri) - 1);
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }
}
