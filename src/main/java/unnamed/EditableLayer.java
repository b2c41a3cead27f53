package unnamed;

/** Marks a layer whose pixels the editor's tools change; every such layer is an ImageLayer. */
public interface EditableLayer {
}
