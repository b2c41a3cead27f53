package unnamed;

/**
 * The grid the grid dialog asks for: columns and rows (2..20 each), whether the outer border is
 * drawn, whether the cells are numbered, whether the cells are square, and whether each image
 * layer gets a grid of its own instead of one grid over the whole canvas. extra is the dialog's
 * last argument, kept as given.
 */
public final class GridSpec {
    public final int columns;
    public final int rows;
    public final boolean borders;
    public final boolean numbers;
    public final boolean square;
    public final boolean separate;
    public final Object extra;

    public GridSpec(int columns, int rows, boolean borders, boolean numbers, boolean square, boolean separate,
            Object extra) {
        this.columns = columns;
        this.rows = rows;
        this.borders = borders;
        this.numbers = numbers;
        this.square = square;
        this.separate = separate;
        this.extra = extra;
    }
}
