/*
 * The window surface is taken from the base class's eglSurface once, at construction.
 */
package unnamed;

import android.view.Surface;

/** The encoder's input surface as the EGL window the frames are drawn into (made current here). */
public class EncoderOutput extends EglSurfaceWrapper {
    public final EglWindowSurface windowSurface;

    public EncoderOutput(Surface surface) {
        super(surface);
        windowSurface = eglSurface;
    }
}
