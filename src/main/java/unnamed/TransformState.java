/*
 * setIdentityM writes the 4x4 identity into the 16 floats from offset 0; a new array alone would
 * be all zeros.
 */
package unnamed;

import android.opengl.Matrix;

/** The model-view-projection transform a frame is drawn with; the identity until changed. */
public class TransformState {
    public final float[] modelViewProjectionMatrix = new float[16];

    public TransformState() {
        Matrix.setIdentityM(modelViewProjectionMatrix, 0);
    }
}
