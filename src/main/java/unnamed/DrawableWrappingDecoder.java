/*
 * Turns a decoder that yields Bitmaps into one that yields BitmapDrawables. handles() forwards
 * unchanged to the inner decoder. decode() runs the inner decoder and passes its Bitmap result,
 * together with the stored Resources, to DrawableResources.wrap.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import java.io.IOException;

public class DrawableWrappingDecoder<DataType> implements DataDecoder<DataType, BitmapDrawable> {
    public final Resources resources;
    public final DataDecoder<DataType, Bitmap> decoder;

    public DrawableWrappingDecoder(@NonNull Resources resources, @NonNull DataDecoder<DataType, Bitmap> decoder) {
        // Both arguments go through Logger4.checkNotNull before they are stored, so the methods
        // below use the fields without checking them.
        Logger4.checkNotNull(resources, "Argument must not be null");
        this.resources = resources;
        Logger4.checkNotNull(decoder, "Argument must not be null");
        this.decoder = decoder;
    }

    @Override
    public boolean handles(@NonNull DataType source, @NonNull DecodeOptions options) throws IOException {
        return decoder.handles(source, options);
    }

    @Override
    public DecodedResource<BitmapDrawable> decode(@NonNull DataType source, int width, int height, @NonNull DecodeOptions options) {
        // Width, height and options pass through unchanged, and the inner result goes to wrap as
        // is, with no check here.
        DecodedResource<Bitmap> bitmapResource = decoder.decode(source, width, height, options);
        return DrawableResources.wrap(resources, bitmapResource);
    }
}
