// Stand-in for AndroidX PreferenceFragmentCompat with the Fragment it extends: the list of a
// preference screen. A framework PreferenceFragment (Host) carries it: the framework fragment
// manager drives its lifecycle through the host, and the host's PreferenceManager stores the values.
// The rows are the framework preferences' own views, shown in a RecyclerView; a click on a row goes
// to the screen as in a framework list, so a switch flips and stores itself, then its listener runs.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseFragment {
    public static final String ARG_FRAGMENT = "unnamed.BaseFragment.FRAGMENT";
    public static final String ARG_PREFERENCE_ROOT = "androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT";

    public Host host;
    public PreferenceManager preferenceManager;
    public RecyclerView listView;
    /** Message 1 binds the current screen to the list. */
    public final Handler mHandler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 1) {
            bindPreferences();
        }
        return true;
    });
    public boolean isBound;
    public boolean screenChanged;
    /** Set by onDestroyView; the host checks that it ran. */
    public boolean called;

    public abstract void onCreatePreferences(String rootKey);

    /** A framework fragment that shows a new instance of the given fragment class. */
    public static Host host(Class<? extends BaseFragment> fragment) {
        Host host = new Host();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_FRAGMENT, fragment.getName());
        host.setArguments(arguments);
        return host;
    }

    public void onCreate(Bundle savedInstanceState) {
        preferenceManager = new PreferenceManager(host.getPreferenceManager());
        onCreatePreferences(host.getArguments().getString(ARG_PREFERENCE_ROOT));
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new RecyclerView(inflater.getContext(), null);
        return listView;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (screenChanged) {
            bindPreferences();
        }
        isBound = true;
    }

    public void onDestroyView() {
        called = true;
    }

    public void bindPreferences() {
        PreferenceScreen screen = preferenceManager.currentScreen;
        if (screen != null && listView != null) {
            listView.setAdapter(new RowAdapter((android.preference.PreferenceScreen) screen.framework));
        }
    }

    public HostActivity getActivity() {
        return (HostActivity) host.getActivity();
    }

    public Context requireContext() {
        Context context = host.getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public String getString(int resId) {
        return requireContext().getString(resId);
    }

    public void startActivity(Intent intent) {
        host.startActivity(intent);
    }

    /** The framework fragment that carries a BaseFragment. */
    public static final class Host extends android.preference.PreferenceFragment {
        public BaseFragment fragment;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            try {
                fragment = (BaseFragment) Class.forName(getArguments().getString(ARG_FRAGMENT))
                        .getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unable to create the settings fragment", e);
            }
            fragment.host = this;
            fragment.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return fragment.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            fragment.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onDestroyView() {
            fragment.called = false;
            fragment.onDestroyView();
            if (!fragment.called) {
                throw new IllegalStateException("Fragment " + fragment + " did not call through to super.onDestroyView()");
            }
            fragment.isBound = false;
            fragment.mHandler.removeMessages(1);
            fragment.listView = null;
            super.onDestroyView();
        }
    }

    /** One row per item of the screen's framework list adapter, rebuilt when a preference changes. */
    public static final class RowAdapter extends RecyclerView.Adapter<RowHolder> {
        public final android.preference.PreferenceScreen screen;
        public final ListAdapter rows;

        public RowAdapter(android.preference.PreferenceScreen screen) {
            this.screen = screen;
            this.rows = screen.getRootAdapter();
            rows.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowHolder(new FrameLayout(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            frame.removeAllViews();
            View row = rows.getView(position, null, frame);
            frame.addView(row);
            if (rows.isEnabled(position)) {
                frame.setOnClickListener(view -> screen.onItemClick(null, row, position, rows.getItemId(position)));
            } else {
                frame.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return rows.getCount();
        }
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(View itemView) {
            super(itemView);
        }
    }
}
