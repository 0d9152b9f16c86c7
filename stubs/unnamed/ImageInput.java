// Stand-in for the outside text-recognition engine's image input: a bitmap (or image data) with its size.
package unnamed;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public final class ImageInput {
    public Bitmap bitmap;
    public ByteBuffer imageData;
    public final Metadata metadata = new Metadata();

    public ImageInput(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static final class Metadata {
        public int width;
        public int height;
    }
}
