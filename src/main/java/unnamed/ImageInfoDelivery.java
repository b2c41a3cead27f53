package unnamed;

/**
 * Hands what ImageInfoLoader read about a picture to the editor on the main thread, which shows it
 * in the image-info dialog (DispatchRunnable kind 14).
 */
public final class ImageInfoDelivery implements Runnable {
    public final ManipCallbacks listener;
    public final String path;
    public final String name;
    public final int width;
    public final int height;
    public final long bytes;
    public final String size;
    public final String date;

    public ImageInfoDelivery(ManipCallbacks listener, String path, String name, int width, int height, long bytes,
            String size, String date) {
        this.listener = listener;
        this.path = path;
        this.name = name;
        this.width = width;
        this.height = height;
        this.bytes = bytes;
        this.size = size;
        this.date = date;
    }

    @Override
    public void run() {
        new DispatchRunnable(14, listener.activity, new ImageInfo(name, path, width, height, size, date)).run();
    }
}
