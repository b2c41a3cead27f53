package unnamed;

import android.graphics.Bitmap;

import com.renvetra.picture.paste.ui.views.ObjectDraw;

/** What the export draws: the background, its place in the window and the canvas of layers. */
public final class ExportResult {
    public final Bitmap background;
    public final int[] containerLocation;
    public final ObjectDraw drawView;

    public ExportResult(Bitmap background, int[] containerLocation, ObjectDraw drawView) {
        this.background = background;
        this.containerLocation = containerLocation;
        this.drawView = drawView;
    }
}
