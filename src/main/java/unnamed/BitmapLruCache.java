package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Decoded bitmaps by uri, the least recently used dropped first, sized by their bytes. */
public final class BitmapLruCache extends LruCache<Object, Bitmap> {
    public BitmapLruCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(Object key, Bitmap value) {
        return value.getByteCount();
    }
}
