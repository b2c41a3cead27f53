// Stand-in for GPUImage's filter as GPUImage holds it: the filter a GpuImage renders with (also
// the monitor that getBitmapWithFilterApplied waits on).
package unnamed;

public interface RenderTarget extends GlFilter {
}
