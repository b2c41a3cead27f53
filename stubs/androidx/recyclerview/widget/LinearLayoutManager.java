// Stand-in for AndroidX LinearLayoutManager: items in one column.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
