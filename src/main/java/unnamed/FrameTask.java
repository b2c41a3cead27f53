package unnamed;

import android.graphics.Bitmap;

/**
 * Background work of the frame screen: kind 2 draws style's frame around bitmap with
 * ProjectStore.applyFrame, for the screen that the repository's framer holds.
 */
public final class FrameTask implements BackgroundTask {
    public final int kind;
    public final Object repository;
    public final Bitmap bitmap;
    public final FrameStyle style;

    public FrameTask(int kind, Object repository, Bitmap bitmap, FrameStyle style) {
        this.kind = kind;
        this.repository = repository;
        this.bitmap = bitmap;
        this.style = style;
    }

    @Override
    public void execute(TaskCallback callback) {
        ListenerHolder framer = (ListenerHolder) ((ImageRepository) repository).framer;
        Bitmap framed = new ProjectStore(9, framer.owner).applyFrame(bitmap, style);
        if (framed != null) {
            callback.onSuccess(framed);
        } else {
            callback.onError(new IllegalStateException("Could not draw the frame"));
        }
    }
}
