package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** The cells of a collage in layout order; a swap moves whole cells (photo and pan/zoom). */
public final class CellList {
    public final ArrayList<CellState> items;

    public CellList(int count) {
        items = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            items.add(new CellState());
        }
    }

    public void setUri(int index, Uri uri) {
        items.get(index).uri = uri;
    }

    public void setTransform(int index, CellAdjustment transform) {
        items.get(index).transform = transform;
    }

    /** The cells in their current order, as a list of its own. */
    public List<CellState> asList() {
        return new ArrayList<>(items);
    }
}
