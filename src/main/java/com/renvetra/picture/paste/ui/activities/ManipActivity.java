/*
 * Runs a photo-layering editor screen: a background bitmap sits in previewImage, photo layers live
 * on the ObjectDraw canvas, and GPU filters are previewed in glPreview before being baked into the
 * active layer. onCreate wires the loaders, ProjectManager and StatusPanel, then opens a saved or
 * requested project or decodes the first image URI from the launching intent. Tool panels are kept
 * on panelStack. showPanel swaps the main toolbar for an apply or done toolbar and calls
 * switchMode; commitEdit finishes the edit and shows the main toolbar again. exportProject and
 * onStop save a ProjectSnapshot asynchronously, and each records the undo list as the saved
 * baseline that hasPendingEdits compares against.
 */
package com.renvetra.picture.paste.ui.activities;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.opengl.EGL14;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.fragment.app.FragmentHostCallback;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvetra.picture.paste.ui.views.ObjectDraw;
import com.renvetra.picture.paste.ui.views.panels.toolbars.DoneLayout;
import com.priviren.com.effects.effects.GLImageView;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import np.NPFog;

import unnamed.ActionRunner;
import unnamed.ActivityLauncher;
import unnamed.AppDisposables;
import unnamed.BackPressedCallback;
import unnamed.BackgroundImage;
import unnamed.BaseActivity;
import unnamed.BitmapCache;
import unnamed.BitmapLoader;
import unnamed.BitmapLruCache;
import unnamed.BlueToneFilter;
import unnamed.BrightnessFilter;
import unnamed.CartoonFilter;
import unnamed.ClickAction;
import unnamed.ConsumerPair;
import unnamed.ContrastFilter;
import unnamed.DenoiseFilter;
import unnamed.DialogClickListener2;
import unnamed.DispatchRunnable;
import unnamed.Disposable;
import unnamed.DisposableContainer;
import unnamed.DisposableSlot;
import unnamed.DisposableState;
import unnamed.DisposingObserver;
import unnamed.EditHistory;
import unnamed.EditableLayer;
import unnamed.ErrorHandler;
import unnamed.ExportResult;
import unnamed.ExposureFilter;
import unnamed.FileNameResolver;
import unnamed.FilterHolder;
import unnamed.FishEyeFilter;
import unnamed.GammaFilter;
import unnamed.GoldToneFilter;
import unnamed.GpuAction;
import unnamed.GpuImage;
import unnamed.GpuRenderer;
import unnamed.GreenToneFilter;
import unnamed.GridDialog;
import unnamed.GridListener;
import unnamed.GridSpec;
import unnamed.HistoryAction;
import unnamed.HistoryEntry;
import unnamed.HistoryListAdapter;
import unnamed.HueFilter;
import unnamed.HueRotateFilter;
import unnamed.ImageDecoder;
import unnamed.ImageFilter;
import unnamed.ImageLayer;
import unnamed.ImageLoadAction;
import unnamed.ImageLoadCoordinator;
import unnamed.ImageLoadTask;
import unnamed.ImageSource;
import unnamed.InsetsListener;
import unnamed.IntentUris;
import unnamed.IoScheduler;
import unnamed.Layer;
import unnamed.LayerLimitInfo;
import unnamed.LayerListAdapter;
import unnamed.ManipAnimationListener;
import unnamed.ManipCallbacks;
import unnamed.Observable;
import unnamed.OnboardingDialog;
import unnamed.OnboardingDismissListener;
import unnamed.OpacityFilter;
import unnamed.OrangeToneFilter;
import unnamed.PaddingInsets;
import unnamed.PathSelection;
import unnamed.PickImageContract;
import unnamed.PinkToneFilter;
import unnamed.PixelMap;
import unnamed.PixelateFilter;
import unnamed.PrefsNameProvider;
import unnamed.PremiumState;
import unnamed.ProjectListener;
import unnamed.ProjectLoader;
import unnamed.ProjectManager;
import unnamed.ProjectPickerIntent;
import unnamed.ProjectSnapshot;
import unnamed.ProjectStore;
import unnamed.ProjectTask;
import unnamed.ProjectViewModel;
import unnamed.RectBounds;
import unnamed.RedToneFilter;
import unnamed.RenderContext;
import unnamed.RenderTarget;
import unnamed.Rotation;
import unnamed.RunnableAction;
import unnamed.RxErrors;
import unnamed.SaturationFilter;
import unnamed.SavedState;
import unnamed.ScheduledObserver;
import unnamed.SchedulerProvider;
import unnamed.ScreenSize;
import unnamed.SepiaFilter;
import unnamed.SharpenFilter;
import unnamed.SolarizeFilter;
import unnamed.StatusPanel;
import unnamed.SubscribeOnObservable;
import unnamed.ToolState;
import unnamed.ValueSetter;
import unnamed.ViewInsets;
import unnamed.ViewModelStoreProvider;
import unnamed.VignetteFilter;
import unnamed.WarmthFilter;
import unnamed.WorkerScheduler;

/**
 * Serves as the click listener for every toolbar button, and implements GridListener so a chosen
 * grid comes back through onGridChosen.
 */
public class ManipActivity extends BaseActivity implements View.OnClickListener, GridListener {
    public static final int DEFAULT_FLAG;
    public ProjectManager projectManager;
    public StatusPanel statusPanel;
    public OnboardingDialog onboardingDialog;
    public ImageLoadCoordinator imageLoader;
    public FileNameResolver fileNameResolver;
    public Button addButton;
    public ImageView previewImage;
    public Bitmap backgroundBitmap;
    public BackgroundImage backgroundImage;
    /**
     * Filled in onCreate only when the restored SavedState carries a non-null ToolState.
     */
    public ToolState restoredToolState;
    public String lastMessage;
    public FrameLayout canvasContainer;
    public RelativeLayout layersPanel;
    public RelativeLayout loadingOverlay;
    public AppCompatTextView loadingText;
    public AppCompatTextView toolTitle;
    public LinearLayout mainToolbar;
    public LinearLayout applyToolbar;
    public DoneLayout doneToolbar;
    /**
     * The tool-option view that showPanel made visible. It is null when showPanel received null,
     * and commitEdit hides it without clearing the reference.
     */
    public View activePanel;
    public RecyclerView layersList;
    /**
     * Set by showPanel. Cleared by commitEdit, and by popPanel whenever the stack holds one panel
     * or none.
     */
    public boolean panelOpen;
    /**
     * Copied once from transitionsEnabled in onCreate. When it is false, every startAnimation call
     * is skipped and initViews never loads the four Animation fields, so they stay null.
     */
    public boolean animateTransitions;
    /**
     * When true, switchMode returns at once, so neither the offscreen filter render nor the
     * preview swap happens. initViews starts it at true, and applyFilter opens its panel with
     * false.
     */
    public boolean closeOnDone;
    /**
     * Set by switchMode mode 3 while the canvas is hidden behind the GL preview, and cleared by
     * commitEdit.
     */
    public boolean hidingLayers;
    public ObjectDraw drawView;
    public AppCompatToggleButton frameToggle;
    /**
     * Screen height from onCreate, used as the bounding height for every image decode.
     */
    public int imageHeight;
    /**
     * Screen width from onCreate, used as the bounding width for every image decode.
     */
    public int imageWidth;
    public ScrollView canvasScroll;
    public ManipAnimationListener toolPanel;
    public ManipAnimationListener secondaryToolPanel;
    public BitmapCache bitmapCache;
    public Animation showAnimation;
    public Animation hideAnimation;
    public Animation showTopAnimation;
    public Animation hideTopAnimation;
    /**
     * GL surface that shows the active layer with the current filter. It is visible only between
     * switchMode mode 3 and mode 1 or 2.
     */
    public GLImageView glPreview;
    /**
     * Holds up to four further image URIs from the launching intent, after the first one. It is an
     * empty immutable list when the intent had one URI or none.
     */
    public List extraUris;
    /**
     * Its delegate is set by applyFilter to a ValueSetter that wraps the chosen filter, or to null
     * when the filter class matches none of the listed types.
     */
    public final ProjectStore filterChain;
    /**
     * Stack of ManipAnimationListener panels. initViews pushes the main panel as the bottom entry.
     * popPanel and commitEdit call peek, so the stack must not be empty when they run, or an
     * EmptyStackException is thrown.
     */
    public final Stack panelStack;
    /**
     * Shared with the canvas through setHistoryInvoker. Its undo list, saved baseline, dirty flag
     * and labels drive hasPendingEdits and the history dialog.
     */
    public final EditHistory editHistory;
    /**
     * Cleared when a save starts in exportProject or onStop. It is set by setBackground and by the
     * filter bake in switchMode, and by markDirty only while a project exists.
     */
    public boolean hasUnsavedChanges;
    /**
     * Keeps saveOrPrompt from registering a second project observer when no project exists yet.
     */
    public boolean projectLoadRequested;
    /**
     * Handed to ProjectManager in onCreate and cleared in onDestroy.
     */
    public final DisposableContainer disposables;
    /**
     * Launched by the loadBG button. Its result goes to the ManipCallbacks instance created with
     * code 6.
     */
    public final ActivityLauncher backgroundPicker;
    /**
     * Launched by the addBtn button. Its result goes to the ManipCallbacks instance created with
     * code 7.
     */
    public final ActivityLauncher layerPicker;
    public final ProjectListener projectCallback;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Creates the shared state and registers both picker launchers here, before onCreate, so they
     * exist when the buttons are wired later.
     */
    public ManipActivity() {
        extraUris = Collections.EMPTY_LIST;
        filterChain = new ProjectStore(8);
        panelStack = new Stack();
        editHistory = new EditHistory();
        hasUnsavedChanges = false;
        projectLoadRequested = false;
        disposables = new DisposableContainer(0);
        PickImageContract contract = new PickImageContract(1);
        backgroundPicker = registerLauncher(new ManipCallbacks(this, 6), contract);
        PickImageContract layerContract = new PickImageContract(1);
        layerPicker = registerLauncher(new ManipCallbacks(this, 7), layerContract);
        projectCallback = new ProjectListener(10, this);
    }

