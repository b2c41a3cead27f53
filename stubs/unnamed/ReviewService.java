// Stand-in for Play In-App Review's connection to the Play Store: there is no store here, so it
// only keeps the context that the connection would bind from.
package unnamed;

import android.content.Context;

public final class ReviewService {
    public final Context context;

    public ReviewService(Context context) {
        this.context = context;
    }
}
