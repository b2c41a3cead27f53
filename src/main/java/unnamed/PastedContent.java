/*
 * An interface for pasted content, exposing its data, URIs and clip description, and a release
 * call.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

public interface PastedContent {
    Object getData();

    Uri getUri();

    void release();

    Uri getPreviewUri();

    ClipDescription getDescription();
}
