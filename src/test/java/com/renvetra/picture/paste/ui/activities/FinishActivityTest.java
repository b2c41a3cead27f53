/*
 * Exercises FinishActivity on a 300 by 500 blue image with PhoneMedia's fake gallery: showing the
 * image, saving with and without a watermark, saving when the gallery refuses, sharing in each
 * ratio, the storage permission below Android 10, ads for free and premium users, back navigation,
 * and unreadable input. The gallery field records the rows inserted and the files written, and its
 * refuse flag makes it refuse the image. openFinish and save come from PhoneMedia, while share
 * walks the share sheet and returns the intent wrapped in the chooser. Saving and sharing finish
 * after the click returns, so these paths wait with waitFor.
 */
package com.renvetra.picture.paste.ui.activities;

import static com.renvetra.picture.paste.ui.activities.PhoneMedia.openFinish;
import static com.renvetra.picture.paste.ui.activities.PhoneMedia.save;
import static com.renvetra.picture.paste.ui.activities.PhoneMedia.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renvetra.picture.paste.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.PrefsNameProvider;
import unnamed.PremiumState;
import unnamed.RemoveAdsDialog;
import unnamed.ShareDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinishActivityTest {
    private static final int BLUE = Color.rgb(40, 160, 220);
    private final Application app = RuntimeEnvironment.getApplication();
    private PhoneMedia gallery;
    private String merged;

    @Before
    public void setUp() throws Exception {
        // A fresh fake gallery for each test, so row and file counts start at zero.
        gallery = PhoneMedia.install();
        merged = PhoneMedia.image("merged.png", 300, 500, BLUE);
    }

    /** The exported image shows fitted to the screen; the toggle swaps to full width and back. */
    @Test
    public void showsTheImageFittedThenFull() throws Exception {
        FinishActivity finish = openFinish(merged, null).get();
        // assertSame shows the view displays the very bitmap the screen holds, not a copy.
        assertSame(finish.mergedBitmap, ((BitmapDrawable) finish.finalImageWrapView.getDrawable()).getBitmap());
        // The full-width scroll view stays hidden until the toggle is pressed.
        assertEquals(View.GONE, finish.scrollView.getVisibility());

        Button toggle = finish.findViewById(R.id.fillfullBtn);
        toggle.performClick();
        assertEquals(View.VISIBLE, finish.scrollView.getVisibility());
        assertEquals(View.GONE, finish.finalImageWrapView.getVisibility());
        // After one press the button offers to fit the image, and after the second press to show
        // it full again.
        assertEquals(app.getString(R.string.fitimage), toggle.getText().toString());
        toggle.performClick();
        assertEquals(View.VISIBLE, finish.finalImageWrapView.getVisibility());
        assertEquals(app.getString(R.string.fullimage), toggle.getText().toString());
    }

    /**
     * Save asks first; "no" saves nothing, "yes" writes the watermarked image to the gallery and
     * remembers it, and a second save reuses it.
     */
    @Test
    public void saveAsksThenWritesTheWatermarkedImageToTheGallery() throws Exception {
        FinishActivity finish = openFinish(merged, null).get();
        finish.findViewById(R.id.saveBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Declining only closes the dialog; the single row counted after the next save shows the
        // declined save wrote nothing.
        confirm.findViewById(R.id.confirm_negative).performClick();
        assertFalse(confirm.isShowing());

        save(finish);
        assertEquals(1, gallery.rows.size());
        assertEquals(app.getString(R.string.timagesaved), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, finish.saveProgressLayout.getVisibility());
        ContentValues row = gallery.rows.get(0);
        assertEquals("Pictures/Picture_Paste", row.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        // An IS_PENDING of 0 means the row was released after writing, so the gallery can show it.
        assertEquals(0, (int) row.getAsInteger(MediaStore.Images.Media.IS_PENDING));
        assertEquals(finish.savedImageUri.toString(),
                PrefsNameProvider.getPreferences(app).getString("lastSavedImageUri", null));
        Bitmap saved = BitmapFactory.decodeFile(gallery.files.get(0).getPath());
        // The centre pixel (150, 250) of the 300 by 500 image keeps the image colour.
        assertEquals(BLUE, saved.getPixel(150, 250));
        // The watermark's band sits at the bottom middle.
        assertNotEquals(BLUE, saved.getPixel(150, 491));

        save(finish);
        // Still one row after the second save, so no second gallery entry was made.
        assertEquals(1, gallery.rows.size());
    }

    /** With the watermark setting off the gallery gets the image exactly as shown. */
    @Test
    public void withoutTheWatermarkTheImageIsSavedAsShown() throws Exception {
        // commit writes the setting synchronously, before the screen is opened and reads it.
        PrefsNameProvider.getPreferences(app).edit().putBoolean("watermarkChk", false).commit();
        FinishActivity finish = openFinish(merged, null).get();
        save(finish);
        // sameAs compares size, config and every pixel, so the saved PNG must match the shown
        // bitmap exactly.
        assertTrue(BitmapFactory.decodeFile(gallery.files.get(0).getPath()).sameAs(finish.mergedBitmap));
    }

    /** Each ratio of the share sheet sends a centre crop with the caption; the original goes uncropped. */
    @Test
    public void shareSendsEachRatioAndTheOriginalUncropped() throws Exception {
        FinishActivity finish = openFinish(merged, null).get();
        // Expected sizes from a 300 by 500 source: 1:1 gives 300 by 300, 4:5 gives 300 by 375,
        // 9:16 keeps the height with 500 * 9 / 16 = 281.25 giving 281, and 16:9 keeps the width
        // with 300 * 9 / 16 = 168.75 giving 169.
        int[][] ratios = {{R.id.share_ratio_original, 300, 500}, {R.id.share_ratio_1_1, 300, 300},
                {R.id.share_ratio_4_5, 300, 375}, {R.id.share_ratio_9_16, 281, 500}, {R.id.share_ratio_16_9, 300, 169}};
        for (int[] ratio : ratios) {
            Intent send = share(finish, ratio[0], "caption");
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            Bitmap shared = BitmapFactory.decodeStream(app.getContentResolver().openInputStream(stream));
            assertEquals(ratio[1], shared.getWidth());
            assertEquals(ratio[2], shared.getHeight());
            assertEquals("caption", send.getStringExtra(Intent.EXTRA_TEXT));
        }
        // Five shares leave one gallery row, so the image is stored at most once however often it
        // is shared.
        assertEquals(1, gallery.rows.size());
    }

    /** When the gallery refuses the image it is saved as a file in Pictures/Picture_Paste and shares from there. */
    @Test
    public void whenTheGalleryRefusesTheImageIsSavedAsAFile() throws Exception {
        // Set before opening, so the first save is refused by the gallery.
        gallery.refuse = true;
        FinishActivity finish = openFinish(merged, null).get();
        save(finish);
        // The saved URI is then a file URI whose path is the file itself.
        File file = new File(finish.savedImageUri.getPath());
        assertTrue(file.exists());
        assertEquals("Picture_Paste", file.getParentFile().getName());
        // Only a gallery save is remembered; the file fallback leaves the preference unset.
        assertNull(PrefsNameProvider.getPreferences(app).getString("lastSavedImageUri", null));
        assertEquals(Intent.ACTION_SEND, share(finish, R.id.share_ratio_original, "").getAction());
    }

    /** Below Android 10 a save first asks for storage: a refusal says so, a grant saves. */
    @Test
    public void belowAndroid10SavingWaitsForTheStoragePermission() throws Exception {
        FinishActivity finish = openFinish(merged, null).get();
        finish.findViewById(R.id.saveBtn).performClick();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is faked as Android 9 only around the confirm click, and the finally block
        // restores it so later code sees the real version.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        ShadowActivity.PermissionsRequest request = shadowOf(finish).getLastRequestedPermission();
        // Request code 1 belongs to saving; the share check below uses 2.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // The result is delivered directly: a denial shows the storage message and writes nothing.
        finish.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.permission_storage), ShadowToast.getTextOfLatestToast());
        assertTrue(gallery.rows.isEmpty());
        finish.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant carries out the waiting save, which completes after this call returns.
        waitFor(() -> finish.savedImageUri != null);

        // Once granted, a share (code 2) goes on without asking.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        finish.checkStoragePermission(2);
        // No new request was made: the last request is still the one from the save.
        assertSame(request, shadowOf(finish).getLastRequestedPermission());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    /** Free users get the banner and the remove-ads button, which opens its dialog. */
    @Test
    public void freeUserSeesTheBannerAndRemoveAdsOpensItsDialog() throws Exception {
        FinishActivity finish = openFinish(merged, null).get();
        assertEquals(View.VISIBLE, finish.adView.getVisibility());
        // The banner container holds one child for a free user, and none for premium below.
        assertEquals(1, finish.adView.getChildCount());
        assertEquals(View.VISIBLE, finish.removeAdsButton.getVisibility());
        finish.removeAdsButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RemoveAdsDialog);
    }

    /** Premium users see neither; a purchase made while away hides the button on return. */
    @Test
    public void premiumHidesTheBannerAndTheButton() throws Exception {
        ActivityController<FinishActivity> controller = openFinish(merged, null);
        controller.pause();
        PremiumState.getInstance(app).setPremium(true);
        // Premium was set while the screen was paused, so only the resume can hide the button.
        controller.resume();
        assertEquals(View.GONE, controller.get().removeAdsButton.getVisibility());

        FinishActivity premium = openFinish(merged, null).get();
        assertEquals(View.GONE, premium.adView.getVisibility());
        assertEquals(0, premium.adView.getChildCount());
        assertEquals(View.GONE, premium.removeAdsButton.getVisibility());
    }

    /** Back, by key or by button, leaves the screen. */
    @Test
    public void backLeaves() throws Exception {
        FinishActivity finish = openFinish(merged, null).get();
        finish.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A full back press is a down event followed by an up event.
        finish.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(finish.isFinishing());
        FinishActivity other = openFinish(merged, null).get();
        other.findViewById(R.id.backBtn).performClick();
        assertTrue(other.isFinishing());
    }

    /** Without an image, or with one that can't be read, the screen closes; the latter says so. */
    @Test
    public void closesWithoutAReadableImage() throws Exception {
        Intent bare = new Intent(app, FinishActivity.class);
        // With no image extra at all, the screen closes during setup.
        assertTrue(Robolectric.buildActivity(FinishActivity.class, bare).setup().get().isFinishing());
        // The path names a file that doesn't exist; only this case is checked for the merge
        // failure toast.
        assertTrue(openFinish(new File(app.getCacheDir(), "gone.png").getPath(), null).get().isFinishing());
        assertEquals(app.getString(R.string.tMergeFail), ShadowToast.getTextOfLatestToast());
    }

    /** Shares through the sheet with the ratio and caption; returns the intent sent to the chooser. */
    private static Intent share(FinishActivity finish, int ratio, String caption) throws InterruptedException {
        finish.findViewById(R.id.shareBtn).performClick();
        // The sheet can open after the click returns, so the test waits until the latest dialog is
        // a ShareDialog that is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.share_caption)).setText(caption);
        sheet.findViewById(ratio).performClick();
        sheet.findViewById(R.id.share_send).performClick();
        // peek leaves the intent queued, so the get below still receives it.
        waitFor(() -> shadowOf(finish).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(finish).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent as its EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
