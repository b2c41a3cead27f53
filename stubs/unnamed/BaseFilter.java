// Stand-in for GPUImage's GPUImageFilter machinery, with the GPU's part done on the CPU. The
// "program" is the filter class's own Java code (render, shade) run over the pixels of the image;
// uniforms are values kept by location; work queued with queueTask (or a setter) runs on the
// drawing thread before the next draw, as the GL calls it stands for would.
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseFilter implements RenderTarget {
    private static int lastProgramId;

    public int programId;
    public boolean initialized;
    private final List<Runnable> tasks = new ArrayList<>();
    private final List<String> uniformNames = new ArrayList<>();
    private final HashMap<Integer, float[]> uniforms = new HashMap<>();

    /** Links the program (here it gets an id); subclasses look up their uniform locations. */
    public void onInit() {
        synchronized (BaseFilter.class) {
            programId = ++lastProgramId;
        }
    }

    /** Runs once the program exists: subclasses push their fields into their uniforms. */
    public void onInitialized() {
    }

    public final void ifNeedInit() {
        if (!initialized) {
            onInit();
            initialized = true;
            onInitialized();
        }
    }

    /** Deletes the program, and its uniforms with it. */
    public synchronized void destroy() {
        initialized = false;
        programId = 0;
        uniforms.clear();
    }

    /** The program draws at the image's own size, so the surface's size is not needed. */
    @Override
    public void onOutputSizeChanged(int width, int height) {
    }

    /** Queues work that the drawing thread runs before this filter's next draw. */
    public void queueTask(Runnable task) {
        synchronized (tasks) {
            tasks.add(task);
        }
    }

    /** The location of a uniform of this filter's program (glGetUniformLocation); from 1. */
    public int uniformLocation(String name) {
        synchronized (uniformNames) {
            int index = uniformNames.indexOf(name);
            if (index < 0) {
                uniformNames.add(name);
                index = uniformNames.size() - 1;
            }
            return index + 1;
        }
    }

    public void setFloat(int location, float value) {
        queueUniform(location, new float[]{value});
    }

    public void setUniform1f(int location, float value) {
        setFloat(location, value);
    }

    public void setFloatVec3(int location, float[] values) {
        queueUniform(location, values.clone());
    }

    public void setUniform3f(int location, float[] values) {
        setFloatVec3(location, values);
    }

    private void queueUniform(int location, float[] values) {
        queueTask(() -> {
            ifNeedInit();
            putUniform(location, values);
        });
    }

    /** Sets a uniform now, on the drawing thread (glUniform); a location below 1 is ignored. */
    public synchronized void putUniform(int location, float... values) {
        if (location > 0) {
            uniforms.put(location, values);
        }
    }

    /** A uniform's value as the program reads it; 0 while it has not been set, as in GL. */
    protected final float uniform(String name) {
        float[] values = uniforms.get(uniformLocation(name));
        return values == null ? 0f : values[0];
    }

    protected final float[] uniformVec3(String name) {
        float[] values = uniforms.get(uniformLocation(name));
        return values == null ? new float[3] : values;
    }

    /**
     * Draws the image through this filter: the queued work runs first, then the program over
     * every pixel. A filter without its program (not initialized) draws nothing: null.
     */
    public synchronized Bitmap draw(Bitmap image) {
        runPendingTasks();
        if (!initialized || image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] in = new int[width * height];
        image.getPixels(in, 0, width, 0, 0, width, height);
        int[] out = new int[width * height];
        render(in, out, width, height);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }

    protected final void runPendingTasks() {
        List<Runnable> due;
        synchronized (tasks) {
            due = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (Runnable task : due) {
            task.run();
        }
    }

    /** The program: by default shade runs on each pixel, as a fragment shader would. */
    protected void render(int[] in, int[] out, int width, int height) {
        float[] color = new float[4];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                unpack(in[i], color);
                shade(color, x, y, width, height);
                out[i] = pack(color);
            }
        }
    }

    /** Turns one pixel's colour (r, g, b, a from 0 to 1) into the output colour; none here. */
    protected void shade(float[] color, int x, int y, int width, int height) {
    }

    protected static void unpack(int argb, float[] color) {
        color[0] = ((argb >> 16) & 255) / 255f;
        color[1] = ((argb >> 8) & 255) / 255f;
        color[2] = (argb & 255) / 255f;
        color[3] = (argb >>> 24) / 255f;
    }

    protected static int pack(float[] color) {
        return (channel(color[3]) << 24) | (channel(color[0]) << 16) | (channel(color[1]) << 8)
                | channel(color[2]);
    }

    private static int channel(float value) {
        return Math.round(Math.max(0f, Math.min(1f, value)) * 255f);
    }

    /** The pixel at x, y, with coordinates clamped to the edge (GL_CLAMP_TO_EDGE). */
    protected static void sample(int[] in, int width, int height, int x, int y, float[] color) {
        int cx = Math.max(0, Math.min(width - 1, x));
        int cy = Math.max(0, Math.min(height - 1, y));
        unpack(in[cy * width + cx], color);
    }

    protected static float luminance(float[] color) {
        return color[0] * 0.2125f + color[1] * 0.7154f + color[2] * 0.0721f;
    }

    /** Turns the hue by the given degrees about the grey axis, keeping luminance. */
    protected static void rotateHue(float[] color, float degrees) {
        double angle = Math.toRadians(degrees);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float r = color[0];
        float g = color[1];
        float b = color[2];
        color[0] = r * (0.213f + cos * 0.787f - sin * 0.213f) + g * (0.715f - cos * 0.715f - sin * 0.715f)
                + b * (0.072f - cos * 0.072f + sin * 0.928f);
        color[1] = r * (0.213f - cos * 0.213f + sin * 0.143f) + g * (0.715f + cos * 0.285f + sin * 0.140f)
                + b * (0.072f - cos * 0.072f - sin * 0.283f);
        color[2] = r * (0.213f - cos * 0.213f - sin * 0.787f) + g * (0.715f - cos * 0.715f + sin * 0.715f)
                + b * (0.072f + cos * 0.928f + sin * 0.072f);
    }
}
