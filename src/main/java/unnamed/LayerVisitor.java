package unnamed;

/** Visits the canvas layers by their type. */
public interface LayerVisitor {
    void visit(ImageLayer layer);

    void visit(TextSticker sticker);
}
