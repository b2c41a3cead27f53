package unnamed;

/**
 * Hands what ImageInfoLoader read about a picture to the editor on the main thread, which shows it
 * in the image-info dialog (DispatchRunnable kind 14).
 */
public final class ImageInfoDelivery implements Runnable {
    public final ManipCallbacks listener;
    public final ImageInfo info;

    /** bytes is the file size that size spells out; the dialog shows size. */
    public ImageInfoDelivery(ManipCallbacks listener, String path, String name, int width, int height, long bytes,
            String size, String date) {
        this.listener = listener;
        this.info = new ImageInfo(name, path, width, height, size, date);
    }

    @Override
    public void run() {
        new DispatchRunnable(14, listener.activity, info).run();
    }
}
