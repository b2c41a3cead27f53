/*
 * Lets the user draw a frame of chosen colour, size, offset and corner radius around an image
 * passed in by file path or content uri, preview it, and return the saved result. onCreate builds
 * a FramePresenter around an ImageRepository, sets a starting style and begins an asynchronous
 * decode bounded by the screen size. ImageFrameCallback instances, told apart by their numeric
 * code, receive the load, render and colour-picker results. drawFrame renders frameStyle onto
 * sourceBitmap on a worker thread and runs one render at a time. Each load and render subscription
 * goes into the presenter's disposables list, which onDestroy disposes before recycling both
 * bitmaps.
 */
package com.renvetra.picture.paste.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.renvetra.picture.paste.R;
import com.priviren.core.presenter.views.text.TextViewRobotoRegular;

import app.image.AppEnvironment;

import java.util.ArrayList;

import np.NPFog;

import unnamed.BaseActivity;
import unnamed.BitmapLoader;
import unnamed.ColorPickerDialog;
import unnamed.ListenerHolder;
import unnamed.FramePresenter;
import unnamed.FrameSeekBarListener;
import unnamed.FrameStyle;
import unnamed.FrameTask;
import unnamed.ImageFrameCallback;
import unnamed.ImageRepository;
import unnamed.InsetsListener;
import unnamed.RxErrors;
import unnamed.ScreenSize;
import unnamed.ViewInsets;
import unnamed.Observable;
import unnamed.SubscribeOnObservable;
import unnamed.IoScheduler;
import unnamed.WorkerScheduler;
import unnamed.SchedulerProvider;
import unnamed.ConsumerPair;
import unnamed.ScheduledObserver;
import unnamed.Disposable;

