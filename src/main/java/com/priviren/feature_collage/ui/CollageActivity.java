/*
 * Runs the collage editor screen. Editing state lives in a CollageSession held by a
 * CollageViewModel, which survives configuration changes. Clicks, adapter events, picker results
 * and view model updates all go to shared CollageClickListener or CollageCallback classes that
 * pick their action from an integer code. onSaveInstanceState copies the template id, aspect
 * ratio, per-cell URIs and pan/zoom values, style and swap source into a "collage_session" bundle.
 * onCreate reads that bundle back only when the session has no template, then rebuilds the cells,
 * clears history, pushes state to the view model and reloads each image.
 */
package com.priviren.feature_collage.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;

import np.NPFog;

import unnamed.BackPressedCallback;
import unnamed.CellList;
import unnamed.CellState;
import unnamed.CellAdjustment;
import unnamed.CollageCallback;
import unnamed.CollageClickListener;
import unnamed.CollageEvent;
import unnamed.CollageHistory;
import unnamed.CollageLayouts;
import unnamed.CollageSession;
import unnamed.CollageViewModel;
import unnamed.CollageTheme;
import unnamed.HostCallback;
import unnamed.InsetsPaddingListener;
import unnamed.LayoutAdapter;
import unnamed.LayoutPreset;
import unnamed.MiscHelper;
import unnamed.PremiumState;
import unnamed.SessionSnapshot;
import unnamed.ActivityLauncher;
import unnamed.PickImageContract;
import unnamed.ViewInsets;

