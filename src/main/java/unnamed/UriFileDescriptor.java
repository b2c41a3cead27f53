/*
 * Opens a content uri read-only in the constructor and releases it in close, so a
 * try-with-resources block bounds how long the descriptor stays open.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

/** A content uri opened for reading, closed by try-with-resources. */
public final class UriFileDescriptor implements AutoCloseable {
    public final ParcelFileDescriptor descriptor;

    public UriFileDescriptor(ContentResolver resolver, Uri uri) throws FileNotFoundException {
        ParcelFileDescriptor opened = resolver.openFileDescriptor(uri, "r");
        // A null result becomes FileNotFoundException, so any instance that exists holds an open
        // descriptor.
        if (opened == null) {
            throw new FileNotFoundException("Cannot open: " + uri);
        }
        this.descriptor = opened;
    }

    @Override
    public void close() throws IOException {
        descriptor.close();
    }
}
