// Stand-in for AndroidX RecyclerView: a scrolling list that creates and binds a view for every
// item of its adapter, in a column (LinearLayoutManager) or a grid (GridLayoutManager). It does
// not recycle views.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A ScrollView here; the AndroidX RecyclerView extends ViewGroup and lays out only the visible
 * items.
 */
public class RecyclerView extends ScrollView {
    public Adapter adapter;
    public ViewGroup items;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setLayoutManager(LinearLayoutManager manager) {
        if (manager instanceof GridLayoutManager) {
            GridLayout grid = new GridLayout(getContext());
            grid.setColumnCount(((GridLayoutManager) manager).spanCount);
            items = grid;
        } else {
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            items = column;
        }
        removeAllViews();
        addView(items, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bindAll();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        bindAll();
    }

    /** Items here are laid out in full anyway, so a fixed size changes nothing. */
    public void setHasFixedSize(boolean fixed) {
    }

    public void bindAll() {
        items.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // The view type is always 0 here, whereas AndroidX passes getItemViewType(position).
            ViewHolder holder = adapter.onCreateViewHolder(items, 0);
            adapter.onBindViewHolder(holder, position);
            if (items instanceof GridLayout) {
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                        GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
                params.width = 0;
                items.addView(holder.itemView, params);
            } else {
                items.addView(holder.itemView);
            }
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.bindAll();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
