/*
 * Creates an EGL window surface on an EglCore's display and config so GL output can go to a
 * Surface.
 */
package unnamed;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

/** An EGL window surface of eglCore drawing into a Surface (e.g. an encoder's input); releaseSurface: the Surface is this object's to release. */
public final class EglWindowSurface {
    public final EglCore eglCore;
    public EGLSurface eglSurface;
    public final Surface surface;
    public final boolean releaseSurface;

    public EglWindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        this.eglCore = eglCore;
        this.surface = surface;
        this.releaseSurface = releaseSurface;
        // The attribute list is empty apart from its terminator.
        eglSurface = EGL14.eglCreateWindowSurface(eglCore.display, eglCore.config, surface, new int[]{EGL14.EGL_NONE}, 0);
        // A failed creation throws with the EGL error code in hex, so no half-built object reaches
        // the caller.
        if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("eglCreateWindowSurface failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }
}
