package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

/**
 * The collage screen's state, kept over configuration changes: the session, and what the screen
 * shows of it: the laid-out preset, the cells, the border and background, whether undo/redo can
 * run ({@code boolean[]{undo, redo}}), the selected cell (-1 for none), the export state and the
 * one-off events ({@link CollageEvent}).
 */
public final class CollageViewModel extends ViewModel {
    public CollageSession session;
    public final LiveData layout = new LiveData();
    public final LiveData cellImages = new LiveData();
    public final LiveData frameStyle = new LiveData();
    public final LiveData undoState = new LiveData();
    public final LiveData selection = new LiveData();
    public final LiveData saveState = new LiveData();
    public final LiveData events = new LiveData();

    public CollageViewModel() {
        undoState.setValue(new boolean[]{false, false});
        selection.setValue(-1);
    }

    /** Shows a preset laid out, with its border and background. */
    public void applyLayout(CollageLayout panels, CollageTheme style) {
        layout.setValue(panels);
        frameStyle.setValue(style);
    }
}
