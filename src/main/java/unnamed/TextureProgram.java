/*
 * Binds to a compiled external-texture program, looks up its matrix uniforms and its position and
 * texture-coordinate attributes once in the constructor, and draws a shape's vertex strip with the
 * texture through them. The constructor and draw issue GL calls, so they need a current GL context
 * on the calling thread. draw sets all the state it uses and afterwards resets the program,
 * texture binding and active unit.
 */
package unnamed;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws an external texture (ExternalTextureProgram's) with its program: the locations of the
 * program's uniforms and attributes and the texture matrix of the current frame.
 */
public final class TextureProgram {
    /** Texture coordinates of a full-frame strip, two per vertex. */
    public static final FloatBuffer texCoords = floats(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f);

    public final int programHandle;
    public final int textureId;
    public final int textureUnit = GLES20.GL_TEXTURE0;
    public final int textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    /**
     * The array reference is final but its contents can be overwritten before draw; until then it
     * holds the identity matrix.
     */
    public final float[] texMatrix = new float[16];
    public final Location mvpMatrixUniform;
    public final Location texMatrixUniform;
    public final Location positionAttribute;
    public final Location texCoordAttribute;

    public TextureProgram(ExternalTextureProgram program) {
        programHandle = program.programHandle;
        textureId = program.textureId;
        Matrix.setIdentityM(texMatrix, 0);
        // A name the program lacks gives location -1.
        mvpMatrixUniform = new Location(GLES20.glGetUniformLocation(programHandle, "uMVPMatrix"));
        texMatrixUniform = new Location(GLES20.glGetUniformLocation(programHandle, "uTexMatrix"));
        positionAttribute = new Location(GLES20.glGetAttribLocation(programHandle, "aPosition"));
        texCoordAttribute = new Location(GLES20.glGetAttribLocation(programHandle, "aTextureCoord"));
    }

    /** Draws the texture over shape with texMatrix. */
    public void draw(DrawableShape shape) {
        GLES20.glUseProgram(programHandle);
        GLES20.glActiveTexture(textureUnit);
        GLES20.glBindTexture(textureTarget, textureId);
        // glUniform calls apply to the program in use, so glUseProgram must come first.
        GLES20.glUniformMatrix4fv(mvpMatrixUniform.location, 1, false, shape.modelViewProjectionMatrix, 0);
        GLES20.glUniformMatrix4fv(texMatrixUniform.location, 1, false, texMatrix, 0);
        GLES20.glEnableVertexAttribArray(positionAttribute.location);
        // The stride is coordsPerVertex floats of 4 bytes each.
        GLES20.glVertexAttribPointer(positionAttribute.location, shape.coordsPerVertex, GLES20.GL_FLOAT, false, shape.coordsPerVertex * 4, shape.vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordAttribute.location);
        // Two floats per vertex, 8 bytes apart, taken from the shared texCoords buffer.
        GLES20.glVertexAttribPointer(texCoordAttribute.location, 2, GLES20.GL_FLOAT, false, 8, texCoords);
        // The vertex count comes from the buffer: 8 floats at 2 per vertex give 4 vertices,
        // matching the 4 texture-coordinate pairs.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, shape.vertexBuffer.capacity() / shape.coordsPerVertex);
        GLES20.glDisableVertexAttribArray(positionAttribute.location);
        GLES20.glDisableVertexAttribArray(texCoordAttribute.location);
        // Returns the texture binding, the active unit and the program to their defaults after the
        // draw.
        GLES20.glBindTexture(textureTarget, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUseProgram(0);
        GlUtil.checkGlError("draw");
    }

    public static FloatBuffer floats(float... values) {
        // Android GL reads client vertex arrays only from direct buffers in native byte order, so
        // a heap buffer would not work.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // position(0) rewinds the buffer after put, so GL reads from the first value.
        buffer.put(values).position(0);
        return buffer;
    }

    /** A uniform's or attribute's location in the program. */
    public static final class Location {
        public final int location;

        public Location(int location) {
            this.location = location;
        }
    }
}