public class ImageFrameActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_FLAG = 0;

    public ImageView previewImage;
    public TextViewRobotoRegular labelTitle;

    public View colorSwatch;
    public Button colorPickerButton;

    public SeekBar seekBarFrameSize, seekBarFrameOffset, seekBarCornerRadius;
    public TextViewRobotoRegular sizeValueLabel, radiusValueLabel;

    public Button applyButton;
    public Button backButton;

    /**
     * Holds the repository, the back-reference to this activity and the list of subscriptions;
     * load and render both go through it.
     */
    public FramePresenter subscriptionHolder;
    public FrameStyle frameStyle;

    /**
     * Decoded input image; drawFrame does nothing while it is null or recycled, and onDestroy
     * recycles it.
     */
    public Bitmap sourceBitmap;
    /**
     * Image that Apply saves; Apply shows a failure message and keeps the screen open while it is
     * null or recycled.
     */
    public Bitmap mergedBitmap;
    public int frameSizeProgress;
    public int frameOffsetProgress;
    public int cornerRadiusProgress;
    public boolean drawingFrame = false;
    /** A change came while a frame was being drawn: draw again once it is done. */
    public boolean redrawPending;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NPFog.d(2132936448));

        ListenerHolder contextAction = new ListenerHolder(9, this);
        BitmapLoader bitmapLoader = new BitmapLoader(8, this);
        subscriptionHolder = new FramePresenter();
        // The list must exist before any load or render starts, because every subscription is
        // added to it and onDestroy walks it.
        subscriptionHolder.disposables = new ArrayList<>();
        subscriptionHolder.host = this;
        subscriptionHolder.repository = new ImageRepository(9, bitmapLoader, contextAction);

        // Starting style is a white frame of size 20 with no offset and square corners; the swatch
        // below is painted from this colour.
        frameStyle = new FrameStyle();
        frameStyle.color = Color.WHITE;
        frameStyle.size = 20f;
        frameStyle.offset = 0f;
        frameStyle.cornerRadius = 0f;

        previewImage = findViewById(NPFog.d(2133264061));
        colorSwatch = findViewById(NPFog.d(2133264379));
        colorPickerButton = findViewById(NPFog.d(2133264270));
        seekBarFrameSize = findViewById(NPFog.d(2133263396));
        seekBarFrameOffset = findViewById(NPFog.d(2133264042));
        seekBarCornerRadius = findViewById(NPFog.d(2133263687));
        labelTitle = findViewById(NPFog.d(2133263395));
        sizeValueLabel = findViewById(NPFog.d(2133264041));
        radiusValueLabel = findViewById(NPFog.d(2133263686));
        applyButton = findViewById(NPFog.d(2133264276));
        backButton = findViewById(NPFog.d(2133264241));

        // A listener is attached only when its view was found, so a layout without one of these
        // buttons does not crash here.
        if (colorPickerButton != null) colorPickerButton.setOnClickListener(this);
        if (applyButton != null) applyButton.setOnClickListener(this);
        if (backButton != null) backButton.setOnClickListener(this);

        LinearLayout topBar = (LinearLayout) findViewById(NPFog.d(2133264077));
        InsetsListener topInsets = new InsetsListener(9);
        ViewInsets.setInsetsListener(topBar, topInsets);
        ViewInsets.setInsetsListener((LinearLayout) findViewById(NPFog.d(2133264082)), new InsetsListener(10));

        setSwatchColor(frameStyle.color);

        // Each bar gets its own listener instance, and the only difference between the three is
        // the tag: 0 for frame size, 1 for offset, 2 for corner radius.
        if (seekBarFrameSize != null) seekBarFrameSize.setOnSeekBarChangeListener(new FrameSeekBarListener(this, 0));
        if (seekBarFrameOffset != null) seekBarFrameOffset.setOnSeekBarChangeListener(new FrameSeekBarListener(this, 1));
        if (seekBarCornerRadius != null) seekBarCornerRadius.setOnSeekBarChangeListener(new FrameSeekBarListener(this, 2));

        Intent intent = getIntent();
        // Without a launching intent there is no image path to load, so the screen reports a load
        // failure and closes.
        if (intent == null || subscriptionHolder == null) {
            onLoadFailed(null);
            return;
        }

        // The decode is bounded by the screen width and height, taken from the first two entries
        // of the returned array.
        int[] screenSize = ScreenSize.measure(this);
        int screenWidth = screenSize[0];
        int screenHeight = screenSize[1];

        FramePresenter presenter = subscriptionHolder;
        ImageFrameActivity host = (ImageFrameActivity) presenter.host;
        String imagePath = intent.getStringExtra("EXTRA_MERGED_IMAGE");
        // A missing or empty extra ends the screen through onLoadFailed before any loader is
        // touched.
        if (imagePath == null || imagePath.isEmpty()) {
            host.onLoadFailed(null);
            return;
        }
        BitmapLoader loader = (BitmapLoader) ((ImageRepository) presenter.repository).loader;
        Observable source;
        // Content uris are resolved through the loader instance, and any other string is treated
        // as a file path for the static loader.
        if (imagePath.startsWith("content://")) {
            source = null;
            try {
                // If loadUri throws, source stays null and the else branch below reports the
                // failure.
                source = loader.loadUri(Uri.parse(imagePath), screenWidth, screenHeight);
            } catch (Exception e) {
                // an unreadable uri is reported as a load failure below
            }
        } else {
            source = BitmapLoader.loadPath(imagePath, screenWidth, screenHeight);
        }
        if (source != null) {
            // Callback codes 1 and 2 are paired into one observer for the decode's result and
            // error; the observer is stored so onDestroy can dispose it.
            ImageFrameCallback onLoaded = new ImageFrameCallback(host, 1);
            ImageFrameCallback onError = new ImageFrameCallback(host, 2);
            ConsumerPair observer = new ConsumerPair(onLoaded, onError, 1);
            source.subscribe(observer);
            ((ArrayList) presenter.disposables).add(observer);
        } else {
            host.onLoadFailed(null);
        }
    }

    public final void drawFrame() {

        // A request that arrives during a render is not lost: it is recorded in redrawPending, and
        // the guard below then returns without starting a second render.
        if (drawingFrame) {
            redrawPending = true;
        }
        // One frame is drawn at a time: drawingFrame is set before any work and cleared by the
        // result or error callback. It also waits until a decoded, unrecycled source bitmap exists.
        if (sourceBitmap == null || sourceBitmap.isRecycled() || drawingFrame || subscriptionHolder == null) {
            return;
        }
        // Set before subscribing, so a request that arrives before the render finishes takes the
        // pending path above.
        drawingFrame = true;
        FramePresenter presenter = subscriptionHolder;
        ImageFrameActivity host = (ImageFrameActivity) presenter.host;
        ImageRepository repository = (ImageRepository) presenter.repository;
        // draw the frame on a worker thread and deliver the result on the main thread
        FrameTask task = new FrameTask(2, repository, sourceBitmap, frameStyle);
        // The frame task runs on IoScheduler.io, and the ScheduledObserver below moves its result
        // and error onto the main-thread scheduler.
        Observable source = new SubscribeOnObservable(0, task).subscribeOn(IoScheduler.io);
        WorkerScheduler mainScheduler = SchedulerProvider.mainThread();
        ImageFrameCallback onFramed = new ImageFrameCallback(host, 3);
        ImageFrameCallback onError = new ImageFrameCallback(host, 4);
        ConsumerPair observer = new ConsumerPair(onFramed, onError, 1);
        try {
            // A NullPointerException is rethrown as is, fatal errors are rethrown by throwIfFatal,
            // and any other throwable is wrapped in a NullPointerException with the original kept
            // as its cause.
            source.subscribe(new ScheduledObserver(observer, mainScheduler));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            RxErrors.throwIfFatal(e);
            NullPointerException failure = new NullPointerException("subscribeActual failed");
            failure.initCause(e);
            throw failure;
        }
        ((ArrayList) presenter.disposables).add(observer);
    }

    /**
     * With a null throwable the log line is just "ImageFrame: Failed to load image"; a throwable
     * with message "denied" adds ": denied". The screen always finishes afterwards.
     */
    public final void onLoadFailed(Throwable throwable) {
        showMessage(R.string.tLoadFail);
        logError("ImageFrame: Failed to load image" + (throwable != null ? ": " + throwable.getMessage() : ""));
        finish();
    }

    /**
     * A new rounded-rectangle drawable is built on each call, so the swatch shows exactly the
     * colour passed in, with corners from the size_5 dimension.
     */
    public final void setSwatchColor(int color) {
        if (colorSwatch != null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(color);
            drawable.setCornerRadius(getResources().getDimension(R.dimen.size_5));
            colorSwatch.setBackground(drawable);
        }
    }

    public final void showSizeValue(float dp) {
        if (sizeValueLabel != null) {
            // %.0f rounds half up with no decimals: 12.5 becomes "13dp" and 20 becomes "20dp".
            sizeValueLabel.setText(String.format("%.0fdp", dp));
        }
    }

    public final void showRadiusValue(float dp) {
        if (radiusValueLabel != null) {
            radiusValueLabel.setText(String.format("%.0fdp", dp));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnColorPicker) {
            // The picker opens on the current frame colour, and its choice is handed to callback
            // code 0.
            ColorPickerDialog cp = new ColorPickerDialog(this, frameStyle.color);
            cp.listener = new ImageFrameCallback(this, 0);
            cp.show();
        } else if (v.getId() == R.id.btnApply) {
            // Nothing to save: a message is shown and the screen stays open so the user can keep
            // editing.
            if (mergedBitmap == null || mergedBitmap.isRecycled() || subscriptionHolder == null) {
                showMessage(R.string.tMergeFail);
                return;
            }
            try {
                String savedPath = AppEnvironment.saveBitmapToStorage(this, mergedBitmap, true);
                // A null or empty saved path counts as a failure and returns RESULT_CANCELED.
                if (savedPath != null && !savedPath.isEmpty()) {
                    Intent result = new Intent();
                    result.putExtra("EXTRA_FRAMED_IMAGE", savedPath);
                    setResult(RESULT_OK, result);
                } else {
                    setResult(RESULT_CANCELED);
                    showMessage(R.string.tMergeFail);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                setResult(RESULT_CANCELED);
                showMessage(R.string.tMergeFail);
            } catch (Exception e) {
                e.printStackTrace();
                setResult(RESULT_CANCELED);
                showMessage(R.string.tMergeFail);
            }
            // Reached after success or failure, so once the bitmap exists Apply always closes the
            // screen with a result set.
            finish();
            if (transitionsEnabled) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        } else if (v.getId() == R.id.backBtn) {
            finish();
            if (transitionsEnabled) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Every subscription not yet disposed is disposed, then the list is emptied; an exception
        // stops the loop and is only printed.
        if (subscriptionHolder != null) {
            ArrayList subscriptions = (ArrayList) subscriptionHolder.disposables;
            try {
                for (Object item : subscriptions) {
                    Disposable s = (Disposable) item;
                    if (!s.isDisposed()) s.dispose();
                }
                subscriptions.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each bitmap is recycled only if still live and then nulled, so a later null-or-recycled
        // check treats it as absent.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if (mergedBitmap != null && !mergedBitmap.isRecycled()) {
            mergedBitmap.recycle();
            mergedBitmap = null;
        }
    }
}
