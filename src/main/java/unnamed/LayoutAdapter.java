package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priviren.feature_collage.ui.CollageThumbnailView;
import com.renvetra.picture.paste.R;

import java.util.List;

/**
 * The collage presets as a list of thumbnails with their names; the presets that are not free
 * show a lock for free users. A tap hands the preset to the callback.
 */
public final class LayoutAdapter extends RecyclerView.Adapter<LayoutAdapter.Holder> {
    public final List<LayoutPreset> presets;
    public final boolean isPremium;
    public final ValueConsumer callback;

    public LayoutAdapter(List<LayoutPreset> presets, boolean isPremium, ValueConsumer callback) {
        this.presets = presets;
        this.isPremium = isPremium;
        this.callback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collage_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final LayoutPreset preset = presets.get(position);
        holder.thumbnail.layoutRoot = preset.regions;
        holder.thumbnail.aspectRatio = preset.aspectRatio;
        holder.thumbnail.requestLayout();
        holder.name.setText(preset.name);
        holder.lock.setVisibility(preset.free || isPremium ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> callback.accept(preset));
    }

    @Override
    public int getItemCount() {
        return presets.size();
    }

    /** One preset's item: its thumbnail, its name and the lock. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final CollageThumbnailView thumbnail;
        public final TextView name;
        public final View lock;

        public Holder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.collage_item_thumbnail);
            name = itemView.findViewById(R.id.collage_item_name);
            lock = itemView.findViewById(R.id.collage_item_lock);
        }
    }
}
