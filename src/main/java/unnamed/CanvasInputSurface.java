/*
 * Sets up an input that can be drawn on with a canvas: the inherited SurfaceTexture gets its
 * buffer size before the Surface is made over it, and the program reads the inherited texture
 * holder.
 */
package unnamed;

import android.view.Surface;

/**
 * A frame source drawn on with a Canvas: its Surface feeds the SurfaceTexture, whose frames are
 * drawn with program over shape. Made on the thread whose EGL context is current.
 */
public class CanvasInputSurface extends FrameSource {
    /**
     * The same object as frameAvailableLock, so waiting or notifying under either name works on
     * the same lock.
     */
    public final Object frameSyncObject = frameAvailableLock;
    public final TextureProgram program;
    public final DrawableShape shape = new DrawableShape();

    public CanvasInputSurface(int width, int height) throws CloneNotSupportedException {
        // Set before the Surface is created, so a canvas on the Surface draws at width by height.
        surfaceTexture.setDefaultBufferSize(width, height);
        surface = new Surface(surfaceTexture);
        program = new TextureProgram(textureHolder);
    }
}
