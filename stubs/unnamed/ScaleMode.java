// Stand-in for GPUImage's ScaleType: how the image is fitted into the surface. A renderer keeps
// it as the ordinal (its mode).
package unnamed;

public enum ScaleMode {
    CENTER_INSIDE, CENTER_CROP
}