    /**
     * Passes the view's current start and end padding, as they are at call time, to a
     * PaddingInsets listener installed on that view. A null view is ignored, so onCreate can hand
     * findViewById results straight in.
     */
    public static void applyPaddingInsets(View view) {
        if (view == null) {
            return;
        }
        int paddingStart = view.getPaddingStart();
        int paddingEnd = view.getPaddingEnd();
        PaddingInsets listener = new PaddingInsets(paddingStart, paddingEnd);
        ViewInsets.setInsetsListener(view, listener);
    }

    /**
     * Opens an editing panel. target 1 shows applyToolbar titled with value, target 2 shows
     * doneToolbar titled with value, and any other target leaves both toolbars hidden. switchMode
     * then runs with flag, and it does nothing when closeOnDone is true.
     */
    public final void showPanel(View panel, int flag, boolean closeOnDone, int target, String value) {
        this.closeOnDone = closeOnDone;
        // popPanel(false) never removes a stack entry. It only hands hideAnimation to the top
        // panel's onAnimationEnd, and it clears panelOpen when the stack holds one panel.
        if (panelStack.size() > 1) {
            popPanel(false);
        }
        popPanel(false);
        if (animateTransitions) {
            mainToolbar.startAnimation(hideTopAnimation);
        }
        mainToolbar.setVisibility(View.GONE);
        View toolbar = null;
        switch (target) {
            case 1: {
                toolTitle.setText(value);
                toolbar = applyToolbar;
                break;
            }
            case 2: {
                doneToolbar.setTitle(value);
                toolbar = doneToolbar;
                break;
            }
        }
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
            if (animateTransitions) {
                toolbar.startAnimation(showTopAnimation);
            }
        }
        // panelOpen is set after the popPanel calls, because popPanel can reset it to false.
        panelOpen = true;
        // Hides the previously shown option view so that only one is visible at a time.
        if (activePanel != null) {
            if (animateTransitions) {
                activePanel.startAnimation(hideAnimation);
            }
            activePanel.setVisibility(View.GONE);
        }
        if (panel == null) {
            activePanel = null;
        } else {
            panel.setVisibility(View.VISIBLE);
            if (animateTransitions) {
                panel.startAnimation(showAnimation);
            }
            activePanel = panel;
        }
        // Runs last, so the toolbars and the panel are already in place before any preview swap or
        // offscreen render starts.
        switchMode(flag, closeOnDone);
    }

    /**
     * Puts the filter on the GL preview and records a ValueSetter in filterChain.delegate, using a
     * code that depends on the filter's concrete class. It then opens the apply toolbar with mode
     * 3 and closeOnDone false, which shows the active layer through the filter in glPreview.
     */
    public final void applyFilter(View view, ImageFilter filter, String title) {
        // Resets the tool panel before a new filter is picked.
        toolPanel.onReset();
        glPreview.setFilter(filter);
        ProjectStore chain = filterChain;
        FilterHolder holder = null;
        if (filter instanceof RedToneFilter) {
            holder = new ValueSetter(16);
        } else
        if (filter instanceof GreenToneFilter) {
            holder = new ValueSetter(9);
        } else
        if (filter instanceof BlueToneFilter) {
            holder = new ValueSetter(17);
        } else
        if (filter instanceof OrangeToneFilter) {
            holder = new ValueSetter(12);
        } else
        if (filter instanceof ContrastFilter) {
            holder = new ValueSetter(21);
        } else
        if (filter instanceof PinkToneFilter) {
            holder = new ValueSetter(0);
        } else
        if (filter instanceof SaturationFilter) {
            holder = new ValueSetter(3);
        } else
        if (filter instanceof ExposureFilter) {
            holder = new ValueSetter(5);
        } else
        if (filter instanceof HueRotateFilter) {
            holder = new ValueSetter(6);
        } else
        if (filter instanceof GammaFilter) {
            holder = new ValueSetter(11);
        } else
        if (filter instanceof HueFilter) {
            holder = new ValueSetter(14);
        } else
        if (filter instanceof BrightnessFilter) {
            holder = new ValueSetter(18);
        } else
        if (filter instanceof PixelateFilter) {
            holder = new ValueSetter(15);
        } else
        if (filter instanceof SharpenFilter) {
            holder = new ValueSetter(19);
        } else
        if (filter instanceof GoldToneFilter) {
            holder = new ValueSetter(13);
        } else
        if (filter instanceof WarmthFilter) {
            holder = new ValueSetter(2);
        } else
        if (filter instanceof SolarizeFilter) {
            holder = new ValueSetter(8);
        } else
        if (filter instanceof OpacityFilter) {
            holder = new ValueSetter(20);
        } else
        if (filter instanceof SepiaFilter) {
            holder = new ValueSetter(1);
        } else
        if (filter instanceof FishEyeFilter) {
            holder = new ValueSetter(10);
        } else
        if (filter instanceof VignetteFilter) {
            holder = new ValueSetter(22);
        } else
        if (filter instanceof CartoonFilter) {
            holder = new ValueSetter(4);
        } else
        if (filter instanceof DenoiseFilter) {
            holder = new ValueSetter(7);
        }
        // For example, a SepiaFilter gives a ValueSetter created with 1 whose filter field points
        // at that SepiaFilter. A filter of an unlisted class leaves the delegate null.
        if (holder != null) {
            holder.filter = filter;
        }
        chain.delegate = holder;
        // Mode 3 with closeOnDone false makes switchMode swap the canvas for the GL preview.
        showPanel(view, 3, false, 1, title);
    }

    /**
     * Looks up the editor views, attaches this activity as the click listener and pushes the main
     * panel as the bottom of panelStack. The frame toggle starts disabled and grey until
     * setBackground enables it.
     */
    public final void initViews() {
        previewImage = (ImageView) findViewById(NPFog.d(2133263415));
        canvasScroll = (ScrollView) findViewById(NPFog.d(2133263776));
        drawView = (ObjectDraw) findViewById(NPFog.d(2133264349));
        // Lets the canvas record its edits in the same EditHistory that hasPendingEdits and the
        // history dialog read.
        drawView.setHistoryInvoker(editHistory);
        glPreview = (GLImageView) findViewById(NPFog.d(2133263972));
        glPreview.setVisibility(View.GONE);
        // Animations are loaded only when transitions are on. Every use of them is guarded by the
        // same flag, except the calls that pass them to panels.
        if (animateTransitions) {
            showAnimation = AnimationUtils.loadAnimation(this, com.renvetra.picture.paste.R.anim.slide_up);
            hideTopAnimation = AnimationUtils.loadAnimation(this, com.renvetra.picture.paste.R.anim.slide_up_top);
            hideAnimation = AnimationUtils.loadAnimation(this, com.renvetra.picture.paste.R.anim.slide_down);
            showTopAnimation = AnimationUtils.loadAnimation(this, com.renvetra.picture.paste.R.anim.slide_down_top);
        }
        canvasContainer = (FrameLayout) findViewById(NPFog.d(2133263990));
        ManipAnimationListener mainPanel = (ManipAnimationListener) findViewById(NPFog.d(2133263839));
        mainPanel.setup(animateTransitions, this);
        secondaryToolPanel = (ManipAnimationListener) findViewById(NPFog.d(2133263446));
        secondaryToolPanel.setup(animateTransitions, this);
        toolPanel = (ManipAnimationListener) findViewById(NPFog.d(2133263907));
        toolPanel.setup(animateTransitions, this);
        applyToolbar = (LinearLayout) findViewById(NPFog.d(2133264083));
        doneToolbar = (DoneLayout) findViewById(NPFog.d(2133264081));
        toolTitle = (AppCompatTextView) findViewById(NPFog.d(2133263471));
        // The main panel becomes the bottom of panelStack, which popPanel and commitEdit later
        // peek at.
        pushPanel(mainPanel);
        mainToolbar = (LinearLayout) findViewById(NPFog.d(2133264077));
        layersPanel = (RelativeLayout) findViewById(NPFog.d(2133264032));
        layersPanel.setOnClickListener(this);
        layersList = (RecyclerView) findViewById(NPFog.d(2133264074));
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter is swapped.
        layersList.setHasFixedSize(true);
        addButton = (Button) findViewById(NPFog.d(2133264210));
        addButton.setOnClickListener(this);
        findViewById(NPFog.d(2133264241)).setOnClickListener(this);
        findViewById(NPFog.d(2133264240)).setOnClickListener(this);
        findViewById(NPFog.d(2133264095)).setOnClickListener(this);
        findViewById(NPFog.d(2133264072)).setOnClickListener(this);
        findViewById(NPFog.d(2133264021)).setOnClickListener(this);
        findViewById(NPFog.d(2133263968)).setOnClickListener(this);
        findViewById(NPFog.d(2133263944)).setOnClickListener(this);
        findViewById(NPFog.d(2133264351)).setOnClickListener(this);
        findViewById(NPFog.d(2133264192)).setOnClickListener(this);
        doneToolbar.setDoneButtonClickListener(this);
        frameToggle = (AppCompatToggleButton) findViewById(NPFog.d(2133263988));
        // Stays disabled until a background exists, because the toggle only hides the canvas to
        // show the background alone.
        frameToggle.setEnabled(false);
        frameToggle.setTextColor(Color.GRAY);
        frameToggle.setOnClickListener(this);
        // Sets the starting state: no panel is open, switchMode is inert, and the layers are not
        // hidden.
        panelOpen = false;
        closeOnDone = true;
        hidingLayers = false;
    }

    /**
     * Closes an editing panel. Action 1 comes from applyBtn and doneBtn, and action 2 comes from
     * cancelBtn. The active layer's pending flags are then settled, the titles are cleared, and
     * the main toolbar and top panel are shown again.
     */
    public final void commitEdit(int action, View toolbar, boolean closeOnDone) {
        // Runs before the panel is hidden. With action 1 and closeOnDone false, this bakes the
        // filter into the active layer. With action 2, it hides the GL preview and shows the
        // canvas.
        switchMode(action, closeOnDone);
        if (activePanel != null) {
            if (animateTransitions) {
                activePanel.startAnimation(hideAnimation);
            }
            activePanel.setVisibility(View.GONE);
        }
        // The check is against EditableLayer, and the cast below is to ImageLayer.
        Layer active = getCanvas().getActiveLayer();
        if (active instanceof EditableLayer) {
            ImageLayer layer = (ImageLayer) active;
            // A layer flagged as flattened gets flatten called before any clip is applied.
            if (layer.flattened) {
                layer.flatten();
            }
            // On apply, a clipped layer gets the current selection turned into a clip path. Any
            // other action commits a null path, which drops the selection.
            if (layer.clipped) {
                ObjectDraw canvas = drawView;
                if (action == 1) {
                    Path clipPath = null;
                    if (canvas.hasSelection()) {
                        PathSelection sel = canvas.pathSelection;
                        Path path = sel.freehandPath;
                        // A freeform selection clips only when its path is closed and its bounds
                        // overlap the layer bitmap. Otherwise clipPath stays null and commitPath
                        // receives null. A copy of the path is stored, so later edits to the
                        // selection path do not move the clip.
                        if (sel.freehandMode) {
                            boolean hasOverlap = false;
                            if (sel.freehandClosed) {
                                RectF pathBounds = new RectF();
                                path.computeBounds(pathBounds, true);
                                Bitmap bmp = ((ImageLayer) sel.layer).bitmap;
                                hasOverlap = pathBounds.intersect(0.0f, 0.0f, bmp.getWidth(), bmp.getHeight());
                            }
                            if (hasOverlap) {
                                clipPath = new Path(path);
                            }
                        } else {
                            // Clip only when the selection rectangle is smaller than the layer
                            RectBounds r = sel.cropRect;
                            int l = Math.round(r.left);
                            // For example, a cropRect of 0,0,800,600 on an 800 by 600 layer fails
                            // every test, so the clip path stays null. Moving left to 10 passes
                            // the first test, and a rectangle path from 10,0 to 800,600 is built.
                            if (l > 0 || Math.round(r.top) > 0 || Math.round(r.right) < Math.round(r.maxWidth) || Math.round(r.bottom) < Math.round(r.maxHeight)) {
                                clipPath = new Path();
                                clipPath.addRect(Math.round(sel.cropRect.left), Math.round(sel.cropRect.top), Math.round(sel.cropRect.right), Math.round(sel.cropRect.bottom), Path.Direction.CW);
                            }
                        }
                        canvas.commitPath(clipPath);
                    }
                } else {
                    if (canvas.hasSelection()) {
                        canvas.commitPath(null);
                    }
                }
            }
            // The dirty flag is cleared when the edit is committed.
            if (layer.dirty) {
                layer.dirty = false;
            }
            // A locked layer is unlocked and its overlay is recycled when the edit is committed.
            if (layer.locked) {
                layer.locked = false;
                layer.recycleOverlay();
            }
        }
        // Clearing both titles means the next showPanel never shows stale text in the toolbar it
        // does not retitle.
        TextView tv = doneToolbar.titleView;
        if (tv != null) {
            tv.setText("");
        }
        toolTitle.setText("");
        toolbar.setVisibility(View.GONE);
        if (animateTransitions) {
            toolbar.startAnimation(hideTopAnimation);
        }
        mainToolbar.setVisibility(View.VISIBLE);
        if (animateTransitions) {
            mainToolbar.startAnimation(showTopAnimation);
        }
        // showPanel never pops the stack, so the panel that was hidden when the edit opened is
        // still on top and is shown again here.
        ManipAnimationListener top = (ManipAnimationListener) panelStack.peek();
        top.onShow();
        top.onAnimationStart(showAnimation);
        hidingLayers = false;
        panelOpen = false;
    }

    /**
     * Builds the save payload. It renders every renderable layer into a RenderContext sized to the
     * canvas container, and bundles the name, size, background bitmap and its name, the layers
     * collected by the context, and a load task over the layers.
     */
    public final ProjectSnapshot buildSnapshot(String name) {
        List renderables = drawView.getAllRenderableLayers();
        Bitmap bg = backgroundBitmap;
        BackgroundImage bgImage = backgroundImage;
        // With no background image, bgName is null and bg may also be null.
        String bgName = bgImage == null ? null : bgImage.name;
        int w = drawView.getContainerWidth();
        int h = drawView.getContainerHeight();
        RenderContext ctx = new RenderContext(w, h);
        // Each layer renders into ctx, and ctx.layers is later taken from it as the snapshot's
        // layer list.
        for (Layer l : (List<Layer>) renderables) {
            l.render(ctx);
        }
        // The ArrayList copy fixes the layer order as it is now, so later changes to the canvas
        // list do not reach the ImageLoadTask.
        ArrayList layerCopy = new ArrayList(renderables);
        ImageLoadTask task = new ImageLoadTask(layerCopy, bg, w, h, 2);
        ArrayList classifiedLayers = ctx.layers;
        return new ProjectSnapshot(name, w, h, bg, bgName, classifiedLayers, task);
    }

    /**
     * Records an undoable action and, when a project is open, flags the project as changed.
     */
    public final void pushHistory(HistoryAction action) {
        editHistory.record(action);
        markDirty();
    }

    /**
     * Decodes the URI asynchronously, scaled to the screen bounds. Success goes to an
     * ImageLoadAction built with code 0 for the given canvas and isLayer flag, and failure goes to
     * the ManipCallbacks instance built with code 10.
     */
    public final void loadImageInto(ObjectDraw target, Uri uri, boolean isLayer) {
        ImageLoadCoordinator loader = imageLoader;
        if (loader != null) {
            int w = imageWidth;
            int h = imageHeight;
            ManipActivity activity = loader.activity;
            // The loading overlay is shown on the coordinator's activity before the decode starts.
            activity.showLoading();
            Observable decodeObs = loader.decoder.decode(uri, w, h);
            ImageLoadAction decodeAction = new ImageLoadAction(0, loader, target, isLayer);
            ManipCallbacks decodeError = new ManipCallbacks(activity, 10);
            ConsumerPair observer = new ConsumerPair(decodeAction, decodeError, 1);
            decodeObs.subscribe(observer);
            // The observer is kept in loader.subscriptions so that onDestroy can dispose it if the
            // activity dies before the decode finishes.
            loader.subscriptions.add(observer);
            return;
        }
        // Without a coordinator, only the load-failure message is shown.
        showLoadError(null);
    }

    /**
     * The grid dialog's result: the grid is laid over the canvas as a tool layer, replacing an
     * earlier grid.
     */
    @Override
    public void onGridChosen(GridSpec spec) {
        new ManipCallbacks(this, 15).onCanvasReady(new PixelMap(spec, getResources().getDisplayMetrics().density));
    }

    /**
     * Returns the active layer of the ObjectDraw at canvasContainer child index 1.
     */
    public final Layer getActiveLayer() {
        return getCanvas().getActiveLayer();
    }

    /**
     * Relies on the layout placing the ObjectDraw as child 1 of canvasContainer. switchMode mode 3
     * and onSaveInstanceState use the same index.
     */
    public final ObjectDraw getCanvas() {
        return (ObjectDraw) canvasContainer.getChildAt(1);
    }

    /**
     * type 1 loads a background and type 2 adds a photo layer. Any other type, or type 2 with no
     * canvas, does nothing. A bitmap cached for the URI that is not recycled is reused; otherwise
     * the image is decoded.
     */
    public final void loadBitmap(int type, Uri uri) {
        String filename = "";
        // A failed or null name lookup falls back to an empty name, so the load still goes ahead.
        try {
            filename = fileNameResolver.resolveName(uri);
        } catch (Exception e) {
            e.printStackTrace();
            filename = "";
        }
        if (filename == null) {
            filename = "";
        }
        Bitmap cached = bitmapCache.cache.get(uri);
        if (type == 1) {
            // A recycled bitmap in the cache is treated the same as a miss.
            if (cached == null || cached.isRecycled()) {
                ImageLoadCoordinator loader = imageLoader;
                if (loader != null) {
                    loader.loadImage(uri, imageWidth, imageHeight);
                } else {
                    showLoadError(null);
                }
            } else {
                // On a cache hit the background is set at once, with no loading overlay.
                setBackground(new BackgroundImage(cached, uri, filename));
            }
        } else if (type == 2 && drawView != null) {
            if (cached == null || cached.isRecycled()) {
                // A cache miss for a layer goes through the asynchronous decode with isLayer true.
                loadImageInto(drawView, uri, true);
            } else {
                // A layer made from the cached bitmap is added to the canvas, the project is
                // flagged as changed, and the GPU preview is pointed at that bitmap.
                ImageLayer l = new ImageLayer(new ImageSource(cached, uri, filename));
                drawView.addLayer(l, true);
                markDirty();
                updateGpuImage(cached);
            }
        }
    }

    /**
     * True when there are edits since the last save. exportProject and onStop keep the saved
     * baseline in editHistory.savedActions as a reversed copy of undo. Here the undo list is reversed the
     * same way, and both tails past their common index are checked.
     */
    public final boolean hasPendingEdits() {
        if (hasUnsavedChanges) {
            return true;
        }
        EditHistory store = editHistory;
        // The undo list is reversed in the same way as when savedActions is stored, so both lists
        // have the same order.
        ArrayList undoCopy = new ArrayList((LinkedList) store.undoStack);
        Collections.reverse(undoCopy);
        // Index up to which the current list and the saved baseline agree.
        int matchIdx = store.findCommonIndex(undoCopy);
        // The dirty flag is checked after the lists are compared, and it wins regardless of their
        // contents.
        if (store.dirty) {
            return true;
        }
        // Actions added since the save lie past the common index. For example, if findCommonIndex
        // returns 2 for a saved list [A,B] and a current list [A,B,D], this tail is [D] and the
        // saved tail is empty.
        List undoTail = undoCopy.subList(matchIdx, undoCopy.size());
        if (EditHistory.hasChanges(undoTail)) {
            return true;
        }
        // Actions in the baseline but no longer in the undo list show that something was undone
        // since the save.
        ArrayList savedTail = (ArrayList) store.savedActions;
        List savedSub = savedTail.subList(matchIdx, savedTail.size());
        return EditHistory.hasChanges(savedSub);
    }

    /**
     * With animateIn true and more than one panel, the top panel is popped and hidden, and the new
     * top is shown with showAnimation. With animateIn false, no entry is removed, and the top
     * panel only receives hideAnimation through onAnimationEnd.
     */
    public final void popPanel(boolean animateIn) {
        Stack s = panelStack;
        // When the stack holds the bottom panel or nothing, panelOpen is cleared.
        if (s.size() <= 1) {
            panelOpen = false;
        }
        if (s.size() > 1 && animateIn) {
            ManipAnimationListener top = (ManipAnimationListener) s.pop();
            top.onHide();
        }
        // peek throws EmptyStackException when the stack is empty. pushPanel avoids this by
        // calling popPanel only on a non-empty stack.
        ManipAnimationListener peek = (ManipAnimationListener) s.peek();
        if (animateIn) {
            peek.onShow();
            peek.onAnimationStart(showAnimation);
        } else {
            peek.onAnimationEnd(hideAnimation);
        }
    }

    public final void hideLoading() {
        loadingOverlay.setVisibility(View.GONE);
    }

    /**
     * Points the GL preview at a new bitmap. Before setImage, a GpuAction with code 9 is queued on
     * the renderer, the cached lastBitmap is cleared and a render is requested. After that, the
     * open layers list is refreshed and the add button is disabled at the layer cap.
     */
    public final void updateGpuImage(Bitmap bitmap) {
        GpuImage gpu = glPreview.getGpuImage();
        GpuRenderer renderer = gpu.renderer;
        renderer.queue(new GpuAction(9, renderer));
        gpu.lastBitmap = null;
        gpu.requestRender();
        glPreview.setImage(bitmap);
        // A photo added from the open layers list shows up in it at once.
        if (layersPanel.getVisibility() == View.VISIBLE) {
            layersList.setAdapter(new LayerListAdapter(this, drawView.getAllRenderableLayers(), this, this, this));
        }
        // More than four image layers, that is five or more, disables the add button.
        if (getCanvas().getAllImageLayers().size() > 4) {
            addButton.setTextColor(Color.GRAY);
            addButton.setClickable(false);
            addButton.setEnabled(false);
        }
    }

    /**
     * Builds the text for the project limit. Premium users get 25 and others 5, and remaining is
     * clamped at zero. For example, a non-premium count of 4 gives remaining 1, which uses the
     * first string with 5 and 25. A count of 2 gives remaining 3, which uses the premium string.
     */
    public final String buildLayerLimitMessage(LayerLimitInfo info) {
        int max = 25;
        boolean premium = info.premium;
        int limit = premium ? max : 5;
        int missing = info.count;
        int remaining = Math.max(0, limit - missing);
        // A premium user never matches this test, so premium users always get the second message.
        if (!premium && remaining <= 1) {
            return getString(NPFog.d(2134836487), 5, max);
        }
        return getString(com.renvetra.picture.paste.R.string.project_limit_reached_premium, max);
    }

    /**
     * Only an open project is marked as changed. Without one, neither hasUnsavedChanges nor the
     * status panel is touched here.
     */
    public final void markDirty() {
        ProjectManager manager = projectManager;
        if (manager != null && manager.hasProject()) {
            hasUnsavedChanges = true;
            StatusPanel panel = statusPanel;
            if (panel != null) {
                panel.setState(2);
            }
        }
    }

    /**
     * Sets the background image. The loading overlay is always hidden, but nothing else changes
     * when previewImage or the bitmap is null.
     */
    public final void setBackground(BackgroundImage ref) {
        hideLoading();
        if (previewImage != null) {
            Bitmap bitmap = ref.bitmap;
            if (bitmap != null) {
                BitmapCache cache = bitmapCache;
                Uri key = ref.uri;
                BitmapLruCache lru = cache.cache;
                Bitmap currentValue = lru.get(key);
                // The bitmap is cached under its URI only when no entry exists, so a bitmap
                // already cached for that URI is kept.
                if (currentValue == null) {
                    lru.put(key, bitmap);
                }
                previewImage.setImageBitmap(bitmap);
                previewImage.setVisibility(View.VISIBLE);
                canvasScroll.setVisibility(View.VISIBLE);
                // The frame toggle becomes usable once a background exists.
                frameToggle.setEnabled(true);
                frameToggle.setTextColor(Color.WHITE);
                backgroundBitmap = bitmap;
                backgroundImage = ref;
                // Set directly, so the change counts as unsaved even without an open project.
                // markDirty then updates the status panel when a project is open.
                hasUnsavedChanges = true;
                markDirty();
            }
        }
    }

    /**
     * The Throwable is not read. Every failure shows the same load-failure message.
     */
    public final void showLoadError(Throwable error) {
        hideLoading();
        showMessage(com.renvetra.picture.paste.R.string.tLoadFail);
    }

    /**
     * Used when the launching intent gives nothing to load. The activity finishes and a failure
     * message is shown.
     */
    public final void abortWithError() {
        hideLoading();
        BaseActivity.logError("Could not load image from intent");
        finish();
        showMessage(com.renvetra.picture.paste.R.string.tLoadFailUri);
    }

    /**
     * With an open project, saves it under its current name. Otherwise a project observer is
     * registered once, using the ManipCallbacks instance built with code 9. It does nothing before
     * the manager or the canvas exists.
     */
    public final void saveOrPrompt() {
        ProjectManager manager = projectManager;
        if (manager == null || drawView == null) {
            return;
        }
        if (!manager.hasProject()) {
            if (!projectLoadRequested) {
                projectLoadRequested = true;
                projectManager.observe(new ManipCallbacks(this, 9));
            }
        } else {
            exportProject(projectManager.projectName);
        }
    }

    /**
     * The current top panel gets hideAnimation through popPanel(false) without being removed, and
     * the new panel is then pushed and shown.
     */
    public final void pushPanel(ManipAnimationListener target) {
        Stack s = panelStack;
        if (!s.isEmpty()) {
            popPanel(false);
        }
        s.push(target);
        target.onShow();
        target.onAnimationStart(showAnimation);
    }

    /**
     * Shows the project onboarding dialog only while the project_onboarding_shown preference is
     * false. The dialog's dismiss listener receives the same preferences.
     */
    public final void showOnboarding() {
        String prefsName = PrefsNameProvider.getPreferencesName(this);
        SharedPreferences pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (pref.getBoolean("project_onboarding_shown", false)) {
            return;
        }
        OnboardingDialog d = new OnboardingDialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.setContentView(NPFog.d(2132936527));
        TextView message = (TextView) d.findViewById(NPFog.d(2133263456));
        // The free project limit of 5 is passed as the format argument, the same limit that
        // buildLayerLimitMessage uses for non-premium users.
        String text = getString(NPFog.d(2134836542), Integer.valueOf(5));
        message.setText(text);
        d.findViewById(NPFog.d(2133264304)).setOnClickListener(new ClickAction(8, d));
        onboardingDialog = d;
        // Stored in onboardingDialog so that onDestroy can detach this listener and dismiss the
        // dialog.
        d.setOnDismissListener(new OnboardingDismissListener(this, pref));
        onboardingDialog.show();
    }

    public final void showLoading() {
        String msg = getString(NPFog.d(2134836940));
        loadingText.setText(msg);
        loadingOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Mode 1 bakes the current filter into the active image layer through an offscreen render.
     * Mode 2 hides the GL preview and shows the canvas. Mode 3 shows the active layer through the
     * filter in glPreview. Other modes do nothing, and so does closeOnDone true.
     */
    public final void switchMode(int mode, boolean closeOnDone) {
        if (closeOnDone) {
            return;
        }
        if (mode == 1) {
            // Apply the current filter offscreen in a pbuffer and read the result back into a bitmap
            showLoading();
            GpuImage gpu = glPreview.getGpuImage();
            // The pbuffer size is taken from the last image given to the GPU view.
            Bitmap snapshot = gpu.lastBitmap;
            // With a surface view on screen, its renderer is told to delete the image and the
            // filter's program, and this thread blocks on gpu.target until the render thread has
            // done so and notifies. An interrupt is only logged, and the code goes on.
            if (gpu.glSurfaceView != null) {
                GpuRenderer renderer = gpu.renderer;
                renderer.queue(new GpuAction(9, renderer));
                gpu.renderer.queue(new GpuAction(8, gpu));
                RenderTarget target = gpu.target;
                synchronized (target) {
                    gpu.requestRender();
                    try {
                        gpu.target.wait();
                    } catch (InterruptedException t) {
                        t.printStackTrace();
                    }
                }
            }
            // A separate renderer draws the filter held in gpu.target, with normal rotation and
            // the same scaling mode as the preview.
            GpuRenderer worker = new GpuRenderer(gpu.target);
            worker.rotation = Rotation.NORMAL;
            worker.adjustImageScaling();
            int gpuMode = gpu.mode;
            worker.mode = gpuMode;
            int pbufW = snapshot.getWidth();
            int pbufH = snapshot.getHeight();
            // For example, a 1080 by 720 snapshot gives a 1080 by 720 pbuffer, terminated by
            // EGL_NONE as EGL requires.
            int[] pbufferAttrs = new int[]{EGL10.EGL_WIDTH, pbufW, EGL10.EGL_HEIGHT, pbufH, EGL10.EGL_NONE};
            int[] version = new int[2];
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, version);
            // Requests 8 bits per RGBA channel, no depth or stencil buffer, and an OpenGL ES 2
            // renderable config.
            int[] configAttrs = new int[]{EGL10.EGL_DEPTH_SIZE, 0, EGL10.EGL_STENCIL_SIZE, 0, EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
            int[] confLen = new int[1];
            // The first call passes no array and only counts the matching configs. The second
            // fills an array of that size, and the first config is used.
            egl.eglChooseConfig(display, configAttrs, null, 0, confLen);
            int count = confLen[0];
            EGLConfig[] configs = new EGLConfig[count];
            egl.eglChooseConfig(display, configAttrs, configs, count, confLen);
            count = 0;
            EGLConfig confObj = configs[count];
            // Asks for an OpenGL ES 2 context, matching the ES 2 renderable config.
            int[] contextAttrs = new int[3];
            contextAttrs[count] = EGL14.EGL_CONTEXT_CLIENT_VERSION;
            contextAttrs[1] = 2;
            contextAttrs[2] = EGL10.EGL_NONE;
            EGLContext context = egl.eglCreateContext(display, confObj, EGL10.EGL_NO_CONTEXT, contextAttrs);
            EGLSurface surface = egl.eglCreatePbufferSurface(display, confObj, pbufferAttrs);
            // Makes the context current on the calling thread, so the draw and read calls below
            // run on that thread.
            egl.eglMakeCurrent(display, surface, surface, context);
            GL10 gl = (GL10) context.getGL();
            String threadName = Thread.currentThread().getName();
            if (!Thread.currentThread().getName().equals(threadName)) {
                Log.e("GLPixelBuff", "setRenderer problem, This thread doesnt own OpenGl context");
            } else {
                worker.onSurfaceCreated(gl, confObj);
                worker.onSurfaceChanged(gl, pbufW, pbufH);
            }
            worker.queue(new DispatchRunnable(11, worker, snapshot));
            Bitmap result = null;
            if (!Thread.currentThread().getName().equals(threadName)) {
                Log.e("GLPixelBuff", "getBitmap problem, This thread doesnt own OpenGl context");
            } else {
                worker.onDrawFrame(gl);
                worker.onDrawFrame(gl);
                // GL rows start at the bottom, so with pbufW 4 and pbufH 3, source row 0 (index 0
                // to 3) goes to destination row 2 (index 8 to 11).
                int[] expected = new int[pbufW * pbufH];
                IntBuffer intBuffer = IntBuffer.allocate(pbufW * pbufH);
                // Reads RGBA bytes. An ARGB_8888 bitmap stores its pixels in the same byte order,
                // so copyPixelsFromBuffer needs no channel swap.
                gl.glReadPixels(0, 0, pbufW, pbufH, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, intBuffer);
                int[] array = intBuffer.array();
                // GL rows start at the bottom, so flip them vertically
                for (int i = 0; i < pbufH; i++) {
                    for (int j = 0; j < pbufW; j++) {
                        expected[(pbufH - i - 1) * pbufW + j] = array[i * pbufW + j];
                    }
                }
                result = Bitmap.createBitmap(pbufW, pbufH, Bitmap.Config.ARGB_8888);
                result.copyPixelsFromBuffer(IntBuffer.wrap(expected));
            }
            ((ImageFilter) gpu.target).destroy();
            worker.queue(new GpuAction(9, worker));
            worker.onDrawFrame(gl);
            worker.onDrawFrame(gl);
            EGLSurface noSurface = EGL10.EGL_NO_SURFACE;
            egl.eglMakeCurrent(display, noSurface, noSurface, EGL10.EGL_NO_CONTEXT);
            egl.eglDestroySurface(display, surface);
            egl.eglDestroyContext(display, context);
            egl.eglTerminate(display);
            // Hands the filter back to the on-screen renderer and requeues its last image, so the
            // preview can draw again after the offscreen pass.
            GpuRenderer worker2 = gpu.renderer;
            RenderTarget target = gpu.target;
            worker2.queue(new DispatchRunnable(10, worker2, target));
            Bitmap pending = gpu.lastBitmap;
            if (pending != null) {
                GpuRenderer worker3 = gpu.renderer;
                worker3.queue(new DispatchRunnable(11, worker3, pending));
            }
            gpu.requestRender();
            // Only an ImageLayer takes the rendered bitmap. It is then marked as changed, the
            // preview takes the new bitmap, and the canvas replaces the GL view.
            Layer activeLayer = getActiveLayer();
            if (activeLayer instanceof ImageLayer) {
                ImageLayer imageLayer = (ImageLayer) activeLayer;
                imageLayer.setBitmap(result);
                hasUnsavedChanges = true;
                markDirty();
                glPreview.setImage(imageLayer.bitmap);
                glPreview.setVisibility(View.GONE);
                drawView.setVisibility(View.VISIBLE);
            }
            hideLoading();
            return;
        }
        if (mode == 2) {
            glPreview.setVisibility(View.GONE);
            if (hidingLayers) {
                drawView.setVisibility(View.VISIBLE);
                return;
            } else {
                drawView.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Mode 3 feeds the active layer's bitmap to the GL preview, after the same
        // clear-and-rerender steps that updateGpuImage uses.
        if (mode == 3) {
            Layer active2 = getActiveLayer();
            if (active2 instanceof ImageLayer) {
                ImageLayer imgActive = (ImageLayer) active2;
                Bitmap uriBitmap = imgActive.bitmap;
                GpuImage gpu2 = glPreview.getGpuImage();
                GpuRenderer rn = gpu2.renderer;
                rn.queue(new GpuAction(9, rn));
                gpu2.lastBitmap = null;
                gpu2.requestRender();
                glPreview.setImage(uriBitmap);
            }
            // INVISIBLE rather than GONE keeps the canvas in the layout while the GL preview
            // covers it.
            drawView.setVisibility(View.INVISIBLE);
            hidingLayers = true;
            // Every container child past index 1 is hidden too, so only the background and the GL
            // preview stay visible.
            int childCount = canvasContainer.getChildCount();
            for (int i2 = 0; i2 < childCount; i2++) {
                if (i2 != 1 && i2 != 0) {
                    canvasContainer.getChildAt(i2).setVisibility(View.INVISIBLE);
                }
            }
            glPreview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves the canvas as a project named name on the io scheduler, with results on the main
     * thread. A null manager, canvas or name makes it a no-op. A null projectId marks the save as
     * a new project.
     */
    public final void exportProject(String name) {
        ProjectManager manager = projectManager;
        if (manager == null || drawView == null || name == null) {
            return;
        }
        // The loading overlay is shown only when no project exists yet.
        if (!manager.hasProject()) {
            showLoading();
        }
        StatusPanel panel = statusPanel;
        if (panel != null) {
            panel.setState(3);
        }
        ProjectSnapshot snapshot = buildSnapshot(name);
        // The baseline is recorded before the asynchronous save starts, so hasPendingEdits reports
        // false from here on unless new edits arrive.
        hasUnsavedChanges = false;
        EditHistory history = editHistory;
        ArrayList undoCopy = new ArrayList((LinkedList) history.undoStack);
        Collections.reverse(undoCopy);
        history.savedActions = undoCopy;
        history.dirty = false;
        ProjectManager targetManager = projectManager;
        String existingId = targetManager.projectId;
        boolean newProject = existingId == null;
        DisposableContainer container = targetManager.disposables;
        ProjectLoader op = new ProjectLoader(targetManager, newProject, snapshot, existingId);
        // The ProjectLoader work runs on the io scheduler. Success goes to an ImageLoadAction
        // built with code 1, and failure goes to an ErrorHandler built with code 0.
        Observable obs = new SubscribeOnObservable(1, op).subscribeOn(IoScheduler.io);
        WorkerScheduler scheduler = SchedulerProvider.mainThread();
        ImageLoadAction onDone = new ImageLoadAction(1, targetManager, snapshot, newProject);
        ErrorHandler onError = new ErrorHandler(targetManager, 0);
        ConsumerPair pair = new ConsumerPair(onDone, onError, 1);
        try {
            obs.subscribe(new ScheduledObserver(pair, scheduler));
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Throwable t) {
            RxErrors.throwIfFatal(t);
            NullPointerException wrapped = new NullPointerException("subscribeActual failed");
            wrapped.initCause(t);
            throw wrapped;
        }
        // The pair joins the manager's disposables, so it is disposed together with them.
        container.add(pair);
    }

    /**
     * Dispatches on the id of the clicked view. Ids not listed here are ignored.
     */
    @Override
    public void onClick(View view) {
        // Opens the layer picker. The picked image arrives through the launcher callback
        // registered in the constructor.
        if (view.getId() == com.renvetra.picture.paste.R.id.addBtn) {
            ProjectPickerIntent pick = ProjectPickerIntent.create();
            layerPicker.launch(pick, null);
        } else if ((view.getId() == com.renvetra.picture.paste.R.id.backBtn) || (view.getId() == com.renvetra.picture.paste.R.id.backEffectBtn)) {
            onBackPressed();
        } else if (view.getId() == com.renvetra.picture.paste.R.id.layersBtn) {
            // The adapter is rebuilt each time the panel opens, so it lists the current renderable
            // layers.
            if ((layersPanel != null) && (drawView != null)) {
                RecyclerView rv2 = layersList;
                List layers = drawView.getAllRenderableLayers();
                LayerListAdapter adapter = new LayerListAdapter(this, layers, this, this, this);
                rv2.setAdapter(adapter);
                layersPanel.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == com.renvetra.picture.paste.R.id.layer_relative) {
            if ((layersPanel != null) && (layersPanel.getVisibility() == View.VISIBLE)) {
                layersPanel.setVisibility(View.GONE);
            }
        } else if (view.getId() == com.renvetra.picture.paste.R.id.loadBG) {
            ProjectPickerIntent pick = ProjectPickerIntent.create();
            backgroundPicker.launch(pick, null);
        } else if (view.getId() == com.renvetra.picture.paste.R.id.gridBtn) {
            GridDialog d = new GridDialog();
            d.show(((FragmentHostCallback) fragments.host).fragmentManager, "GRID_DIALOG");
        } else if (view.getId() == com.renvetra.picture.paste.R.id.finishBtn) {
            // A final image is refused only when there is no background and canvasContainer has no
            // children.
            if ((backgroundBitmap == null) && (canvasContainer.getChildCount() < 1)) {
                showMessage(com.renvetra.picture.paste.R.string.tbitmapbg);
                return;
            } else if (imageLoader != null) {
                int[] loc = new int[2];
                // The background's window position goes into the ExportResult together with the
                // bitmap and the canvas.
                previewImage.getLocationInWindow(loc);
                ImageLoadCoordinator loader = imageLoader;
                Bitmap bg = backgroundBitmap;
                ObjectDraw canvas = drawView;
                ExportResult req = new ExportResult(bg, loc, canvas);
                ManipActivity activity = loader.activity;
                activity.loadingText.setText(activity.getString(NPFog.d(2134837231)));
                activity.loadingOverlay.setVisibility(View.VISIBLE);
                FileNameResolver resolver = loader.decoder.resolver;
                // The ActionRunner built with code 5 runs on the io scheduler. Its results go on
                // the main thread to the ManipCallbacks instances built with codes 11 and 12, and
                // the pair is kept in loader.subscriptions so onDestroy disposes it.
                ActionRunner saveTask = new ActionRunner(5, resolver, req);
                Observable obs = new SubscribeOnObservable(0, saveTask).subscribeOn(IoScheduler.io);
                WorkerScheduler scheduler = SchedulerProvider.mainThread();
                ManipCallbacks onSuccess = new ManipCallbacks(activity, 11);
                ManipCallbacks onFail = new ManipCallbacks(activity, 12);
                ConsumerPair pair = new ConsumerPair(onSuccess, onFail, 1);
                try {
                    obs.subscribe(new ScheduledObserver(pair, scheduler));
                } catch (NullPointerException npe) {
                    throw npe;
                } catch (Throwable t) {
                    RxErrors.throwIfFatal(t);
                    NullPointerException wrapped = new NullPointerException("subscribeActual failed");
                    wrapped.initCause(t);
                    throw wrapped;
                }
                loader.subscriptions.add(pair);
            }
        } else if (view.getId() == com.renvetra.picture.paste.R.id.frbgswitch) {
            // When checked, the whole canvas container is hidden, leaving only the background
            // visible.
            if (frameToggle.isChecked()) {
                canvasContainer.setVisibility(View.GONE);
            } else {
                canvasContainer.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == com.renvetra.picture.paste.R.id.applyBtn) {
            // Apply and done both commit with action 1. Cancel uses action 2, which does not bake
            // the filter.
            commitEdit(1, applyToolbar, closeOnDone);
        } else if (view.getId() == com.renvetra.picture.paste.R.id.doneBtn) {
            commitEdit(1, doneToolbar, closeOnDone);
        } else if (view.getId() == com.renvetra.picture.paste.R.id.cancelBtn) {
            commitEdit(2, applyToolbar, closeOnDone);
        } else if (view.getId() == com.renvetra.picture.paste.R.id.historyBtn) {
            // The history dialog lists the labelled edits. Runs of equal labels are grouped, the
            // list is reversed, and non-premium users see at most 20 entries plus an upgrade
            // label.
            PremiumState state = PremiumState.getInstance(this);
            boolean premium = state.isPremium();
            List labels = (ArrayList) editHistory.labels;
            OnboardingDialog d = new OnboardingDialog(this);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (d.getWindow() != null) {
                d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            d.setContentView(NPFog.d(2132936531));
            d.setCancelable(true);
            ArrayList entries = new ArrayList();
            // Collapse consecutive identical actions into a single counted entry
            for (Object o : labels) {
                String s = (String) o;
                // For example, labels [Move, Move, Crop] become the entries Move with count 2 and
                // Crop with count 1, and after reversal the list is [Crop, Move].
                if (entries.isEmpty() || !((HistoryEntry) entries.get(entries.size() - 1)).label.equals(s)) {
                    entries.add(new HistoryEntry(s));
                } else {
                    ((HistoryEntry) entries.get(entries.size() - 1)).count++;
                }
            }
            Collections.reverse(entries);
            if (!premium) {
                // The cap applies after the reversal, so the first 20 entries of the reversed list
                // are kept.
                int min = Math.min(20, entries.size());
                List sub = entries.subList(0, min);
                entries = new ArrayList(sub);
            }
            RecyclerView rv2 = (RecyclerView) d.findViewById(NPFog.d(2133263794));
            View empty = d.findViewById(NPFog.d(2133263480));
            View proLabel = d.findViewById(NPFog.d(2133264092));
            View proDesc = d.findViewById(NPFog.d(2133263933));
            // An empty list shows the empty view and leaves the RecyclerView as the layout defines
            // it.
            if (entries.isEmpty()) {
                empty.setVisibility(View.VISIBLE);
            } else {
                Context ctx = d.getContext();
                LinearLayoutManager layoutManager = new LinearLayoutManager(ctx);
                rv2.setLayoutManager(layoutManager);
                HistoryListAdapter historyAdapter = new HistoryListAdapter(entries);
                rv2.setAdapter(historyAdapter);
                rv2.setVisibility(View.VISIBLE);
            }
            if (!premium) {
                proLabel.setVisibility(View.VISIBLE);
                proDesc.setVisibility(View.VISIBLE);
                // The upgrade label gets the DialogClickListener2 built with code 0, and the close
                // control gets the one built with code 1.
                proLabel.setOnClickListener(new DialogClickListener2(d, 0));
            }
            d.findViewById(NPFog.d(2133264266)).setOnClickListener(new DialogClickListener2(d, 1));
            d.show();
        }
    }

    /**
     * Sets up insets, loaders, the project manager and the status panel, then decides what to
     * open. The order is a restored project from the saved state, then a project id from the
     * intent on a fresh start, then the intent's image URIs. If none of these applies, the
     * activity aborts.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NPFog.d(2132936511));
        FrameLayout root = (FrameLayout) findViewById(NPFog.d(2133264366));
        InsetsListener insetsListener = new InsetsListener(14);
        ViewInsets.setInsetsListener(root, insetsListener);
        LinearLayout toolbar = (LinearLayout) findViewById(NPFog.d(2133264077));
        insetsListener = new InsetsListener(15);
        ViewInsets.setInsetsListener(toolbar, insetsListener);
        View mainDrawer = findViewById(NPFog.d(2133263771));
        applyPaddingInsets(mainDrawer);
        applyPaddingInsets(findViewById(NPFog.d(2133264081)));
        applyPaddingInsets(findViewById(NPFog.d(2133264083)));
        String prefsName = PrefsNameProvider.getPreferencesName(this);
        SharedPreferences pref = this.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        pref.getBoolean("funModeChk", false);
        // transitionsEnabled is fixed here and read by every panel transition.
        animateTransitions = transitionsEnabled;
        loadingOverlay = (RelativeLayout) findViewById(NPFog.d(2133263488));
        loadingText = (AppCompatTextView) findViewById(NPFog.d(2133263511));
        // The screen size becomes the decode bounds passed with every URI decode.
        int[] screen = ScreenSize.measure(this);
        imageWidth = screen[0];
        imageHeight = screen[1];
        ContentResolver contentResolver = getContentResolver();
        // The same resolver is kept in fileNameResolver for loadBitmap and passed to the image
        // coordinator.
        FileNameResolver resolver = fileNameResolver = new FileNameResolver(8, contentResolver);
        BitmapLoader premiumState = new BitmapLoader(8, this);
        ViewModelStoreProvider storeProvider = new ViewModelStoreProvider(9, this);
        FileNameResolver decoderSource = new FileNameResolver(9, storeProvider);
        imageLoader = new ImageLoadCoordinator(this, premiumState, decoderSource, resolver);
        // The bitmap cache is keyed by URI, so a URI that is already cached is not decoded again.
        bitmapCache = new BitmapCache(8);
        ((ProjectViewModel) new ViewModelProvider(this).get(ProjectViewModel.class)).state.observe(this, new ManipCallbacks(this, 5));
        DisposableContainer container = disposables;
        ProjectListener listener = projectCallback;
        ProjectManager manager = new ProjectManager(this, container, listener);
        projectManager = manager;
        DisposableContainer managerDisposables = manager.disposables;
        // The ProjectTask built with code 1 runs on the io scheduler. Its result and error
        // handlers are the InsetsListener instances built with codes 23 and 24.
        ProjectTask task = new ProjectTask(manager, 1);
        Observable obs = new SubscribeOnObservable(1, task).subscribeOn(IoScheduler.io);
        InsetsListener onResult = new InsetsListener(23);
        InsetsListener onError = new InsetsListener(24);
        ConsumerPair pair = new ConsumerPair(onResult, onError, 1);
        obs.subscribe(pair);
        managerDisposables.add(pair);
        View content = findViewById(android.R.id.content);
        boolean animate = this.animateTransitions;
        // The status panel is built by hand from views already in the layout. Any of its views may
        // be null, and each use below checks for that.
        StatusPanel panel = new StatusPanel();
        panel.title = "";
        View panelView = content.findViewById(NPFog.d(2133263773));
        panel.container = panelView;
        panel.titleView = (TextView) content.findViewById(NPFog.d(2133263770));
        panel.actionView = (TextView) content.findViewById(NPFog.d(2133263767));
        panel.animate = animate;
        if (panelView != null) {
            // A polite live region lets accessibility services announce status changes without
            // interrupting speech.
            panelView.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        }
        statusPanel = panel;
        ClickAction statusClick = new ClickAction(5, this);
        View actionView = panel.actionView;
        if (actionView != null) {
            actionView.setOnClickListener(statusClick);
        }
        Observable initialLoad = null;
        // Only the background's URI and name are restored, with a null bitmap. The ToolState is
        // kept for later only when present.
        if (savedInstanceState != null) {
            SavedState state = (SavedState) savedInstanceState.getParcelable("BACKGROUND_FOREGROUND_IMAGE_STATE_SAVE_KEY");
            if (state != null) {
                Uri uri = state.uri;
                String name = state.name;
                backgroundImage = new BackgroundImage(null, uri, name);
                ToolState toolState = state.toolState;
                if (toolState != null) {
                    restoredToolState = toolState;
                }
            }
        }
        Intent intent = getIntent();
        String projectExtra;
        if (intent == null) {
            projectExtra = null;
        } else {
            projectExtra = intent.getStringExtra("com.priviren.projects.EXTRA_PROJECT_ID");
        }
        // A labelled block, so that a restored project skips the intent-based branches through
        // break restore.
        restore: {
            if (savedInstanceState != null) {
                String projectId = savedInstanceState.getString("ACTIVE_PROJECT_ID_SAVE_KEY");
                String projectName = savedInstanceState.getString("ACTIVE_PROJECT_NAME_SAVE_KEY");
                // A project is restored only when both the id and the name were saved, which
                // onSaveInstanceState does only while a project is open.
                if (projectId != null && projectName != null) {
                    ProjectManager active = projectManager;
                    active.projectId = projectId;
                    active.projectName = projectName;
                    StatusPanel status = statusPanel;
                    status.title = projectName;
                    TextView titleView = status.titleView;
                    if (titleView != null) {
                        titleView.setText(projectName);
                    }
                    projectManager.openProject(projectId);
                    showOnboarding();
                    break restore;
                }
            }
            // The intent's project id is used only on a fresh start. After recreation without a
            // saved project, the intent's images are loaded instead.
            if (projectExtra != null && savedInstanceState == null) {
                projectManager.openProject(projectExtra);
            } else if (intent != null && imageLoader != null) {
                StatusPanel status = statusPanel;
                String title = getString(NPFog.d(2134836521));
                status.title = title;
                TextView titleView = status.titleView;
                if (titleView != null) {
                    titleView.setText(title);
                }
                status.setState(2);
                List uris = IntentUris.getUris(intent);
                // For example, seven URIs give subList(1, 5), which is the second to fifth URI.
                // One URI or none gives the empty list.
                extraUris = uris.size() <= 1 ? Collections.EMPTY_LIST : uris.subList(1, Math.min(uris.size(), 5));
                ImageLoadCoordinator loader = imageLoader;
                int w = this.imageWidth;
                int h = this.imageHeight;
                ManipActivity activity = loader.activity;
                activity.showLoading();
                ImageDecoder decoder = loader.decoder;
                List intentUris = IntentUris.getUris(intent);
                // Only the first intent URI is decoded here. With none, the activity aborts
                // through abortWithError.
                Uri uri = (Uri) (intentUris.isEmpty() ? null : intentUris.get(0));
                if (uri != null) {
                    initialLoad = decoder.decode(uri, w, h);
                }
                if (initialLoad != null) {
                    ManipCallbacks onLoaded = new ManipCallbacks(activity, 13);
                    ManipCallbacks onLoadFailed = new ManipCallbacks(activity, 14);
                    ConsumerPair loadObserver = new ConsumerPair(onLoaded, onLoadFailed, 1);
                    initialLoad.subscribe(loadObserver);
                    loader.subscriptions.add(loadObserver);
                } else {
                    new Throwable("Could not create Disposable for the initial image from Intent!");
                    activity.abortWithError();
                }
            } else {
                abortWithError();
            }
        }
        // The back callback is tied to this activity's lifecycle, so the dispatcher removes it
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(new BackPressedCallback(5, this), this);
    }

    /**
     * Detaches the onboarding dismiss listener before dismissing, so closing the dialog during
     * teardown does not run that listener. It then disposes the pending loads and unregisters both
     * pickers.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Dialog dialog = onboardingDialog;
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            onboardingDialog.dismiss();
            onboardingDialog = null;
        }
        ImageLoadCoordinator loader = imageLoader;
        if (loader != null) {
            try {
                ArrayList subscriptions = loader.subscriptions;
                int size = subscriptions.size();
                int i = 0;
                // The size is read once. Any exception while disposing is only printed, so the
                // remaining cleanup still runs.
                while (i < size) {
                    Object o = subscriptions.get(i);
                    i++;
                    Disposable disposable = (Disposable) o;
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Clears the activity's disposables, which ProjectManager also received in onCreate.
        disposables.clear();
        try {
            backgroundPicker.unregister();
            layerPicker.unregister();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves only the background's URI and name, not the bitmap, plus the canvas tool state. The
     * project id and name are written only while a project is open, and onCreate reads them back
     * as a pair.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BackgroundImage image = backgroundImage;
        Uri uri = image != null ? image.uri : null;
        String name = image != null ? image.name : null;
        ViewGroup group = canvasContainer;
        // Uses the same child index 1 as getCanvas.
        ToolState toolState = group != null ? new ToolState((ObjectDraw) group.getChildAt(1)) : null;
        outState.putParcelable("BACKGROUND_FOREGROUND_IMAGE_STATE_SAVE_KEY", new SavedState(uri, name, toolState));
        ProjectManager manager = projectManager;
        if (manager != null && manager.hasProject()) {
            outState.putString("ACTIVE_PROJECT_ID_SAVE_KEY", projectManager.projectId);
            outState.putString("ACTIVE_PROJECT_NAME_SAVE_KEY", projectManager.projectName);
        }
    }

    /**
     * Autosaves an open project with pending edits when the activity stops. The baseline is
     * recorded before the save starts, and the save is tracked in the app-wide disposables rather
     * than the activity's own.
     */
    @Override
    public final void onStop() {
        super.onStop();
        ProjectManager manager = projectManager;
        // hasPendingEdits runs before the baseline is rewritten below. Once the baseline is
        // rewritten, it would report no changes.
        if (manager != null && manager.hasProject() && hasPendingEdits() && drawView != null) {
            ProjectSnapshot snapshot = buildSnapshot(projectManager.projectName);
            hasUnsavedChanges = false;
            EditHistory history = editHistory;
            ArrayList undoCopy = new ArrayList((LinkedList) history.undoStack);
            Collections.reverse(undoCopy);
            history.savedActions = undoCopy;
            history.dirty = false;
            StatusPanel panel = statusPanel;
            if (panel != null) {
                // Sets the status panel to state 1 when the autosave starts, where exportProject
                // uses state 3.
                panel.setState(1);
            }
            ProjectManager targetManager = projectManager;
            DisposableContainer global = AppDisposables.global;
            // Only an existing project id is saved here, always as an update (newProject false). A
            // project without an id is not autosaved.
            if (targetManager.projectId != null) {
                // The slot goes into AppDisposables.global before the save starts. Clearing the
                // activity's disposables in onDestroy therefore does not cancel this save.
                DisposableSlot slot = new DisposableSlot();
                global.add(slot);
                String projectId = targetManager.projectId;
                ProjectLoader op = new ProjectLoader(targetManager, false, snapshot, projectId);
                Observable obs = new SubscribeOnObservable(1, op).subscribeOn(IoScheduler.io);
                WorkerScheduler scheduler = SchedulerProvider.mainThread();
                RunnableAction onDispose = new RunnableAction(15, slot);
                InsetsListener onSaved = new InsetsListener(25);
                ErrorHandler onError = new ErrorHandler(targetManager, 2);
                ConsumerPair pair = new ConsumerPair(onSaved, onError, 1);
                try {
                    // DisposingObserver wraps the handlers together with the RunnableAction built
                    // with code 15 for this slot.
                    DisposingObserver observer = new DisposingObserver(pair, onDispose);
                    try {
                        obs.subscribe(new ScheduledObserver(observer, scheduler));
                    } catch (NullPointerException npe) {
                        throw npe;
                    } catch (Throwable t) {
                        RxErrors.throwIfFatal(t);
                        NullPointerException wrapped = new NullPointerException("subscribeActual failed");
                        wrapped.initCause(t);
                        throw wrapped;
                    }
                } catch (NullPointerException npe) {
                    throw npe;
                } catch (Throwable t) {
                    RxErrors.throwIfFatal(t);
                    NullPointerException wrapped = new NullPointerException("subscribeActual failed");
                    wrapped.initCause(t);
                    throw wrapped;
                }
                // Store the save subscription in the slot, disposing whatever it held before
                while (true) {
                    AtomicReference ref = slot.ref;
                    Disposable current = (Disposable) ref.get();
                    // If the slot was disposed in the meantime, the new subscription is disposed
                    // at once instead of being stored.
                    if (current == DisposableState.DISPOSED) {
                        DisposableState.dispose(pair);
                        return;
                    }
                    do {
                        // compareAndSet stores the pair only if no other thread changed the slot.
                        // A replaced earlier subscription is then disposed. If the reference
                        // changed, the outer loop reads it again and retries.
                        if (ref.compareAndSet(current, pair)) {
                            if (current != null) {
                                current.dispose();
                                return;
                            }
                            return;
                        }
                    } while (ref.get() == current);
                }
            }
        }
    }
}
