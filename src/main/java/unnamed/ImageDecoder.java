package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Decodes an image uri at a requested size through the screen's BitmapLoader and hands a
 * BackgroundImage (bitmap, uri and display name) to its observer on the main thread. resolver holds
 * the image saver that the export uses.
 */
public final class ImageDecoder {
    public final BitmapLoader loader;
    public final FileNameResolver resolver;
    public final FileNameResolver names;

    public ImageDecoder(BitmapLoader loader, FileNameResolver resolver, FileNameResolver names) {
        this.loader = loader;
        this.resolver = resolver;
        this.names = names;
    }

    public Observable decode(final Uri uri, int width, int height) {
        final Observable bitmaps = loader.loadUri(uri, width, height);
        return new Observable() {
            @Override
            public void subscribeActual(final Observer observer) {
                bitmaps.subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        observer.onSubscribe(disposable);
                    }

                    @Override
                    public void onSuccess(Object value) {
                        String name;
                        try {
                            name = names.resolveName(uri);
                        } catch (RuntimeException e) {
                            observer.onError(e);
                            return;
                        }
                        observer.onSuccess(new BackgroundImage((Bitmap) value, uri, name));
                    }

                    @Override
                    public void onError(Throwable error) {
                        observer.onError(error);
                    }
                });
            }
        };
    }
}
