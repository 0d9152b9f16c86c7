/*
 * Supplies vertex data for a rectangle that covers the whole of clip space.
 */
package unnamed;

import java.nio.FloatBuffer;

/** A full-frame rectangle (a triangle strip of four 2D vertices) drawn with its transform. */
public class DrawableShape extends TransformState {
    public final int coordsPerVertex = 2;
    /**
     * The order (-1,-1), (1,-1), (-1,1), (1,1) makes two triangles of the strip that together
     * cover the square.
     */
    public final FloatBuffer vertexBuffer = TextureProgram.floats(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);
}
