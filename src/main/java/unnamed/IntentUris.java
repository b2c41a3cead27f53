/*
 * Reads image uris from an intent in a fixed order: the imageV extra, then every Uri in a
 * multiple-share stream list, then a single stream extra. It never returns null; an empty list
 * means no image.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The image uris an intent brings to the editor: the home screen's "imageV" extra or shared images. */
public final class IntentUris {
    private IntentUris() {
    }

    public static List getUris(Intent intent) {
        Parcelable image = intent.getParcelableExtra("imageV");
        if (image instanceof Uri) {
            // imageV wins even on a share intent, and the intent's other extras are ignored. The
            // returned list cannot be changed.
            return Collections.singletonList(image);
        }
        if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            ArrayList<Parcelable> shared = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            List uris = new ArrayList();
            if (shared != null) {
                for (Parcelable item : shared) {
                    // Items that are not a Uri are skipped, so the result may be shorter than the
                    // shared list, or empty.
                    if (item instanceof Uri) {
                        uris.add(item);
                    }
                }
            }
            return uris;
        }
        Parcelable stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (stream instanceof Uri) {
            return Collections.singletonList(stream);
        }
        return Collections.EMPTY_LIST;
    }
}
