/*
 * Shows the finished merged picture and lets the user save it, share it, frame it, compare it with
 * the original, or switch between a fitted and a scrollable full view. It also shows a banner and
 * interstitial ad to non-premium users, and it requests an in-app review after a save. onCreate
 * finds every required view, builds an ImageSaver around an ImageRepository, picks a review
 * manager from the installing store, and passes the launch intent to applyResult. Save and share
 * run the repository work on the io scheduler and deliver to FinishActivityCallback on the main
 * thread, and savedImageUri caches the resulting uri for reuse. onDestroy disposes the observers
 * recorded in the saver's subscriptions list.
 */
package com.renvetra.picture.paste.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.renvetra.picture.paste.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.priviren.core.presenter.views.button.PPButtonView;
import com.priviren.core.presenter.views.text.TextViewRobotoRegular;

import java.util.ArrayList;

import np.NPFog;

import unnamed.ActivityTask;
import unnamed.AdEventListener;
import unnamed.BackPressedCallback;
import unnamed.BaseActivity;
import unnamed.ConfirmDialog;
import unnamed.DialogCancelListener;
import unnamed.ErrorCallback;
import unnamed.FinishActivityCallback;
import unnamed.ImageSaver;
import unnamed.InsetsListener;
import unnamed.InstallSourceHelper;
import unnamed.InstallSourceInfoHelper;
import unnamed.ListenerHolder;
import unnamed.NoopReviewManager;
import unnamed.PendingRequest;
import unnamed.PermissionCompat;
import unnamed.PlayReviewManager;
import unnamed.PremiumState;
import unnamed.RemoveAdsDialog;
import unnamed.ReviewClient;
import unnamed.ReviewHost;
import unnamed.ReviewManager;
import unnamed.ReviewResponseListener;
import unnamed.ReviewService;
import unnamed.SchedulerProvider;
import unnamed.ScreenSize;
import unnamed.ShareDialog;
import unnamed.StringHelper;
import unnamed.ViewInsets;
import unnamed.ViewLookup;
import unnamed.InsetsPaddingListener;
import unnamed.Analytics;
import unnamed.Observable;
import unnamed.SubscribeOnObservable;
import unnamed.IoScheduler;
import unnamed.WorkerScheduler;
import unnamed.ConsumerPair;
import unnamed.ScheduledObserver;
import unnamed.RxErrors;
import unnamed.Disposable;
import unnamed.ActionRunner;
import unnamed.BitmapLoader;
import unnamed.ImageRepository;
import unnamed.SaveConfirmListener;

