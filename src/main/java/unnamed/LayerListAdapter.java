/*
 * Shows the canvas layers as rows and routes each row's taps back to the editing screen. Binding
 * draws each row from its Layer: a highlight for the active layer, a thumbnail and name for photo
 * layers or the text for stickers, and a hide/show label. Each button's listener captures the
 * layer it was bound with. Each action changes the canvas through a host, then calls
 * notifyDataSetChanged so every row is rebound. Delete also reloads the list from the canvas.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.renvetra.picture.paste.ui.views.ObjectDraw;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The layers panel's list, bottom layer first. A tap on a row makes that layer the active one;
 * its buttons hide or show it, duplicate a photo layer (an undoable step) and delete it, while
 * more than one layer is left. The three hosts are the screen that handles selection, visibility
 * and the edits.
 */
public final class LayerListAdapter extends RecyclerView.Adapter<LayerListAdapter.Holder> {
    public final Context context;
    /**
     * Raw list whose elements are cast to Layer when bound; delete replaces it with a fresh list
     * from the canvas.
     */
    public List layers;
    public final ManipActivity selectHost;
    public final ManipActivity visibilityHost;
    public final ManipActivity editHost;

    public LayerListAdapter(Context context, List layers, ManipActivity selectHost, ManipActivity visibilityHost,
            ManipActivity editHost) {
        this.context = context;
        this.layers = layers;
        this.selectHost = selectHost;
        this.visibilityHost = visibilityHost;
        this.editHost = editHost;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_layer, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Layer layer = (Layer) layers.get(position);
        // The active layer, the one whose isEnabled() is true, gets an opaque blue background;
        // every other row is fully transparent.
        holder.itemView.setBackgroundColor(layer.isEnabled() ? 0xFF1565C0 : 0x00000000);
        if (layer instanceof ImageLayer image) {
            holder.thumb.setImageBitmap(image.bitmap);
            holder.name.setText(image.model.name);
            // Duplicate is shown only for ImageLayer rows, and a GONE button takes no clicks, so
            // the cast in its listener below only runs on image layers.
            holder.duplicate.setVisibility(View.VISIBLE);
        } else {
            holder.thumb.setImageBitmap(null);
            holder.name.setText(layer instanceof TextSticker sticker ? sticker.text : "");
            holder.duplicate.setVisibility(View.GONE);
        }
        holder.visible.setText(layer.isVisible() ? R.string.manip_hide : R.string.manip_show);
        // Hiding delete when a single layer is left keeps the canvas from being emptied through
        // this list.
        holder.delete.setVisibility(layers.size() > 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> select(layer));
        holder.visible.setOnClickListener(v -> toggleVisible(layer));
        holder.duplicate.setOnClickListener(v -> duplicate((ImageLayer) layer));
        holder.delete.setOnClickListener(v -> delete(layer));
    }

    @Override
    public int getItemCount() {
        return layers.size();
    }

    public void select(Layer layer) {
        selectHost.drawView.setActiveLayer(layer);
        selectHost.drawView.invalidate();
        // Every row is rebound, not just the tapped one, so the highlight leaves the previously
        // active row.
        notifyDataSetChanged();
    }

    public void toggleVisible(Layer layer) {
        if (layer instanceof ImageLayer image) {
            // Image layers change visibility through setVisible, while stickers flip the field and
            // redraw themselves; both paths mark the document dirty below.
            image.setVisible(!image.visible);
        } else if (layer instanceof TextSticker sticker) {
            sticker.visible = !sticker.visible;
            sticker.invalidateView();
        }
        visibilityHost.markDirty();
        notifyDataSetChanged();
    }

    /** Copies the layer's pixels and transform on a worker; the copy comes back as a new layer. */
    public void duplicate(ImageLayer source) {
        ManipActivity activity = editHost;
        // The loading indicator is shown before the copy starts on the IO scheduler; the
        // ManipCallbacks observers on the main thread receive the result or the error.
        activity.showLoading();
        Callable copyTask = () -> {
            // A mutable ARGB_8888 copy, so the duplicate's pixels can be edited without touching
            // the source bitmap.
            Bitmap pixels = source.bitmap.copy(Bitmap.Config.ARGB_8888, true);
            ImageLayer copy = new ImageLayer(new ImageSource(pixels, source.model.uri, source.model.name));
            copy.restoreState(source.saveState());
            // The flip flags are copied on top of the restored state.
            copy.flipX = source.flipX;
            copy.flipY = source.flipY;
            return copy;
        };
        Observable copied = new SubscribeOnObservable(1, copyTask).subscribeOn(IoScheduler.io);
        ConsumerPair observer = new ConsumerPair(new ManipCallbacks(activity, 0), new ManipCallbacks(activity, 1), 1);
        copied.subscribe(new ScheduledObserver(observer, SchedulerProvider.mainThread()));
        // Registered with the activity's disposables so the pending copy can be ended together
        // with the screen.
        activity.disposables.add(observer);
    }

    public void delete(Layer layer) {
        ObjectDraw canvas = editHost.drawView;
        canvas.removeLayer(layer);
        editHost.markDirty();
        // Reloaded from the canvas after removal, so the rows match what the canvas still renders.
        layers = canvas.getAllRenderableLayers();
        notifyDataSetChanged();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView name;
        public final Button visible;
        public final Button duplicate;
        public final Button delete;

        public Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.layer_thumb);
            name = itemView.findViewById(R.id.layer_name);
            visible = itemView.findViewById(R.id.layer_visible);
            duplicate = itemView.findViewById(R.id.layer_duplicate);
            delete = itemView.findViewById(R.id.layer_delete);
        }
    }
}
