/*
 * Home screen that builds its view binding, routes each button click to another screen or an
 * activity-result launcher, and starts loading recent media once storage access allows it. Nine
 * launchers are registered while the activity is being constructed and unregistered in onDestroy.
 * The ad banner is reloaded or hidden from the premium state on create and on every resume. A
 * review-manager helper gets a listener in onCreate, a review request on each resume, and is
 * detached in onDestroy. onStop detaches the media loader's callback and disposes its pending
 * work.
 */
package com.renvetra.picture.paste.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;

import androidx.core.content.FileProvider;
import androidx.view.Window;

import com.renvetra.picture.paste.R;
import com.google.android.gms.activity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.priviren.core.presenter.views.text.VhiaTextView;
import com.priviren.feature_collage.ui.CollageActivity;
import com.priviren.projects.ui.ProjectsActivity;
import com.priviren.settings.presentation.ui.activities.OptionsActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import np.NPFog;

import unnamed.ActionRunner;
import unnamed.ActivityLauncher;
import unnamed.AdListenerWrapper;
import unnamed.AccessibilityHelper;
import unnamed.AlertDialogBuilder;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ClickAction;
import unnamed.ColorListenerWrapper;
import unnamed.CropChoiceListener;
import unnamed.Disposable;
import unnamed.InsetsListener;
import unnamed.LauncherCallback;
import unnamed.MainBinding;
import unnamed.PickImageContract;
import unnamed.PrefsNameProvider;
import unnamed.PremiumState;
import unnamed.ProjectPickerIntent;
import unnamed.InAppUpdateHelper;
import unnamed.ReviewManager;
import unnamed.ReviewStateListener;
import unnamed.ReviewTask;
import unnamed.ScreenSize;
import unnamed.SensitiveKeys;
import unnamed.SnackbarActionListener;
import unnamed.SnackbarManager;
import unnamed.SnackbarManagerCallback;
import unnamed.SnackbarRecord;
import unnamed.TaskExecutor;
import unnamed.ViewInsets;
import unnamed.ListenerRegistry;
import unnamed.WireFormat;
import unnamed.ViewLookup;
import unnamed.PermissionCompat;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    public MainBinding binding;
    /**
     * Both sizes stay 0 until onCreate fills them from ScreenSize.measure; they are then passed to
     * mediaLoader.load.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    /**
     * Its callback is pointed at this activity in onCreate and cleared in onStop, so the loader
     * has no activity to report to after the screen stops.
     */
    public SensitiveKeys mediaLoader;

    /**
     * Holds the URI handed to the camera for the latest capture: first the plain file URI, then
     * the FileProvider content URI that replaces it.
     */
    public Uri cameraUri;
    public ImageView btnRecent;
    /**
     * The recent-image button only opens an image while this is non-null.
     */
    public Uri recentUri;
    public Animation fadeInAnimation;

    public InAppUpdateHelper updateHelper;
    public Snackbar updateSnackbar;


    /**
     * The prefix is built from "PP_", a timestamp in the form yyyyMMdd_HHmmss, and "_".
     * createTempFile then adds random characters before ".jpg", so two captures in the same second
     * still get distinct files. If getExternalFilesDir returns null, createTempFile falls back to
     * the system temp directory.
     */
    public final File createImageFile() throws IOException {

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = WireFormat.format("PP_", timeStamp, "_");

        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        return File.createTempFile(
                imageFileName, // prefix
                ".jpg", // suffix
                storageDir      // directory
        );
    }

    /**
     * If the previous restart snackbar is still visible, this returns at once, so repeated calls
     * never stack a second one.
     */
    public final void showUpdateSnackbar() {
        BaseTransientBottomBar shown = this.updateSnackbar;
        if (shown != null && shown.isShowing()) {
            return;
        }
        View view = binding.root;
        CharSequence text = view.getResources().getText(R.string.in_app_update_ready);
        ViewGroup parentGroup = null;
        // Walk up to the content frame, falling back to the top-most FrameLayout
        do {
            if (view instanceof FrameLayout) {
                // The content frame wins as soon as it is reached. Any other FrameLayout is only
                // remembered, so the last, top-most one is used when the content frame is never
                // found.
                if (view.getId() == android.R.id.content) {
                    parentGroup = (ViewGroup) view;
                    break;
                }
                parentGroup = (ViewGroup) view;
            }
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                view = (View) parent;
            } else {
                view = null;
            }
        } while (view != null);
        if (parentGroup != null) {
            Context context = parentGroup.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            // If the theme defines both snackbar style attributes, the Material layout is
            // inflated; otherwise the older design layout is used.
            TypedArray attributes = context.obtainStyledAttributes(Snackbar.STYLE_ATTRS);
            int primaryResId = attributes.getResourceId(0, -1);
            int secondaryResId = attributes.getResourceId(1, -1);
            attributes.recycle();
            SnackbarContentLayout content = (SnackbarContentLayout) inflater.inflate(primaryResId != -1
                    && secondaryResId != -1 ? R.layout.mtrl_layout_snackbar_include
                    : R.layout.design_layout_snackbar_include, parentGroup, false);
            Snackbar snackbar = new Snackbar(context, parentGroup, content, content);
            ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getMessageView().setText(text);
            // -2 is the Snackbar indefinite length: the bar stays until its action is tapped or it
            // is dismissed, and the same value is used as the manager timeout.
            int timeout = -2;
            snackbar.duration = -2;
            ClickAction restartAction = new ClickAction(3, this);
            CharSequence actionText = context.getText(R.string.in_app_update_restart);
            Button actionView = ((SnackbarContentLayout) snackbar.view.getChildAt(0)).getActionView();
            // An empty action label hides the button and removes its listener, so the snackbar
            // then has no restart action.
            if (!TextUtils.isEmpty(actionText)) {
                snackbar.hasAction = true;
                actionView.setVisibility(View.VISIBLE);
                actionView.setText(actionText);
                actionView.setOnClickListener(new SnackbarActionListener(5, snackbar, restartAction));
            } else {
                actionView.setVisibility(View.GONE);
                actionView.setOnClickListener(null);
                snackbar.hasAction = false;
            }
            this.updateSnackbar = snackbar;
            SnackbarManager manager = SnackbarManager.getInstance();
            AccessibilityManager accessibilityManager = snackbar.accessibilityManager;
            int duration = snackbar.duration;
            // Only finite durations are adjusted. On Android Q and later the accessibility manager
            // is asked for a recommended timeout, with flags for text and icons plus controls when
            // there is an action. Earlier versions keep the raw duration unless an action is shown
            // while touch exploration is on. The indefinite -2 set above passes through unchanged.
            if (duration != -2) {
                int sdkInt = Build.VERSION.SDK_INT;
                boolean hasAction = snackbar.hasAction;
                if (sdkInt >= Build.VERSION_CODES.Q) {
                    timeout = AccessibilityHelper.getRecommendedTimeout(accessibilityManager, duration,
                            (hasAction ? 4 : 0) | 3);
                } else if (!hasAction || !accessibilityManager.isTouchExplorationEnabled()) {
                    timeout = duration;
                }
            }
            SnackbarManagerCallback callback = snackbar.managerCallback;
            // When this snackbar is not current, it is queued as the next record, reusing an
            // existing queued record for the same callback. If cancelling the current record
            // succeeds, showing is left to the manager. Otherwise the current slot is cleared and
            // the next record is shown at once.
            synchronized (manager.lock) {
                if (!manager.isCurrent(callback)) {
                    SnackbarRecord next = manager.nextRecord;
                    if (next != null && next.callback.get() == callback) {
                        manager.nextRecord.duration = timeout;
                    } else {
                        manager.nextRecord = new SnackbarRecord(timeout, callback);
                    }
                    SnackbarRecord current = manager.currentRecord;
                    if (current != null && manager.cancel(current, 4)) {
                        return;
                    }
                    manager.currentRecord = null;
                    manager.showNext();
                    return;
                }
                // Already current: the new timeout replaces the old one, and pending handler
                // messages for the record are dropped before the timeout is scheduled again.
                SnackbarRecord current = manager.currentRecord;
                current.duration = timeout;
                manager.handler.removeCallbacksAndMessages(current);
                manager.scheduleTimeout(manager.currentRecord);
            }
            return;
        }
        // Reached only when no FrameLayout exists anywhere in the ancestor chain of the root view.
        InsetsListener.reportError("No suitable parent found from the given view. Please provide a valid view.");
    }

    /**
     * Runs on create and on every resume, so a non-premium user gets a fresh ad request each time
     * the screen resumes. For premium users the banner is hidden and no request is made.
     */
    public final void updateAdVisibility() {
        if (!PremiumState.getInstance(this).isPremium()) {
            BaseAdView adView = binding.adView;
            AdRequest.Builder builder = new AdRequest.Builder(1);
            AdRequest request = new AdRequest(builder);
            adView.loadAd(request);
            adView.setAdListener(new AdListenerWrapper(adView, 1));
        } else {
            binding.adView.setVisibility(View.GONE);
        }
    }

    public final void showCropPrompt(final Uri imageUri) {
        // The crop setting defaults to true, so the dialog appears until the user turns it off;
        // when it is off, the image goes straight to the editing screen.
        final SharedPreferences settings = getSharedPreferences(PrefsNameProvider.getPreferencesName(this), Context.MODE_PRIVATE);
        boolean value = settings.getBoolean("cropEnabledChk", true);
        if (value) {
            final AlertDialogBuilder builder = new AlertDialogBuilder(MainActivity.this);
            builder.setTitle(getString(NPFog.d(2134836764)));
            // Both buttons get a CropChoiceListener with the same builder and image URI; only the
            // last argument, 0 or 1, differs between them.
            builder.setPositiveButton(
                    getString(NPFog.d(2134837160)),
                    new CropChoiceListener(MainActivity.this, builder, imageUri, 0)
            );
            builder.setNegativeButton(
                    getString(NPFog.d(2134836905)),
                    new CropChoiceListener(MainActivity.this, builder, imageUri, 1)
            );

            builder.show();
        } else {
            openManipActivity(imageUri);
        }

    }

    // --- Launcher Instances ---

    public final ActivityLauncher collageLauncher;
    {
        PickImageContract contract;
        LauncherCallback callback;

        contract = new PickImageContract(4);
        callback = new LauncherCallback(this, 0);
        collageLauncher = registerLauncher(callback, contract);
    }

    public final ActivityLauncher projectsLauncher;
    {
        PickImageContract contract = new PickImageContract(4);
        LauncherCallback callback = new LauncherCallback(this, 1);
        projectsLauncher = registerLauncher(callback, contract);
    }

    public final ActivityLauncher editLauncher;
    {
        PickImageContract contract = new PickImageContract(1);
        LauncherCallback callback = new LauncherCallback(this, 2);
        editLauncher = registerLauncher(callback, contract);
    }

    public final ActivityLauncher takePictureLauncher;
    {
        PickImageContract contract = new PickImageContract(6);
        LauncherCallback callback = new LauncherCallback(this, 3);
        takePictureLauncher = registerLauncher(callback, contract);
    }

    public final ActivityLauncher pickImageLauncher;
    {
        PickImageContract contract = new PickImageContract(4);
        LauncherCallback callback = new LauncherCallback(this, 4);
        pickImageLauncher = registerLauncher(callback, contract);
    }

    public final ActivityLauncher cameraPermissionLauncher;
    {
        PickImageContract contract = new PickImageContract(3);
        LauncherCallback callback = new LauncherCallback(this, 5);
        cameraPermissionLauncher = registerLauncher(callback, contract);
    }

    public final ActivityLauncher storagePermissionLauncher;
    {
        PickImageContract contract = new PickImageContract(3);
        LauncherCallback callback = new LauncherCallback(this, 6);
        storagePermissionLauncher = registerLauncher(callback, contract);
    }

    public final ActivityLauncher documentLauncher;
    {
        PickImageContract contract = new PickImageContract(7);
        LauncherCallback callback = new LauncherCallback(this, 7);
        documentLauncher = registerLauncher(callback, contract);
    }

    public final ActivityLauncher settingsLauncher;
    {
        PickImageContract contract = new PickImageContract(5);
        LauncherCallback callback = new LauncherCallback(this, 8);
        settingsLauncher = registerLauncher(callback, contract);
    }

    /**
     * Nothing happens when no app handles the image-capture intent. A failure to create the file,
     * or any later exception, shows the capture error message instead of launching the camera.
     */
    public final void dispatchTakePicture() {

        try {

            if (new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(getPackageManager()) != null) {

                AppUtils.checkDeviceQuirks();
                File photoFile = null;

                try {
                    photoFile = createImageFile();
                    // Set before the FileProvider step, so cameraUri keeps this file URI if the
                    // content-URI conversion throws.
                    cameraUri = Uri.fromFile(photoFile);

                } catch (IOException ex) {
                    ex.printStackTrace();
                    this.showMessage(R.string.tcapture);
                }

                if (photoFile != null) {
                    Uri photoURI = FileProvider.getUriForFile(this,
                            "com.renvetra.picture.paste.provider", photoFile);
                    cameraUri = photoURI;
                    takePictureLauncher.launch(photoURI, null);

                }
            }
        } catch (Exception e) {
            // Any other failure, including the FileProvider lookup, shows the capture error
            // message too.
            this.showMessage(R.string.tcapture);
        }

    }

    /**
     * The image travels under the "imageV" extra. The fade transition is applied only when
     * transitionsEnabled is set.
     */
    public final void openManipActivity(Uri uri) {

        Intent intent = new Intent(this, ManipActivity.class);
        intent.putExtra("imageV", uri);
        startActivity(intent);

        if (transitionsEnabled) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

    }



    @Override
    public void onClick(View view) {

        // The capture starts directly only if camera permission is already granted; otherwise only
        // the permission request is launched here.
        if (view.getId() == R.id.capturebtn) {
            if (PermissionCompat.checkSelfPermission(this, "android.permission.CAMERA")!= PackageManager.PERMISSION_GRANTED) {
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA, null);
            } else {
                dispatchTakePicture();
            }
        } else if (view.getId() == R.id.btnEdit) {
            editLauncher.launch(ProjectPickerIntent.create(), null);
        }else if (view.getId() == R.id.btnCollage) {
            Intent intent = new Intent(this, CollageActivity.class);
            collageLauncher.launch(intent, null);
        }else if (view.getId() == R.id.img_settings) {
            Intent intent = new Intent(this, OptionsActivity.class);
            startActivity(intent);
            if (transitionsEnabled) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }else if(view.getId() == R.id.btnProjects){
            Intent intent = new Intent(this, ProjectsActivity.class);
            projectsLauncher.launch(intent, null);
        } else if (view.getId() == R.id.btnRecent && recentUri != null) {
            openManipActivity(recentUri);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        activity.onCreate(this);
        super.onCreate(savedInstanceState);

        View inflated = this.getLayoutInflater().inflate(R.layout.activity_main, null, false);

        // id always names the view currently being looked up, so a failure reports the first
        // missing one. For example, if btnEdit is absent, the error names R.id.btnEdit.
        int id = R.id.adView;
        AdView adView = (AdView) ViewLookup.findChildViewById(inflated, R.id.adView);
        if (adView != null) {
            id = R.id.btnCollage;
            ImageButton btnCollage = (ImageButton) ViewLookup.findChildViewById(inflated, R.id.btnCollage);
            if (btnCollage != null) {
                id = R.id.btnEdit;
                ImageButton btnEdit = (ImageButton) ViewLookup.findChildViewById(inflated, R.id.btnEdit);
                if (btnEdit != null) {
                    id = R.id.btnProjects;
                    ImageButton btnProjects = (ImageButton) ViewLookup.findChildViewById(inflated, R.id.btnProjects);
                    if (btnProjects != null) {
                        id = R.id.btnRecent;
                        ImageView btnRecent = (ImageView) ViewLookup.findChildViewById(inflated, R.id.btnRecent);
                        if (btnRecent != null) {
                            id = R.id.capturebtn;
                            ImageButton capturebtn = (ImageButton) ViewLookup.findChildViewById(inflated, R.id.capturebtn);
                            if (capturebtn != null) {
                                id = R.id.img_recent_full;
                                ImageView imgRecentFull = (ImageView) ViewLookup.findChildViewById(inflated, R.id.img_recent_full);
                                if (imgRecentFull != null) {
                                    id = R.id.img_settings;
                                    ImageButton imgSettings = (ImageButton) ViewLookup.findChildViewById(inflated, R.id.img_settings);
                                    if (imgSettings != null) {
                                        id = R.id.main_bottom_buttons;
                                        TableLayout mainBottomButtons = (TableLayout) ViewLookup.findChildViewById(inflated, R.id.main_bottom_buttons);
                                        if (mainBottomButtons != null) {
                                            id = R.id.tv_title;
                                            VhiaTextView tvTitle = (VhiaTextView) ViewLookup.findChildViewById(inflated, R.id.tv_title);
                                            if (tvTitle != null) {
                                                // The layout's root view is assumed to be a
                                                // FrameLayout.
                                                FrameLayout root = (FrameLayout) inflated;
                                                this.binding = new MainBinding(root, adView, btnCollage, btnEdit, btnProjects, btnRecent, capturebtn, imgRecentFull, imgSettings, mainBottomButtons);
                                                this.setContentView(root);
                                                int[] point = ScreenSize.measure(this);
                                                screenWidth = point[0];
                                                screenHeight = point[1];
                                                this.mediaLoader = new SensitiveKeys(5);
                                                this.updateAdVisibility();
                                                this.btnRecent = binding.btnRecent;
                                                this.btnRecent.setOnClickListener(this);
                                                binding.capturebtn.setOnClickListener(this);
                                                binding.btnEdit.setOnClickListener(this);
                                                binding.btnCollage.setOnClickListener(this);
                                                binding.imgSettings.setOnClickListener(this);
                                                binding.btnProjects.setOnClickListener(this);
                                                TableLayout bottomButtons = binding.mainBottomButtons;
                                                InsetsListener insetsListener = new InsetsListener(13);
                                                ViewInsets.setInsetsListener(bottomButtons, insetsListener);
                                                if (this.mediaLoader != null) {
                                                    this.mediaLoader.callback = this;
                                                    int sdkInt = Build.VERSION.SDK_INT;
                                                    PrefsNameProvider.init(this);
                                                    // Below Android 13, loading waits for
                                                    // READ_EXTERNAL_STORAGE: if it is not granted, only
                                                    // the permission request is launched here. From
                                                    // Android 13 on, loading starts without that check.
                                                    if (sdkInt < Build.VERSION_CODES.TIRAMISU) {
                                                        int check = PermissionCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
                                                        if (check != PackageManager.PERMISSION_GRANTED) {
                                                            storagePermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE, null);
                                                        } else {
                                                            this.mediaLoader.load(this.screenWidth, this.screenHeight);
                                                        }
                                                    } else {
                                                        this.mediaLoader.load(this.screenWidth, this.screenHeight);
                                                    }
                                                }

                                                this.updateHelper = new InAppUpdateHelper(this);

                                                InAppUpdateHelper rh = this.updateHelper;
                                                rh.activity = this;

                                                ReviewManager manager = (ReviewManager) rh.manager;
                                                // Without a review manager, onCreate ends here, and
                                                // neither the listener nor the review request is set
                                                // up.
                                                if (manager == null) return;

                                                // The listener is registered only once. Locks are
                                                // taken in the order manager then registry, the same
                                                // order onDestroy uses to remove it.
                                                if (rh.listener == null) {
                                                    ReviewStateListener listener = new ReviewStateListener(rh);
                                                    rh.listener = listener;
                                                    synchronized (manager) {
                                                        ListenerRegistry registry = manager.listenerRegistry;
                                                        synchronized (registry) {
                                                            registry.logger.log("registerListener");
                                                            registry.listeners.add(listener);
                                                            registry.refresh();
                                                        }
                                                    }
                                                }

                                                ReviewTask task = ((ReviewManager) rh.manager).requestReview();
                                                ColorListenerWrapper onSuccess = new ColorListenerWrapper(9, rh);
                                                TaskExecutor executor = TaskExecutors.mainExecutor;
                                                // Both the success and the failure listener run on
                                                // the main executor, so their callbacks run on the
                                                // main thread.
                                                task.addOnSuccessListener(executor, onSuccess);

                                                task.addOnFailureListener(executor, new InsetsListener(11));
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached when any lookup above returned null. The message carries the resource name of
        // the id that failed.
        InsetsListener.fail("Missing required view with ID: ".concat(inflated.getResources().getResourceName(id)));


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The listener is removed under the same two locks used to add it. The helper's listener
        // and activity are then cleared, so it keeps no reference to the destroyed activity.
        InAppUpdateHelper rh = this.updateHelper;
        if (rh != null) {
            ReviewManager manager = (ReviewManager) rh.manager;
            if (manager != null) {
                ReviewStateListener listener = rh.listener;
                if (listener != null) {
                    synchronized (manager) {
                        ListenerRegistry registry = manager.listenerRegistry;
                        synchronized (registry) {
                            registry.logger.log("unregisterListener");
                            registry.listeners.remove(listener);
                            registry.refresh();
                        }
                    }
                }
            }

            rh.listener = null;
            rh.activity = null;
        }

        // The unregister calls share one try block, so an exception from one skips all the
        // launchers after it.
        try {
            this.collageLauncher.unregister();
            this.projectsLauncher.unregister();
            this.editLauncher.unregister();
            this.takePictureLauncher.unregister();
            this.pickImageLauncher.unregister();
            this.storagePermissionLauncher.unregister();
            this.cameraPermissionLauncher.unregister();
            this.documentLauncher.unregister();
            this.settingsLauncher.unregister();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        Window.getWindow(this);
        this.updateAdVisibility();

        // The fade-in animation is attached to the recent button only when transitions are
        // enabled.
        if (transitionsEnabled) {
            fadeInAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.fade_in);
            btnRecent.setAnimation(fadeInAnimation);
        }

        // onResume gives the helper this activity again and issues a new review request each time;
        // the success result is handled by an ActionRunner holding the helper and this activity.
        InAppUpdateHelper rh = this.updateHelper;
        if (rh != null) {
            rh.activity = this;
            ReviewManager manager = (ReviewManager) rh.manager;
            if (manager != null) {
                ReviewTask task = manager.requestReview();
                ActionRunner onSuccess = new ActionRunner(7, rh, this);
                task.addOnSuccessListener(TaskExecutors.mainExecutor, onSuccess);
            }

        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (this.mediaLoader != null) {
            // The callback is cleared first, so results arriving after the stop are not sent to
            // this activity.
            this.mediaLoader.callback = null;

            try {
                // The loop bound is read once at the start. Entries already disposed are skipped,
                // and an exception ends the loop early.
                ArrayList disposables = this.mediaLoader.disposables;
                int total = disposables.size();
                int index = 0;
                while (index < total) {
                    Object item = disposables.get(index);
                    ++index;
                    Disposable disposable = (Disposable) item;

                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    public static final int defaultValue = 0;
}
