package unnamed;

import java.util.Collections;

/** Swaps two cells of a collage, photo and pan/zoom together; undoing swaps them back. */
public final class MoveCellCommand {
    public final CellList cells;
    public final int from;
    public final int to;

    public MoveCellCommand(CellList cells, int from, int to) {
        this.cells = cells;
        this.from = from;
        this.to = to;
    }

    public void execute() {
        Collections.swap(cells.items, from, to);
    }

    public void undo() {
        Collections.swap(cells.items, from, to);
    }
}
