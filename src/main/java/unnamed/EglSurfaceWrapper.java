package unnamed;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

import androidx.annotation.NonNull;

/**
 * Owns its own EGL core with no shared context and makes the surface current in the constructor.
 */
public class EglSurfaceWrapper {
    public my9 eglCore = new my9(EGL14.EGL_NO_CONTEXT, 1);
    public vy9 eglSurface;

    public EglSurfaceWrapper(@NonNull Surface surface) {
        eglSurface = new vy9(eglCore, surface, true);
        // Bind the new surface to the EGL context on this thread.
        my9 core = eglSurface.a;
        EGLSurface surfaceHandle = eglSurface.b;
        EGLDisplay display = core.a;
        // EGL keeps the current context per thread, so later GL calls must run on the thread that
        // built this.
        if (!EGL14.eglMakeCurrent(display, surfaceHandle, surfaceHandle, core.b)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

}
