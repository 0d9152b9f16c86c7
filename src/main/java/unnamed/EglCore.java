/*
 * Sets up the default EGL display and an OpenGL ES 2 context with an 8-bit RGBA config. The config
 * can optionally be marked recordable. The constructor throws when initialising, choosing a config
 * or creating the context fails.
 */
package unnamed;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

/** An EGL display and an OpenGL ES 2 context on it (sharing sharedContext's objects), able to render into a recordable surface. */
public final class EglCore {
    /** EGL_RECORDABLE_ANDROID: the config can feed a MediaCodec input surface. */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    public final EGLDisplay display;
    public final EGLContext context;
    public final EGLConfig config;

    /** flags bit 1: recordable. */
    public EglCore(EGLContext sharedContext, int flags) {
        // eglInitialize stores the major version in version[0] and the minor in version[1].
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw new RuntimeException("unable to initialize EGL14");
        }
        // When the recordable flag (value 1) is not set, the pair becomes EGL_NONE, 1. EGL_NONE
        // ends the list there and the 1 is ignored.
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                (flags & 1) != 0 ? EGL_RECORDABLE_ANDROID : EGL14.EGL_NONE, 1,
                EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only one config is requested. A call that succeeds but matches no config is treated as
        // an error too.
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw new RuntimeException("unable to find a suitable EGLConfig");
        }
        config = configs[0];
        // Passing EGL14.EGL_NO_CONTEXT as sharedContext gives a context that shares nothing.
        context = EGL14.eglCreateContext(display, config, sharedContext, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        if (context == EGL14.EGL_NO_CONTEXT) {
            throw new RuntimeException("eglCreateContext failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }
}
