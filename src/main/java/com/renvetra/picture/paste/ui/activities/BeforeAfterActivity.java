/*
 * Shows an original image and an edited image side by side in a before/after slider screen and
 * closes when either button is pressed. onCreate reads both image locations from the launching
 * Intent and loads each one at the display size through the BitmapLoader held by the LevelDefaults
 * object. Each load's subscription is stored in that object's disposables list. onDestroy disposes
 * those subscriptions and recycles every bitmap still held, either by the slider or by the
 * activity's own fields. Any missing path or failed load shows a message, logs the cause and
 * finishes the activity.
 */
package com.renvetra.picture.paste.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.views.BeforeAfterSliderView;

import java.util.ArrayList;

import np.NPFog;

import unnamed.BaseActivity;
import unnamed.ViewInsets;
import unnamed.ScreenSize;
import unnamed.BitmapLoader;
import unnamed.ThreadUtils;
import unnamed.LevelDefaults;
import unnamed.LoadResultConsumer;
import unnamed.ConsumerPair;
import unnamed.Observable;
import unnamed.Disposable;

public class BeforeAfterActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;

    public Button doneButton;
    public Button backButton;
    public BeforeAfterSliderView sliderView;

    /**
     * Both bitmaps are recycled and nulled in onDestroy when they are set and not already
     * recycled.
     */
    public Bitmap originalBitmap;
    public Bitmap editedBitmap;
    /**
     * Holds the disposables list, the BitmapLoader and a back-reference to this activity, and
     * onCreate reads all three from it.
     */
    public LevelDefaults loader;

    /**
     * e may be null, and the log line then has no suffix; with "timeout" it reads "Before/After:
     * Failed to load edited image: timeout". The user sees the message and the screen closes.
     */
    public final void onEditedImageLoadFailed(Throwable e) {
        showMessage(R.string.tLoadFail);
        BaseActivity.log("Before/After: Failed to load edited image".concat(e != null ? ": " + e.getMessage() : ""));
        finish();
    }

    /**
     * Uses its own string resource, so the user can tell a missing original from a failed edited
     * image.
     */
    public final void onOriginalImageLoadFailed(Throwable e) {
        showMessage(R.string.before_after_no_original);
        BaseActivity.log("Before/After: Failed to load original image".concat(e != null ? ": " + e.getMessage() : ""));
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NPFog.d(2132936451));
        this.loader = new LevelDefaults(this, new BitmapLoader(8, this));

        sliderView = findViewById(NPFog.d(2133263858));
        doneButton = findViewById(NPFog.d(2133264268));
        backButton = findViewById(NPFog.d(2133264241));

        // The null checks keep a layout that lacks either button from crashing with a
        // NullPointerException.
        if (doneButton != null) {
            doneButton.setOnClickListener(this);
        }
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }

        ViewInsets.setInsetsListener((LinearLayout) findViewById(NPFog.d(2133264077)), new ThreadUtils(1));
        ViewInsets.setInsetsListener((LinearLayout) findViewById(NPFog.d(2133264082)), new ThreadUtils(2));

        Intent intent = getIntent();
        // Without an Intent there are no image paths to show, so the screen reports the original
        // as missing and stops setting up.
        if (intent == null || this.loader == null) {
            onOriginalImageLoadFailed(null);
            return;
        }

        // Index 0 is the width and index 1 is the height. Both images are requested at this same
        // size.
        int[] screenSize = ScreenSize.measure(this);
        int displayWidth = screenSize[0];
        int displayHeight = screenSize[1];
        
        LevelDefaults activeViewModel = this.loader;
        ArrayList disposableList = (ArrayList) activeViewModel.disposables;
        BitmapLoader processingService = (BitmapLoader) activeViewModel.loader;
        BeforeAfterActivity currentActivity = (BeforeAfterActivity) activeViewModel.activity;
        
        String originalImagePath = intent.getStringExtra("EXTRA_ORIGINAL_IMAGE");
        String editedImagePath = intent.getStringExtra("EXTRA_MERGED_IMAGE");

        // The original is checked first and each check returns early. If both extras are absent,
        // only the original-failure message appears.
        if (originalImagePath == null || originalImagePath.isEmpty()) {
            currentActivity.onOriginalImageLoadFailed(null);
            return;
        }
        
        if (editedImagePath == null || editedImagePath.isEmpty()) {
            currentActivity.onEditedImageLoadFailed(null);
            return;
        }

        // Load original
        Observable originalObservable;
        if (originalImagePath.startsWith("content://")) {
            try {
                originalObservable = processingService.loadUri(Uri.parse(originalImagePath), displayWidth, displayHeight);
            } catch (Exception e) {
                originalObservable = null;
            }
        } else {
            originalObservable = BitmapLoader.loadPath(originalImagePath, displayWidth, displayHeight);
        }

        if (originalObservable != null) {
            // The pair is subscribed to the load and then kept in disposableList so onDestroy can
            // dispose it. The tags 0 and 1 here, and 2 and 3 for the edited image, tell the
            // consumers apart.
            ConsumerPair pair = new ConsumerPair(new LoadResultConsumer(currentActivity, 0), new LoadResultConsumer(currentActivity, 1), 1);
            originalObservable.subscribe(pair);
            disposableList.add(pair);
        } else {
            currentActivity.onOriginalImageLoadFailed(null);
        }

        // Load edited
        Observable editedObservable;
        if (editedImagePath.startsWith("content://")) {
            try {
                editedObservable = processingService.loadUri(Uri.parse(editedImagePath), displayWidth, displayHeight);
            } catch (Exception e) {
                editedObservable = null;
            }
        } else {
            editedObservable = BitmapLoader.loadPath(editedImagePath, displayWidth, displayHeight);
        }

        if (editedObservable != null) {
            ConsumerPair pair = new ConsumerPair(new LoadResultConsumer(currentActivity, 2), new LoadResultConsumer(currentActivity, 3), 1);
            editedObservable.subscribe(pair);
            disposableList.add(pair);
        } else {
            currentActivity.onEditedImageLoadFailed(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons have the same effect and only finish the screen.
        if (v.getId() == R.id.btnDone || v.getId() == R.id.backBtn) {
            finish();
            // The fade transition applies only when transitionsEnabled is set.
            if (transitionsEnabled) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Each subscription not already disposed is disposed. If any item throws, including a
        // failed cast to Disposable, the trace is printed and clear() is skipped.
        if (this.loader != null) {
            ArrayList disposables = (ArrayList) this.loader.disposables;
            try {
                for (Object item : disposables) {
                    Disposable d = (Disposable) item;
                    if (!d.isDisposed()) {
                        d.dispose();
                    }
                }
                disposables.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The isRecycled checks stop a bitmap from being recycled twice when the slider and the
        // activity fields refer to the same object. Each reference is nulled after its bitmap is
        // recycled.
        if (sliderView != null) {
            if (sliderView.originalBitmap != null && !sliderView.originalBitmap.isRecycled()) {
                sliderView.originalBitmap.recycle();
                sliderView.originalBitmap = null;
            }
            if (sliderView.editedBitmap != null && !sliderView.editedBitmap.isRecycled()) {
                sliderView.editedBitmap.recycle();
                sliderView.editedBitmap = null;
            }
        }
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (editedBitmap != null && !editedBitmap.isRecycled()) {
            editedBitmap.recycle();
            editedBitmap = null;
        }
    }
}
