package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/**
 * What the editor's loader works with, by kind: 8 looks up an image's display name through the
 * ContentResolver in value; 9 hands out the editor's ProjectViewModel through the
 * ViewModelStoreProvider in value; 0 holds the image saver (an AppEnvironment) the export writes
 * with.
 */
public final class FileNameResolver {
    public final int kind;
    public final Object value;

    public FileNameResolver(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /** The display name of a content uri, else the uri's last path segment. */
    public String resolveName(Uri uri) {
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = ((ContentResolver) value).query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
                    null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    String name = cursor.getString(0);
                    if (name != null) {
                        return name;
                    }
                }
            }
        }
        return uri.getLastPathSegment();
    }

    public ProjectViewModel getViewModel() {
        return (ProjectViewModel) ((ViewModelStoreProvider) value).get();
    }
}
