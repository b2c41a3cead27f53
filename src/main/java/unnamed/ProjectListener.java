package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.renvetra.picture.paste.R;
import com.renvetra.picture.paste.ui.activities.ManipActivity;
import com.renvetra.picture.paste.ui.views.ObjectDraw;

import java.io.File;

/**
 * Hears how the editor's project work ends, by kind: 10 is the editor (activity), which shows a
 * save's outcome in its status panel and rebuilds an opened project's background and layers.
 */
public final class ProjectListener {
    public final int kind;
    public final Object activity;

    public ProjectListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    /** A save ended: the title shows the project's name, and edits made meanwhile stay unsaved. */
    public void onSaved(ProjectManager manager, boolean newProject) {
        ManipActivity act = (ManipActivity) activity;
        act.hideLoading();
        showTitle(act, manager.projectName);
        StatusPanel panel = act.statusPanel;
        if (panel != null) {
            panel.setState(act.hasPendingEdits() ? 2 : 1);
        }
        if (newProject) {
            act.showOnboarding();
        }
    }

    /**
     * Stage 0 is a save (or the limit check before naming one), 1 opening a project, 2 an
     * autosave, which the editor may outlive, so it is only logged.
     */
    public void onError(int stage, Throwable error) {
        BaseActivity.logError("Project " + (stage == 1 ? "open" : "save") + " failed: " + error);
        if (stage == 2) {
            return;
        }
        ManipActivity act = (ManipActivity) activity;
        if (stage == 1) {
            act.abortWithError();
            return;
        }
        act.hideLoading();
        act.projectLoadRequested = false;
        act.hasUnsavedChanges = true;
        StatusPanel panel = act.statusPanel;
        if (panel != null) {
            panel.setState(2);
        }
        act.showMessage(R.string.project_save_failed);
    }

    /**
     * Rebuilds an opened project: the background, then the layers bottom first with their saved
     * state. A file that cannot be decoded is skipped. The project starts out saved.
     */
    public void restore(ProjectManifest manifest, File dir) {
        ManipActivity act = (ManipActivity) activity;
        ObjectDraw canvas = act.drawView;
        if (manifest.backgroundFile != null) {
            File file = new File(dir, manifest.backgroundFile);
            Bitmap background = BitmapFiles.read(file);
            if (background != null) {
                act.setBackground(new BackgroundImage(background, Uri.fromFile(file), manifest.backgroundName));
            }
        }
        ImageLayer active = null;
        for (LayerEntry entry : manifest.layers) {
            File file = new File(dir, entry.fileName);
            Bitmap bitmap = BitmapFiles.read(file);
            if (bitmap == null) {
                continue;
            }
            Uri uri = entry.sourceUri != null ? Uri.parse(entry.sourceUri) : Uri.fromFile(file);
            ImageLayer layer = new ImageLayer(new ImageSource(bitmap, uri,
                    entry.sourceName != null ? entry.sourceName : entry.fileName));
            canvas.addLayer(layer, entry.active || active == null);
            entry.applyTo(layer);
            if (entry.active || active == null) {
                active = layer;
            }
        }
        if (active != null) {
            act.updateGpuImage(active.bitmap);
        }
        act.hasUnsavedChanges = false;
        showTitle(act, manifest.model);
        StatusPanel panel = act.statusPanel;
        if (panel != null) {
            panel.setState(1);
        }
        act.hideLoading();
    }

    private static void showTitle(ManipActivity act, String title) {
        StatusPanel panel = act.statusPanel;
        if (panel == null) {
            return;
        }
        panel.title = title;
        TextView titleView = panel.titleView;
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
