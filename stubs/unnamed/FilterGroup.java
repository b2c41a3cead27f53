// Stand-in for GPUImage's GPUImageFilterGroup: its filters draw one after the other, each on the
// previous one's output.
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * GPUImageFilterGroup passes output-size changes on to each filter, but this stub does not
 * override onOutputSizeChanged.
 */
public class FilterGroup extends ImageFilter {
    public final List<ImageFilter> filters = new ArrayList<>();

    public FilterGroup(ImageFilter... filters) {
        super();
        for (ImageFilter filter : filters) {
            this.filters.add(filter);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        for (ImageFilter filter : filters) {
            filter.ifNeedInit();
        }
    }

    @Override
    public synchronized void destroy() {
        for (ImageFilter filter : filters) {
            filter.destroy();
        }
        super.destroy();
    }

    @Override
    public synchronized Bitmap draw(Bitmap image) {
        runPendingTasks();
        if (!initialized || image == null) {
            return null;
        }
        Bitmap result = image;
        for (ImageFilter filter : filters) {
            filter.ifNeedInit();
            result = filter.draw(result);
        }
        return result;
    }
}
