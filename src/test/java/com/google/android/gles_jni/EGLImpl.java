/*
 * An EGL10 for JVM tests: lifecycle calls such as initialize, make-current, swap and destroy
 * report success, while queries report failure or an empty value. Window and pixmap surfaces come
 * back as EGL_NO_SURFACE, so only pbuffer surfaces get a real object. Display, config and surface
 * objects carry numbers from one static counter shared by all instances, so each one made is
 * distinct. Contexts come from GLImpl, which is where reading pixels gets its data.
 */
package com.google.android.gles_jni;

import java.util.concurrent.atomic.AtomicLong;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Host stand-in for the device's EGL implementation, on the test class path ahead of android-all's
 * (whose native methods do not load on the JVM). EGLContext.getEGL() makes it; EGLContext is in
 * javax, which Robolectric never loads inside its sandbox, so this class cannot be reached by a
 * shadow and takes the real one's place instead. Displays, configs and surfaces are plain
 * handles; a context's GL is the host GL (GLImpl).
 */
public class EGLImpl implements EGL10 {
    /**
     * Static and atomic, so numbers stay unique across instances and threads; incrementAndGet from
     * zero makes the first handle 1.
     */
    private static final AtomicLong HANDLES = new AtomicLong();
    /**
     * Made once per instance at construction; eglGetDisplay returns this same display whatever
     * native display is asked for.
     */
    private final EGLDisplay display = new EGLDisplayImpl(handle());

    private static long handle() {
        return HANDLES.incrementAndGet();
    }

    @Override
    public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] count) {
        // The attribute list is ignored, so every request gets the single config from
        // eglGetConfigs and choosing never fails.
        return eglGetConfigs(display, configs, size, count);
    }

    @Override
    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap) {
        return false;
    }

    @Override
    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs) {
        // Config, share context and attributes are ignored; each call makes a fresh context with
        // its own GL proxy.
        return GLImpl.newContext();
    }

    @Override
    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs) {
        // Pbuffer surfaces are the only kind given a real handle, so offscreen setup succeeds.
        return new EGLSurfaceImpl(handle());
    }

    @Override
    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attribs) {
        return EGL_NO_SURFACE;
    }

    @Override
    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribs) {
        return EGL_NO_SURFACE;
    }

    @Override
    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        return true;
    }

    @Override
    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    @Override
    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        return false;
    }

    /** One config, which fits every request. */
    @Override
    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count) {
        // The count is reported as 1 even when configs is null, which answers a caller asking how
        // many configs exist before it allocates the array.
        if (count != null) {
            count[0] = 1;
        }
        if (configs != null && size > 0) {
            // Each call makes a new config object, so two lookups never return the same instance.
            configs[0] = new EGLConfigImpl(handle());
        }
        return true;
    }

    @Override
    public EGLContext eglGetCurrentContext() {
        // eglMakeCurrent records nothing, so no context, display or surface is ever reported as
        // current.
        return EGL_NO_CONTEXT;
    }

    @Override
    public EGLDisplay eglGetCurrentDisplay() {
        return EGL_NO_DISPLAY;
    }

    @Override
    public EGLSurface eglGetCurrentSurface(int readDraw) {
        return EGL_NO_SURFACE;
    }

    @Override
    public EGLDisplay eglGetDisplay(Object nativeDisplay) {
        return display;
    }

    @Override
    public int eglGetError() {
        // Reports success even after calls that returned false, so error checks that follow any
        // call pass.
        return EGL_SUCCESS;
    }

    @Override
    public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
        // Reports version 1.4 only when the array has room for both numbers; a null or shorter
        // array is left alone and the call still succeeds.
        if (majorMinor != null && majorMinor.length >= 2) {
            majorMinor[0] = 1;
            majorMinor[1] = 4;
        }
        return true;
    }

    @Override
    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        return true;
    }

    @Override
    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        return false;
    }

    @Override
    public String eglQueryString(EGLDisplay display, int name) {
        // Every string name reads as null.
        return null;
    }

    @Override
    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        return false;
    }

    @Override
    public boolean eglReleaseThread() {
        return true;
    }

    @Override
    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    @Override
    public boolean eglTerminate(EGLDisplay display) {
        return true;
    }

    @Override
    public boolean eglWaitGL() {
        return true;
    }

    @Override
    public boolean eglWaitNative(int engine, Object bindTarget) {
        return true;
    }
}
