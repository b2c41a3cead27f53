// Stand-in for AndroidX FragmentController: holds the activity's fragment host.
package androidx.fragment.app;

public final class FragmentController {
    public final Object host;

    public FragmentController(Object host) {
        this.host = host;
    }
}
