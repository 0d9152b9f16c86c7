package unnamed;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

import androidx.annotation.NonNull;

/**
 * Owns its own EGL core with no shared context and makes the surface current in the constructor;
 * release() frees both.
 */
public class EglSurfaceWrapper {
    public EglCore eglCore = new EglCore(EGL14.EGL_NO_CONTEXT, 1);
    public EglWindowSurface eglSurface;

    public EglSurfaceWrapper(@NonNull Surface surface) {
        eglSurface = new EglWindowSurface(eglCore, surface, true);
        // Bind the new surface to the EGL context on this thread.
        EglCore core = eglSurface.eglCore;
        EGLSurface surfaceHandle = eglSurface.eglSurface;
        EGLDisplay display = core.display;
        // EGL keeps the current context per thread, so later GL calls must run on the thread that
        // built this.
        if (!EGL14.eglMakeCurrent(display, surfaceHandle, surfaceHandle, core.context)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    /** Makes no context current, destroys the surface and the context, and releases the Surface if it is the window surface's to release. */
    public void release() {
        EGLDisplay display = eglCore.display;
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(display, eglSurface.eglSurface);
        EGL14.eglDestroyContext(display, eglCore.context);
        EGL14.eglReleaseThread();
        EGL14.eglTerminate(display);
        if (eglSurface.releaseSurface) {
            eglSurface.surface.release();
        }
    }
}
