package com.google.android.gles_jni;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * Host stand-in for the device's GL implementation (see EGLImpl for why it replaces android-all's
 * class rather than shadowing it). A context's GL does nothing, except glReadPixels, which hands
 * back the frame that the program's CPU renderer (unnamed.GpuRenderer) drew last on the calling
 * thread, bottom row first as GL reads. The renderer lives in Robolectric's sandbox, so it is
 * reached through the class loader of the code that calls.
 */
public class GLImpl implements GL, InvocationHandler {

    /** A context whose GL is a new host GL. */
    static EGLContext newContext() {
        GL10 gl = (GL10) Proxy.newProxyInstance(GLImpl.class.getClassLoader(),
                new Class<?>[]{GL10.class}, new GLImpl());
        return new EGLContext() {
            @Override
            public GL getGL() {
                return gl;
            }
        };
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
        switch (method.getName()) {
            case "glReadPixels":
                readPixels((Integer) args[0], (Integer) args[1], (Integer) args[2], (Integer) args[3],
                        (Buffer) args[6]);
                return null;
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return "host GL";
            default:
        }
        Class<?> type = method.getReturnType();
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class) {
            return 0;
        }
        return null;
    }

    /**
     * Copies rows y..y+height of the frame, counted from its bottom, into pixels as the bitmap's
     * own pixel words (the form Bitmap.copyPixelsFromBuffer takes back); nothing drawn leaves them.
     */
    private static void readPixels(int x, int y, int width, int height, Buffer pixels) throws Exception {
        Class<?> renderer = Class.forName("unnamed.GpuRenderer", true, callerLoader());
        Object frame = renderer.getMethod("drawnFrame").invoke(null);
        if (frame == null) {
            return;
        }
        int frameWidth = (Integer) frame.getClass().getMethod("getWidth").invoke(frame);
        int frameHeight = (Integer) frame.getClass().getMethod("getHeight").invoke(frame);
        IntBuffer drawn = IntBuffer.allocate(frameWidth * frameHeight);
        frame.getClass().getMethod("copyPixelsToBuffer", Buffer.class).invoke(frame, drawn);
        int[] source = drawn.array();
        int[] rows = new int[width * height];
        for (int row = 0; row < height; row++) {
            int frameRow = frameHeight - 1 - (y + row);
            for (int column = 0; column < width; column++) {
                int frameColumn = x + column;
                if (frameRow >= 0 && frameRow < frameHeight && frameColumn >= 0 && frameColumn < frameWidth) {
                    rows[row * width + column] = source[frameRow * frameWidth + frameColumn];
                }
            }
        }
        ((IntBuffer) pixels).put(rows);
    }

    /** The class loader of the nearest caller outside this host's own loader (the sandbox's). */
    private static ClassLoader callerLoader() {
        ClassLoader host = GLImpl.class.getClassLoader();
        return StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).walk(frames -> frames
                .map(frame -> frame.getDeclaringClass().getClassLoader())
                .filter(loader -> loader != null && loader != host)
                .findFirst()
                .orElse(Thread.currentThread().getContextClassLoader()));
    }
}
