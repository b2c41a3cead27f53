// Stand-in for GPUImage's filter as its renderer sees it: told the size of the surface it draws on.
package unnamed;

public interface GlFilter {
    void onOutputSizeChanged(int width, int height);
}
