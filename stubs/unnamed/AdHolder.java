// Stand-in for Google Mobile Ads' per-format preload holder; the stand-in SDK preloads nothing.
package unnamed;

import android.content.Context;

public final class AdHolder {
    public final Context context;
    public final AdKind kind;

    public AdHolder(Context context, AdKind kind) {
        this.context = context;
        this.kind = kind;
    }
}
