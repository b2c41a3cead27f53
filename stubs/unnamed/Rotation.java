// Stand-in for GPUImage's Rotation: how far the renderer turns the image it draws.
package unnamed;

public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
