/*
 * Lets a SaveAction find views in a ScreenFragment's rootView; hasView reports whether that root
 * exists, and lookups fail softly when it doesn't.
 */
package unnamed;

import android.view.View;

/** {@link SaveAction} that adapts a {@link ScreenFragment}. */
public final class FragmentViewAdapter extends SaveAction {
    public final ScreenFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment the {@link ScreenFragment} to adapt.
     */
    public FragmentViewAdapter(final ScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final View findViewById(final int id) {
        final View rootView = fragment.rootView;
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        // Returns null rather than throwing, so callers that skip hasView must handle a null
        // result.
        ThreadUtils.reportError(CommonUtils.concat("Fragment ", fragment, " does not have a view"));
        return null;
    }

    @Override
    public final boolean hasView() {
        return fragment.rootView != null;
    }
}
