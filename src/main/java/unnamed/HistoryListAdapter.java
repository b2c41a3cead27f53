/*
 * Binds HistoryEntry rows into item_history views for a RecyclerView. onCreateViewHolder inflates
 * a row and looks up its two text views once per holder, onBindViewHolder fills them from the
 * entry at that position, and getItemCount reports the list size. The list is kept by reference,
 * so the caller must notify the adapter after changing it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvetra.picture.paste.R;

import java.util.List;

/** The history dialog's list: each step's name, with "x n" when it was done n times in a row. */
public final class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.Holder> {
    /**
     * A raw list whose elements must be HistoryEntry; any other element fails the cast when its
     * row is bound.
     */
    public final List entries;

    public HistoryListAdapter(List entries) {
        this.entries = entries;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HistoryEntry entry = (HistoryEntry) entries.get(position);
        holder.label.setText(entry.label);
        // A count of 1 or less sets empty text, which clears text left over from a recycled row; a
        // count of 3 fills the placeholder string with 3.
        holder.count.setText(entry.count > 1
                ? holder.itemView.getContext().getString(R.string.text_multiply_placeholder, entry.count) : "");
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final TextView count;

        public Holder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.history_label);
            count = itemView.findViewById(R.id.history_count);
        }
    }
}
