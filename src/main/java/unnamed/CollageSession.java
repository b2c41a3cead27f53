package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.image.AppEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * The collage being made: its preset, its cells, the border and background, the cell that waits
 * for a swap (-1 for none) and the undo history of cell moves. Every change is handed to the
 * view model, which the screen observes.
 */
public final class CollageSession {
    /** Photos are decoded at the smallest power-of-two reduction that keeps both sides this long. */
    public static final int PHOTO_SIZE = 800;
    public static final String EXPORT_AUTHORITY = "com.renvetra.picture.paste.provider";
    /** Free users may only lay out the free presets. */
    public boolean premium;
    public CollageViewModel viewModel;
    public LayoutPreset template;
    public CollageTheme style = new CollageTheme(3, Color.WHITE, Color.WHITE);
    public CellList cells;
    public CollageLayout panels;
    public int swapSource = -1;
    public final CollageHistory history = new CollageHistory();

    public CollageSession(boolean premium) {
        this.premium = premium;
    }

    /**
     * Lays out a preset, keeping the photos of the cells that the old and new layouts both have.
     * Returns false, changing nothing, for a preset that is locked for free users.
     */
    public boolean applyTemplate(LayoutPreset preset) {
        if (!preset.free && !premium) {
            return false;
        }
        CellList previous = cells;
        template = preset;
        cells = new CellList(preset.cellCount);
        if (previous != null) {
            for (int i = 0; i < Math.min(previous.items.size(), preset.cellCount); i++) {
                cells.items.set(i, previous.items.get(i));
            }
        }
        swapSource = -1;
        history.clear();
        panels = MiscHelper.buildPanels(template);
        viewModel.applyLayout(panels, style);
        viewModel.cellImages.setValue(cells.asList());
        viewModel.selection.setValue(-1);
        notifyChanged();
        return true;
    }

    /** Gives the current preset another width/height ratio. */
    public void setAspectRatio(float aspectRatio) {
        if (template == null) {
            return;
        }
        template = new LayoutPreset(template.id, template.cellCount, aspectRatio, template.regions,
                template.name, template.free);
        panels = MiscHelper.buildPanels(template);
        viewModel.applyLayout(panels, style);
    }

    public void setStyle(CollageTheme theme) {
        style = theme;
        viewModel.frameStyle.setValue(theme);
    }

    /** Keeps a cell's pan/zoom; the canvas already shows it. */
    public void setTransform(int index, CellAdjustment transform) {
        if (cells != null && index >= 0 && index < cells.items.size()) {
            cells.setTransform(index, transform);
        }
    }

    /** Puts a cell's photo back to its plain centred fit. */
    public void resetTransform(int index) {
        setTransform(index, CellAdjustment.DEFAULT);
        publishCells();
    }

    /** Empties a cell. */
    public void clearCell(int index) {
        CellState cell = cells.items.get(index);
        cell.uri = null;
        cell.bitmap = null;
        cell.transform = CellAdjustment.DEFAULT;
        publishCells();
    }

    public void undo() {
        if (history.undo()) {
            notifyChanged();
            publishCells();
        }
    }

    public void redo() {
        if (history.redo()) {
            notifyChanged();
            publishCells();
        }
    }

    /** Publishes whether undo and redo can run. */
    public void notifyChanged() {
        viewModel.undoState.setValue(new boolean[]{!history.undoStack.isEmpty(), !history.redoStack.isEmpty()});
    }

    public void publishCells() {
        viewModel.cellImages.setValue(cells.asList());
    }

    /**
     * Decodes a photo on a worker thread and puts it in the cell, which keeps it when the cell is
     * moved meanwhile. A new photo starts with the plain fit; the cell's own photo keeps its
     * pan/zoom. A failure is sent as event kind 3.
     */
    public void loadCell(Context context, final int index, final Uri uri) {
        final ContentResolver resolver = context.getApplicationContext().getContentResolver();
        final CellState cell = cells.items.get(index);
        Callable<Bitmap> decode = () -> {
            try (UriFileDescriptor file = new UriFileDescriptor(resolver, uri)) {
                Bitmap bitmap = BitmapUtils.decodeSampled(file.descriptor.getFileDescriptor(), PHOTO_SIZE, PHOTO_SIZE);
                if (bitmap == null) {
                    throw new IOException("Cannot decode " + uri);
                }
                return BitmapUtils.applyOrientation(resolver, uri, bitmap);
            }
        };
        ValueConsumer onLoaded = value -> {
            if (!uri.equals(cell.uri)) {
                cell.uri = uri;
                cell.transform = CellAdjustment.DEFAULT;
            }
            cell.bitmap = (Bitmap) value;
            publishCells();
        };
        ValueConsumer onFailed = error -> viewModel.events.setValue(new CollageEvent(3, index, 0, error));
        new SubscribeOnObservable(1, decode).subscribeOn(IoScheduler.io).subscribe(
                new ScheduledObserver(new ConsumerPair(onLoaded, onFailed, 1), SchedulerProvider.mainThread()));
    }

    /**
     * Saves the rendered collage as a PNG in the cache on a worker thread; the export state goes
     * from 0 (saving) to 1 with the image's content uri, or 2 with the error.
     */
    public void export(Context context, final Bitmap image) {
        final Context appContext = context.getApplicationContext();
        viewModel.saveState.setValue(new CollageEvent(0, -1, 0, null));
        Callable<Uri> save = () -> {
            File dir = new File(appContext.getCacheDir(), "collage");
            dir.mkdirs();
            String path = AppEnvironment.writePngToDirectory(appContext, image, dir);
            if (path == null) {
                throw new IOException("The collage could not be saved");
            }
            return FileProvider.getUriForFile(appContext, EXPORT_AUTHORITY, new File(path));
        };
        ValueConsumer onSaved = uri -> viewModel.saveState.setValue(new CollageEvent(1, -1, 0, uri));
        ValueConsumer onFailed = error -> viewModel.saveState.setValue(new CollageEvent(2, -1, 0, error));
        new SubscribeOnObservable(1, save).subscribeOn(IoScheduler.io).subscribe(
                new ScheduledObserver(new ConsumerPair(onSaved, onFailed, 1), SchedulerProvider.mainThread()));
    }
}