public class FinishActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_STATE = 0;
    public AdView adView;
    public ImageView finalImageView;
    public ImageView finalImageWrapView;
    public PPButtonView fillFullButton;
    public boolean frameFlag = false;
    public ReviewManager reviewManager;
    /**
     * Set just before the remove-ads dialog is shown, so showReviewPrompt shows it at most once
     * per activity instance.
     */
    public boolean reviewPromptShown = false;
    public ScrollView scrollView;
    /**
     * Once set, saveBitmap and shareBitmap skip the repository and reuse this uri.
     * onActivityResult clears it when a framed image replaces the picture.
     */
    public Uri savedImageUri;
    public RelativeLayout saveProgressLayout;
    public TextViewRobotoRegular saveText;
    public boolean shareFlag = false;
    public Bitmap mergedBitmap;
    public PPButtonView removeAdsButton;
    public String originalImagePath;
    /**
     * When this is null, saveBitmap and shareBitmap only hide the progress layout, log, and show a
     * failure message.
     */
    public ImageSaver imageSaver;
    /**
     * onDestroy detaches its callback and drops it, so a late response cannot reach this destroyed
     * activity.
     */
    public PendingRequest pendingRequest;

    /**
     * Bound to the main looper, so posted tasks run on the UI thread. onDestroy removes
     * hideProgressTask from it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posted 800 ms after a successful save or share. onDestroy removes it so it never runs after
     * the activity is gone.
     */
    public final ActivityTask hideProgressTask = new ActivityTask(6, this);

    /**
     * A non-null uri means the save worked. The uri is cached, a review is requested, and the
     * delayed task is posted. A null uri is logged and reported. The progress layout is hidden
     * first on both paths.
     */
    public final void onSaveComplete(Uri uri) {
        saveProgressLayout.setVisibility(View.GONE);
        if (uri != null) {
            showMessage(R.string.timagesaved);
            savedImageUri = uri;

            // Only the save path requests a review. onShareComplete does not.
            reviewManager.requestReview();

            mainHandler.postDelayed(hideProgressTask, 800);
        } else {
            saveProgressLayout.setVisibility(View.GONE);
            Analytics.getInstance().logError("Failed to save image");
            showMessage(R.string.timagenotsaved);
        }
    }

    /**
     * Handles a share like onSaveComplete handles a save, but on success it opens a ShareDialog
     * for the uri instead of showing a message or requesting a review.
     */
    public final void onShareComplete(Uri uri) {
        saveProgressLayout.setVisibility(View.GONE);
        if (uri != null) {
            savedImageUri = uri;
            new ShareDialog(this, uri).show();
            mainHandler.postDelayed(hideProgressTask, 800);
        } else {
            saveProgressLayout.setVisibility(View.GONE);
            Analytics.getInstance().logError("Failed to share image");
            showMessage(R.string.timagenotshared);
        }
    }

    /**
     * Request code 1 means save and 2 means share. With the permission already granted, any other
     * code does nothing. The share button calls this only on Android 9 and lower.
     */
    public final void checkStoragePermission(int requestCode) {
        // Without the permission, it is asked for and the action is deferred to
        // onRequestPermissionsResult.
        if (PermissionCompat.checkSelfPermission(this,
                "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            PermissionCompat.requestPermissions(this,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
        } else if (requestCode == 1) { // SAVE
            saveBitmap(mergedBitmap);
        } else if (requestCode == 2) { // SHARE
            shareBitmap(mergedBitmap);
        }
    }

    /**
     * Each guard returns before the flag is set, so a skipped call (premium user or finishing
     * activity) leaves the prompt available for a later call.
     */
    public final void showReviewPrompt() {
        if (reviewPromptShown) {
            return;
        }
        if (PremiumState.getInstance(this).isPremium()) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        reviewPromptShown = true;
        new RemoveAdsDialog(this).show();
    }

    /**
     * The bitmap is written through the saver's repository on the io scheduler. The result is
     * delivered on the main thread to FinishActivityCallback objects bound to the host.
     */
    public final void saveBitmap(Bitmap bitmap) {
        ImageSaver saver = imageSaver;
        if (saver == null) {
            saveProgressLayout.setVisibility(View.GONE);
            Analytics.getInstance().logError("Failed to save image");
            showMessage(R.string.timagenotsaved);
            return;
        }
        // If an earlier save or share already produced a uri, nothing is written again.
        // onSaveComplete still shows the saved message, requests a review and posts the hide task.
        Uri existing = savedImageUri;
        if (existing != null) {
            onSaveComplete(existing);
            return;
        }
        // host and repository are the objects onCreate stored on the saver, cast back to their
        // concrete types.
        FinishActivity host = (FinishActivity) saver.host;
        host.saveText.setText(R.string.saveProgress);
        host.saveProgressLayout.setVisibility(View.VISIBLE);
        ImageRepository repository = (ImageRepository) saver.repository;
        // The ActionRunner carries the repository and bitmap. subscribeOn moves its work onto the
        // io scheduler, off the UI thread.
        ActionRunner callable = new ActionRunner(4, repository, bitmap);
        Observable source = new SubscribeOnObservable(0, callable).subscribeOn(IoScheduler.io);
        WorkerScheduler mainScheduler = SchedulerProvider.mainThread();
        // Save uses callback codes 2 and 3, and shareBitmap uses 4 and 5. These numbers are the
        // only difference between the two paths' success and error callbacks.
        FinishActivityCallback onSuccess = new FinishActivityCallback(host, 2);
        FinishActivityCallback onError = new FinishActivityCallback(host, 3);
        ConsumerPair observer = new ConsumerPair(onSuccess, onError, 1);
        try {
            // ScheduledObserver hands results to the observer on the main-thread scheduler, so the
            // callbacks may touch views.
            source.subscribeActual(new ScheduledObserver(observer, mainScheduler));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            RxErrors.throwIfFatal(e);
            NullPointerException failure = new NullPointerException("subscribeActual failed");
            failure.initCause(e);
            throw failure;
        }
        ((ArrayList) saver.subscriptions).add(observer);
    }

    /**
     * Mirrors saveBitmap with the share progress text and callback codes 4 and 5. Because the
     * cached uri is shared, sharing after a save reuses the saved file instead of writing a second
     * one.
     */
    public final void shareBitmap(Bitmap bitmap) {
        ImageSaver saver = this.imageSaver;
        if (saver == null) {
            this.saveProgressLayout.setVisibility(View.GONE);
            Analytics.getInstance().logError("Failed to share image");
            showMessage(R.string.timagenotshared);
            return;
        }

        Uri uri = this.savedImageUri;
        if (uri != null) {
            this.onShareComplete(uri);
            return;
        }
        FinishActivity host = (FinishActivity) saver.host;
        host.saveText.setText(R.string.shareProgress);
        host.saveProgressLayout.setVisibility(View.VISIBLE);
        ImageRepository repository = (ImageRepository) saver.repository;
        ActionRunner callable = new ActionRunner(4, repository, bitmap);
        Observable source = new SubscribeOnObservable(0, callable).subscribeOn(IoScheduler.io);
        WorkerScheduler mainScheduler = SchedulerProvider.mainThread();
        FinishActivityCallback onSuccess = new FinishActivityCallback(host, 4);
        FinishActivityCallback onError = new FinishActivityCallback(host, 5);
        ConsumerPair observer = new ConsumerPair(onSuccess, onError, 1);
        try {
            source.subscribeActual(new ScheduledObserver(observer, mainScheduler));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            RxErrors.throwIfFatal(e);
            NullPointerException failure = new NullPointerException("subscribeActual failed");
            failure.initCause(e);
            throw failure;
        }
        ((ArrayList) saver.subscriptions).add(observer);
    }

    /**
     * removeAdsButton stays null until onCreate assigns it, and onResume calls this too, so the
     * null check guards that case.
     */
    public final void updateRemoveAdsVisibility() {
        if (removeAdsButton == null)
            return;
        boolean removed = PremiumState.getInstance(this).isPremium();
        removeAdsButton.setVisibility(removed ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 3 is the one used when the frame button starts ImageFrameActivity.
        // Cancelled results and results without data are ignored.
        if (requestCode == 3 && resultCode == RESULT_OK && intent != null) {
            String framedPath = intent.getStringExtra(
                    "EXTRA_FRAMED_IMAGE");
            if (framedPath != null && !framedPath.isEmpty()
                    && imageSaver != null) {
                // The framed path is repackaged under the same extra name onCreate reads, so
                // applyResult handles it like the launch intent. getIntent() is not replaced, so
                // the frame and before/after buttons still use the path from the launch intent.
                // The uri of an earlier save is the unframed image, so a later save or share
                // writes the framed one.
                savedImageUri = null;
                Intent resultData = new Intent();
                resultData.putExtra("EXTRA_MERGED_IMAGE", framedPath);
                // The screen width and height are passed to applyResult in the same order onCreate
                // uses for the launch intent.
                int[] size = ScreenSize.measure(this);
                int screenWidth = size[0];
                int screenHeight = size[1];
                imageSaver.applyResult(screenWidth, screenHeight, resultData);
            }
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.saveBtn) {

            // Saving asks for confirmation first. The positive listener gets this activity and the
            // dialog, and the negative one dismisses the dialog.
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setMessage(getString(NPFog.d(2134836551)));
            confirmDialog.setPositiveButton(getString(NPFog.d(2134837155)),
                    new SaveConfirmListener(1, this, confirmDialog));
            confirmDialog.setNegativeButton(getString(NPFog.d(2134837158)),
                    new DialogCancelListener(confirmDialog, 1));
            confirmDialog.show();
            return;
        }

        if (view.getId() == R.id.fillfullBtn) {
            // If the wrapped image is visible, it is swapped for the scroll view and the label
            // becomes "fit"; otherwise the reverse. After any click exactly one of the two views is
            // visible.
            int currentVisibility = finalImageWrapView.getVisibility();
            boolean shouldShowScroll = currentVisibility == View.VISIBLE;
            scrollView.setVisibility(shouldShowScroll ? View.VISIBLE : View.GONE);
            finalImageWrapView.setVisibility(shouldShowScroll ? View.GONE : View.VISIBLE);
            fillFullButton.setText(shouldShowScroll
                            ? R.string.fitimage : R.string.fullimage);

            return;
        }

        if (view.getId() == R.id.shareBtn) {
            // On Android 10 and later, sharing goes straight to shareBitmap. On Android 9 and
            // lower, the storage permission is checked first with request code 2.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                shareBitmap(mergedBitmap);
            } else {
                checkStoragePermission(2);
            }
            return;
        }

        // The merged image path is read from the launch intent. A missing or empty path shows a
        // load failure and starts nothing. The framed result comes back in onActivityResult under
        // code 3.
        if (view.getId() == R.id.frameBtn) {
            Intent intent = getIntent();
            if (intent == null || !intent.hasExtra("EXTRA_MERGED_IMAGE")) {
                showMessage(R.string.tLoadFail);
                return;
            }
            String mergedPath = intent.getStringExtra("EXTRA_MERGED_IMAGE");
            if (mergedPath == null || mergedPath.isEmpty()) {
                showMessage(R.string.tLoadFail);
                return;
            }
            Intent frameIntent = new Intent(this,
                    ImageFrameActivity.class);
            frameIntent.putExtra("EXTRA_MERGED_IMAGE", mergedPath);
            startActivityForResult(frameIntent, 3);
            if (transitionsEnabled) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            return;
        }
        // Needs both the original path read in onCreate and the merged path from the launch
        // intent. Unlike framing, this activity is started without a result.
        if (view.getId() == R.id.beforeAfterBtn) {
            if (!StringHelper.isNotEmpty(originalImagePath)) {
                showMessage(R.string.before_after_no_original);
                return;
            }
            Intent intent = getIntent();
            if (intent == null || !intent.hasExtra("EXTRA_MERGED_IMAGE")) {
                showMessage(R.string.tLoadFail);
                return;
            }
            String mergedPath = intent.getStringExtra("EXTRA_MERGED_IMAGE");
            if (mergedPath == null || mergedPath.isEmpty()) {
                showMessage(R.string.tLoadFail);
                return;
            }
            Intent baIntent = new Intent(FinishActivity.this,
                    BeforeAfterActivity.class);
            baIntent.putExtra("EXTRA_ORIGINAL_IMAGE", originalImagePath);
            baIntent.putExtra("EXTRA_MERGED_IMAGE", mergedPath);
            startActivity(baIntent);
            if (transitionsEnabled) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            return;
        }
        // The fade transition is applied after finish so it covers this activity closing.
        if (view.getId() == R.id.backBtn) {
            finish();
            if (transitionsEnabled) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            return;
        }
        if (view.getId() == R.id.removeAdsBtn) {
            new RemoveAdsDialog(this).show();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is inflated without a parent and is only attached by setContentView once
        // every required view has been found.
        View root = getLayoutInflater().inflate(R.layout.activity_finish, null, false);
        int missingId;
        // Before each lookup, missingId is set to the id being looked up. The first null breaks
        // out of the block, and the code after it reports that id's resource name. For example, a
        // layout without shareBtn stops at shareBtn, and nothing after it is looked up or wired.
        lookup:
        {
            missingId = R.id.adBannerFinish;
            AdView adBanner = (AdView) ViewLookup.findChildViewById(root, R.id.adBannerFinish);
            if (adBanner == null) break lookup;
            missingId = R.id.backBtn;
            PPButtonView backButton = (PPButtonView) ViewLookup.findChildViewById(root, R.id.backBtn);
            if (backButton == null) break lookup;
            missingId = R.id.beforeAfterBtn;
            PPButtonView beforeAfterButton = (PPButtonView) ViewLookup.findChildViewById(root, R.id.beforeAfterBtn);
            if (beforeAfterButton == null) break lookup;
            // The divider's lookup result is ignored, so its absence does not stop setup.
            ViewLookup.findChildViewById(root, R.id.divider);
            missingId = R.id.fillfullBtn;
            PPButtonView fillFullBtn = (PPButtonView) ViewLookup.findChildViewById(root, R.id.fillfullBtn);
            if (fillFullBtn == null) break lookup;
            missingId = R.id.finalImg;
            ImageView finalImg = (ImageView) ViewLookup.findChildViewById(root, R.id.finalImg);
            if (finalImg == null) break lookup;
            missingId = R.id.finalImgWrap;
            ImageView finalImgWrap = (ImageView) ViewLookup.findChildViewById(root, R.id.finalImgWrap);
            if (finalImgWrap == null) break lookup;
            // The root must be a RelativeLayout. The last three lookups search under it.
            RelativeLayout rootLayout = (RelativeLayout) root;
            missingId = R.id.frameBtn;
            PPButtonView frameButton = (PPButtonView) ViewLookup.findChildViewById(root, R.id.frameBtn);
            if (frameButton == null) break lookup;
            missingId = R.id.linear_preview;
            LinearLayout previewLayout = (LinearLayout) ViewLookup.findChildViewById(root, R.id.linear_preview);
            if (previewLayout == null) break lookup;
            missingId = R.id.linear_share_save;
            // linear_share_save and progress_save are only checked for presence and are not kept.
            if ((LinearLayout) ViewLookup.findChildViewById(root, R.id.linear_share_save) == null) break lookup;
            missingId = R.id.linear_top_bar;
            LinearLayout linearTopBar = (LinearLayout) ViewLookup.findChildViewById(root, R.id.linear_top_bar);
            if (linearTopBar == null) break lookup;
            missingId = R.id.removeAdsBtn;
            PPButtonView removeAdsBtn = (PPButtonView) ViewLookup.findChildViewById(root, R.id.removeAdsBtn);
            if (removeAdsBtn == null) break lookup;
            missingId = R.id.saveBtn;
            PPButtonView saveButton = (PPButtonView) ViewLookup.findChildViewById(root, R.id.saveBtn);
            if (saveButton == null) break lookup;
            missingId = R.id.scrollfinal;
            ScrollView scrollFinal = (ScrollView) ViewLookup.findChildViewById(root, R.id.scrollfinal);
            if (scrollFinal == null) break lookup;
            missingId = R.id.shareBtn;
            PPButtonView shareButton = (PPButtonView) ViewLookup.findChildViewById(root, R.id.shareBtn);
            if (shareButton == null) break lookup;
            missingId = R.id.progress_save;
            if ((ProgressBar) ViewLookup.findChildViewById(rootLayout, R.id.progress_save) == null) break lookup;
            missingId = R.id.save_relative;
            RelativeLayout saveRelative = (RelativeLayout) ViewLookup.findChildViewById(rootLayout, R.id.save_relative);
            if (saveRelative == null) break lookup;
            missingId = R.id.tv_save;
            TextViewRobotoRegular tvSave = (TextViewRobotoRegular) ViewLookup.findChildViewById(rootLayout, R.id.tv_save);
            if (tvSave == null) break lookup;

            setContentView(rootLayout);

            // The saver is filled in here, so saveBitmap, shareBitmap and onDestroy can rely on
            // its subscriptions list, host and repository.
            BitmapLoader bitmapLoader = new BitmapLoader(8, this);
            ListenerHolder listenerHolder = new ListenerHolder(9, this);
            ImageSaver saver = new ImageSaver();
            saver.subscriptions = new ArrayList<>();
            saver.host = this;
            // The saver's host and repository are the objects saveBitmap and shareBitmap cast back
            // to FinishActivity and ImageRepository.
            saver.repository = new ImageRepository(7, bitmapLoader, listenerHolder);
            imageSaver = saver;

            // In-app review is skipped when installed from a store other than Google Play
            boolean otherInstaller;
            try {
                PackageManager packageManager = getPackageManager();
                String packageName = getPackageName();
                String installer;
                // Android 11 and later read the installer from install source info, and older
                // versions use getInstallerPackageName.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    installer = InstallSourceHelper.getInstallingPackageName(
                            InstallSourceInfoHelper.getInstallSourceInfo(packageManager, packageName));
                } else {
                    installer = packageManager.getInstallerPackageName(packageName);
                }
                // A null installer is treated like Google Play, so the real review manager is
                // still built. A failed lookup also falls back to false.
                otherInstaller = installer != null && !"com.android.vending".equals(installer);
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                otherInstaller = false;
            }
            ReviewManager manager;
            if (otherInstaller) {
                manager = new NoopReviewManager(17);
            } else {
                // If any part of the review client fails to construct, the error is logged and a
                // no-op manager is used, so requestReview in onSaveComplete still has a target.
                try {
                    Context applicationContext = getApplicationContext();
                    Context context = applicationContext == null ? this : applicationContext;
                    Object lock = ReviewClient.lock;
                    ReviewService reviewService = new ReviewService(context);
                    ReviewClient reviewClient = new ReviewClient(reviewService);
                    ReviewHost reviewHost = new ReviewHost(this);
                    Analytics logger = Analytics.getInstance();
                    ReviewResponseListener responseListener = new ReviewResponseListener(14, reviewHost, logger);
                    manager = new PlayReviewManager(9, reviewClient, responseListener);
                } catch (RuntimeException e) {
                    Analytics.getInstance().logException(e, "In-app review manager unavailable", false);
                    manager = new NoopReviewManager(19);
                }
            }
            reviewManager = manager;

            // Non-premium users get an interstitial load, and its outcome goes to ErrorCallback.
            // The premium check runs again below for the banner.
            if (!PremiumState.getInstance(this).isPremium()) {
                String adUnitId = getString(NPFog.d(2134836827));
                AdRequest.Builder builder = new AdRequest.Builder(1);
                InterstitialAd.load(this, adUnitId, new AdRequest(builder), new ErrorCallback(this));
            }
            adView = adBanner;
            // Premium users get the banner hidden and never loaded. Everyone else gets an ad
            // listener attached before loading.
            if (PremiumState.getInstance(this).isPremium()) {
                adView.setVisibility(View.GONE);
            } else {
                adView.setAdListener(new AdEventListener(this, 0));
                BaseAdView banner = adView;
                AdRequest.Builder builder = new AdRequest.Builder(1);
                banner.loadAd(new AdRequest(builder));
            }
            // The found views are stored in fields here because the click handlers and the save
            // and share callbacks use them later.
            finalImageView = finalImg;
            finalImageWrapView = finalImgWrap;
            this.scrollView = scrollFinal;
            this.saveProgressLayout = saveRelative;
            this.saveText = tvSave;
            shareButton.setOnClickListener(this);
            saveButton.setOnClickListener(this);
            fillFullButton = fillFullBtn;
            fillFullButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            removeAdsButton = removeAdsBtn;
            removeAdsButton.setOnClickListener(this);
            // Sets the initial visibility from the premium state. onResume repeats this each time
            // the activity returns to the foreground.
            updateRemoveAdsVisibility();
            InsetsListener insetsListener = new InsetsListener(27);
            ViewInsets.setInsetsListener(linearTopBar, insetsListener);
            LinearLayout view = previewLayout;
            // The preview layout's base padding is captured before its insets listener is
            // attached, and the four values are handed to that listener.
            int leftPadding = view.getPaddingLeft();
            int topPadding = view.getPaddingTop();
            int rightPadding = view.getPaddingRight();
            int bottomPadding = view.getPaddingBottom();
            ViewInsets.setInsetsListener(view, new InsetsPaddingListener(leftPadding, topPadding, rightPadding,
                    bottomPadding, 3));
            Intent intent = getIntent();
            // originalImagePath stays null without this extra. The before/after button is then
            // hidden, and its click handler would also refuse.
            if (intent != null && intent.hasExtra("EXTRA_ORIGINAL_IMAGE")) {
                originalImagePath = intent.getStringExtra("EXTRA_ORIGINAL_IMAGE");
            }
            frameButton.setOnClickListener(this);
            beforeAfterButton.setOnClickListener(this);
            if (!StringHelper.isNotEmpty(originalImagePath)) {
                beforeAfterButton.setVisibility(View.GONE);
            }
            // A launch intent without a merged image closes the activity at once. Otherwise,
            // applyResult receives the screen size and the full launch intent.
            if (intent != null && intent.hasExtra("EXTRA_MERGED_IMAGE")) {
                int[] size = ScreenSize.measure(this);
                int width = size[0];
                int height = size[1];
                if (imageSaver != null) {
                    imageSaver.applyResult(width, height, intent);
                } else {
                    finish();
                    showMessage(R.string.tMergeFail);
                }
            } else {
                finish();
            }
            // The back callback is registered with this activity as lifecycle owner, so it is
            // removed when the activity is destroyed.
            getOnBackPressedDispatcher().addCallback(new BackPressedCallback(3, this), this);
            return;
        }
        // Reached only when a required view is missing, and the message names that view's
        // resource.
        InsetsListener.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes a pending hide task so it cannot run against views of a destroyed activity.
        mainHandler.removeCallbacks(hideProgressTask);
        if (imageSaver != null) {
            // Disposes every recorded observer that is still active, so a save or share still
            // running on the io scheduler does not call back into this activity. An exception here
            // is printed, not thrown, so the ad and request cleanup below still run.
            try {
                ArrayList aList = (ArrayList) imageSaver.subscriptions;
                int arraySize = aList.size();
                for (int counter = 0; counter < arraySize; counter++) {

                    Object obj = aList.get(counter);
                    Disposable task = (Disposable) obj;
                    if (!task.isDisposed()) {
                        task.dispose();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The banner is destroyed and the field cleared, so a second pass finds null and skips it.
        BaseAdView banner = adView;
        if (banner != null) {
            banner.destroy();
            adView = null;
        }
        if (pendingRequest != null) {
            pendingRequest.setCallback(null);
            pendingRequest = null;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        // An empty grantResults array, as when the request is interrupted, counts as a denial. A
        // grant re-runs save for code 1 or share for code 2. A denial shows the storage message
        // for any code.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 1:  // SAVE
                    saveBitmap(mergedBitmap);
                    break;
                case 2:  // SHARE
                    shareBitmap(mergedBitmap);
                    break;
            }
        } else {
            showMessage(R.string.permission_storage);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The premium state is checked again every time the activity resumes.
        updateRemoveAdsVisibility();
    }
}