public final class CollageActivity extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;
    public CollageEditorView editorView;
    public LinearLayout cellContainer;
    public FrameLayout previewContainer;
    public Button replaceButton;
    public Button swapButton;
    public Button clearButton;
    public Button undoButton;
    public Button redoButton;
    public LinearLayout emptyView;
    public View contentView;
    public int selectedCell = -1;
    public CollageViewModel viewModel;

    /**
     * Built during construction, ahead of onCreate; results go to CollageCallback with code 0.
     */
    public final ActivityLauncher pickImageLauncher = registerLauncher(
            new CollageCallback(this, 0),
            new PickImageContract(1)
    );

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NPFog.d(2132936450));

        // The provider returns the same CollageViewModel after a rotation, so the session below is
        // created only when none exists yet.
        viewModel = (CollageViewModel) new ViewModelProvider(this).get(CollageViewModel.class);
        boolean isPremium = PremiumState.getInstance(this).isPremium();
        // The back-reference lets the session push layout and image updates, as the restore path
        // below does through state.viewModel.
        if (viewModel.session == null) {
            viewModel.session = new CollageSession(isPremium);
            viewModel.session.viewModel = viewModel;
        }

        emptyView = findViewById(NPFog.d(2133263416));
        contentView = findViewById(NPFog.d(2133263909));
        editorView = findViewById(NPFog.d(2133264381));
        cellContainer = findViewById(NPFog.d(2133264344));
        previewContainer = findViewById(NPFog.d(2133263953));
        replaceButton = findViewById(NPFog.d(2133264292));
        swapButton = findViewById(NPFog.d(2133264297));
        clearButton = findViewById(NPFog.d(2133264300));
        undoButton = findViewById(NPFog.d(2133264298));
        redoButton = findViewById(NPFog.d(2133264299));
        Button btnGrid = findViewById(NPFog.d(2133264316));
        Button btnBorders = findViewById(NPFog.d(2133264259));
        Button btnZoom = findViewById(NPFog.d(2133264260));
        Button btnRotate = findViewById(NPFog.d(2133264295));
        Button btnSave = findViewById(NPFog.d(2133264293));
        Button btnCollageSetting = findViewById(NPFog.d(2133264261));

        // All buttons share one listener class and the code chooses the action: settings 3, save
        // 0, clear 1, undo 2, redo 4, grid 5, replace 6, swap 7, borders 8, zoom 9, rotate 10.
        btnCollageSetting.setOnClickListener(new CollageClickListener(this, 3));

        btnGrid.setOnClickListener(new CollageClickListener(this, 5));
        replaceButton.setOnClickListener(new CollageClickListener(this, 6));
        swapButton.setOnClickListener(new CollageClickListener(this, 7));
        btnBorders.setOnClickListener(new CollageClickListener(this, 8));
        btnZoom.setOnClickListener(new CollageClickListener(this, 9));
        btnRotate.setOnClickListener(new CollageClickListener(this, 10));
        btnSave.setOnClickListener(new CollageClickListener(this, 0));
        clearButton.setOnClickListener(new CollageClickListener(this, 1));
        undoButton.setOnClickListener(new CollageClickListener(this, 2));

        redoButton.setOnClickListener(new CollageClickListener(this, 4));

        editorView.setInteractionListener(new HostCallback(4, this));

        // Insets
        LinearLayout topPanel = findViewById(NPFog.d(2133263442));
        // The padding from the layout is captured first so the listener has it as its base; the
        // last argument (0, 1 or 2) selects how each view is handled.
        InsetsPaddingListener topPanelInsets = new InsetsPaddingListener(topPanel.getPaddingLeft(),
                topPanel.getPaddingTop(), topPanel.getPaddingRight(),
                topPanel.getPaddingBottom(), 0);
        ViewInsets.setInsetsListener(topPanel, topPanelInsets);

        TextView textView = findViewById(NPFog.d(2133263487));
        InsetsPaddingListener textViewInsets = new InsetsPaddingListener(textView.getPaddingLeft(),
                textView.getPaddingTop(), textView.getPaddingRight(),
                textView.getPaddingBottom(), 1);
        ViewInsets.setInsetsListener(textView, textViewInsets);

        // This local shadows the previewContainer field and looks up a different id; the field
        // itself gets no insets listener here.
        View previewContainer = findViewById(NPFog.d(2133263976));
        InsetsPaddingListener previewContainerInsets = new InsetsPaddingListener(previewContainer.getPaddingLeft(),
                previewContainer.getPaddingTop(), previewContainer.getPaddingRight(),
                previewContainer.getPaddingBottom(), 2);
        ViewInsets.setInsetsListener(previewContainer, previewContainerInsets);


        // Layouts picker
        boolean isPremium2 = PremiumState.getInstance(this).isPremium();
        RecyclerView recyclerView = findViewById(NPFog.d(2133263792));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Three-column grid of every preset in CollageLayouts.LAYOUTS; adapter events go to
        // CollageCallback with code 8.
        recyclerView.setAdapter(new LayoutAdapter(CollageLayouts.LAYOUTS, isPremium2,
                new CollageCallback(this, 8)));


        // Observers use codes 1 to 7 and are tied to this activity's lifecycle, so a recreated
        // activity registers fresh ones that receive the current values again.
        viewModel.layout.observe(this, new CollageCallback(this, 1));
        viewModel.cellImages.observe(this, new CollageCallback(this, 2));
        viewModel.frameStyle.observe(this, new CollageCallback(this, 3));
        viewModel.undoState.observe(this, new CollageCallback(this, 4));
        viewModel.selection.observe(this, new CollageCallback(this, 5));
        viewModel.saveState.observe(this, new CollageCallback(this, 6));
        viewModel.events.observe(this, new CollageCallback(this, 7));

        getOnBackPressedDispatcher().addCallback(new BackPressedCallback(2, this), this);


        // Kept across screen rotation
        if (savedInstanceState == null || viewModel.session.template != null) {
            // Reached when there is no saved state or the view model kept a session with a
            // template, in which case the bundle is ignored; a layout in the view model shows the
            // editor, none shows the empty view.
            Object layout = viewModel.layout.getValue();
            if (layout != null) {
                emptyView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
            }
            return;
        }

        Bundle bundle = savedInstanceState.getBundle("collage_session");
        if (bundle == null) return;

        String templateId = bundle.getString("template_id");
        String[] cellUris = bundle.getStringArray("cell_uris");
        float[] panX = bundle.getFloatArray("pan_x");
        float[] panY = bundle.getFloatArray("pan_y");
        float[] zoom = bundle.getFloatArray("zoom");
        // A missing id or array aborts before the session is touched, so a partial bundle restores
        // nothing.
        if (templateId == null || cellUris == null
                || panX == null || panY == null || zoom == null) return;

        float aspectRatio = bundle.getFloat("aspect_ratio", 1f);
        int borderDp = bundle.getInt("border_dp");
        int borderColor = bundle.getInt("border_color");
        int bgColor = bundle.getInt("bg_color");
        bundle.getInt("active_cell", -1); // the active cell is not restored
        int swapSource = bundle.getInt("swap_source", -1);

        CollageSession state = viewModel.session;
        LayoutPreset appliedPreset = null;
        for (LayoutPreset preset : CollageLayouts.LAYOUTS) {
            if (preset.id.equals(templateId)) {
                appliedPreset = preset;
                break;
            }
        }

        // If the saved template no longer exists, nothing is restored
        if (appliedPreset == null) return;

        // A changed aspect ratio gets a copy of the preset so the shared entry in LAYOUTS stays as
        // is: a preset at 1.0 with a saved 0.75 yields a copy at 0.75.
        if (appliedPreset.aspectRatio != aspectRatio) {
            appliedPreset = new LayoutPreset(appliedPreset.id, appliedPreset.cellCount,
                    aspectRatio, appliedPreset.regions, appliedPreset.name, appliedPreset.free);
        }

        int expectedCells = appliedPreset.cellCount;
        // A cell count mismatch also aborts, still before any session field is assigned.
        if (cellUris.length != expectedCells) return;

        state.style = new CollageTheme(borderDp, borderColor, bgColor);
        state.template = appliedPreset;
        // Cells with a null saved URI keep what CellList gives them and skip their pan and zoom;
        // the pan and zoom arrays are read by the same index because onSaveInstanceState writes
        // all of them with one count.
        state.cells = new CellList(expectedCells);
        for (int i = 0; i < expectedCells; i++) {
            String uriStr = cellUris[i];
            if (uriStr != null) {
                state.cells.setUri(i, Uri.parse(uriStr));
                state.cells.setTransform(i, new CellAdjustment(panX[i], panY[i], zoom[i]));
            }
        }
        state.panels = MiscHelper.buildPanels(state.template);
        state.swapSource = swapSource;
        // Undo and redo history is not saved, so both stacks are emptied and grouping is reset.
        CollageHistory history = state.history;
        ((LinkedList<?>) history.undoStack).clear();
        ((LinkedList<?>) history.redoStack).clear();
        history.pendingActions = new ArrayList<>();
        history.grouping = false;

        CollageViewModel vm = state.viewModel;
        // Pushing through the view model lets the observers redraw the layout and images; a swap
        // source of 0 or more is replayed as a type 2 event.
        if (vm != null) {
            vm.applyLayout(state.panels, state.style);
            vm.cellImages.setValue(state.cells.asList());
            int restoredSwapSource = state.swapSource;
            if (restoredSwapSource >= 0) {
                vm.events.setValue(new CollageEvent(2, restoredSwapSource, 0, null));
            }
        }

        // Images are reloaded from their URIs last, after the view model holds the new cell list.
        for (int i = 0; i < expectedCells; i++) {
            Uri uri = state.cells.items.get(i).uri;
            if (uri != null) state.loadCell(this, i, uri);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is written until a template and cells exist, and onCreate then finds no
        // "collage_session" bundle to restore.
        CollageSession state = viewModel.session;
        SessionSnapshot bundle = null;
        if (state.template != null && state.cells != null) {
            int count = state.cells.items.size();
            String[] uris = new String[count];
            float[] panX = new float[count];
            float[] panY = new float[count];
            float[] zoom = new float[count];
            for (int i = 0; i < count; i++) {
                CellState cellState = state.cells.items.get(i);
                // A cell without an image is stored as a null entry, which the restore loop skips.
                uris[i] = cellState.uri != null ? cellState.uri.toString() : null;
                panX[i] = cellState.transform.panX;
                panY[i] = cellState.transform.panY;
                zoom[i] = cellState.transform.zoom;
            }
            bundle = new SessionSnapshot(state.template.id, state.template.aspectRatio, uris, panX, panY,
                    zoom, state.style.borderWidth, state.style.borderColor, state.style.backgroundColor, state.swapSource);
        }
        if (bundle == null) return;

        Bundle outBundle = new Bundle();
        outBundle.putString("template_id", bundle.templateId);
        outBundle.putFloat("aspect_ratio", bundle.aspectRatio);
        outBundle.putStringArray("cell_uris", bundle.cellUris);
        outBundle.putFloatArray("pan_x", bundle.panX);
        outBundle.putFloatArray("pan_y", bundle.panY);
        outBundle.putFloatArray("zoom", bundle.zoom);
        outBundle.putInt("border_dp", bundle.borderDp);
        outBundle.putInt("border_color", bundle.borderColor);
        outBundle.putInt("bg_color", bundle.bgColor);
        // The active cell is always written as -1, matching onCreate, which reads and discards it.
        outBundle.putInt("active_cell", -1);
        outBundle.putInt("swap_source", bundle.swapSource);
        outState.putBundle("collage_session", outBundle);
    }

    /**
     * The selection comes from the Integer tag on cellContainer, not from the selectedCell field;
     * a missing or non-Integer tag yields -1.
     */
    public final int getSelectedCellIndex() {
        Object tag = cellContainer.getTag();
        return tag instanceof Integer ? (Integer) tag : -1;
    }

}
