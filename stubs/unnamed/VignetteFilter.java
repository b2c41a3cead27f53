// Stand-in for GPUImage's vignette filter: darkens the image towards black with the distance from
// center (in image coordinates, 0 to 1), from intensity (where the darkening starts; the slider
// sets 0.9 to 0.1) to 0.45 further out.
package unnamed;

import android.graphics.PointF;

public class VignetteFilter extends IntensityFilter {
    public final PointF center;

    public VignetteFilter(PointF center) {
        super(0.5f);
        this.center = center;
    }

    @Override
    protected void shade(float[] color, int x, int y, int width, int height) {
        float start = uniform("intensity");
        float end = start + 0.45f;
        float dx = (x + 0.5f) / width - center.x;
        float dy = (y + 0.5f) / height - center.y;
        float t = Math.max(0f, Math.min(1f, ((float) Math.sqrt(dx * dx + dy * dy) - start) / (end - start)));
        float keep = 1f - t * t * (3f - 2f * t);
        color[0] *= keep;
        color[1] *= keep;
        color[2] *= keep;
    }
}
