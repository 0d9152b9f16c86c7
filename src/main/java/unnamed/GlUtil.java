/*
 * Reads one error flag with glGetError, which also clears that flag, and throws with the op name
 * and the code in hexadecimal. Call it right after the GL call being checked.
 */
package unnamed;

import android.opengl.GLES20;

public final class GlUtil {
    /** Throws if the last GL call left an error; op names that call in the message. */
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(op + ": glError 0x" + Integer.toHexString(error));
        }
    }
}
