package unnamed;

import java.util.List;

/**
 * A preset laid out on the canvas: its cells with their bounds as fractions of the canvas, in
 * the order of the preset's tree (built by {@link MiscHelper#buildPanels}, which tags it kind 3).
 */
public final class CollageLayout {
    public final int kind;
    public final LayoutPreset preset;
    public final List<CellSlot> cells;

    public CollageLayout(int kind, LayoutPreset preset, List<CellSlot> cells) {
        this.kind = kind;
        this.preset = preset;
        this.cells = cells;
    }
}
