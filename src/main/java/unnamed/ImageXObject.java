/*
 * Turns encoded picture bytes into a PDF image resource and writes it as stream objects. JPEG data
 * whose frame header is found is embedded unchanged, with a colour space chosen from its component
 * count. Anything else is decoded by the platform and split into deflated RGB samples; only when
 * some pixel is not fully opaque does it also get a separate deflated alpha plane. That plane gets
 * its own object number at construction and is written after the image as its soft mask.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.zip.DeflaterOutputStream;

/**
 * A picture as a PDF image XObject: a JPEG file as it is (DCTDecode), any other picture decoded to RGB samples
 * (FlateDecode) with its alpha as a soft mask.
 */
public class ImageXObject extends PdfResource {
    public final int width;
    public final int height;
    private final byte[] data;
    private final String filter;
    private final String colorSpace;
    private final byte[] alpha;
    private final int maskNumber;

    private ImageXObject(Owner owner, int width, int height, byte[] data, String filter, String colorSpace, byte[] alpha) {
        super(owner);
        this.width = width;
        this.height = height;
        this.data = data;
        this.filter = filter;
        this.colorSpace = colorSpace;
        this.alpha = alpha;
        // The mask's object number is reserved now so that writeTo can point /SMask at it; opaque
        // images reserve none.
        this.maskNumber = alpha != null ? owner.document.newObject() : 0;
    }

    /** The image of the encoded picture, or null when it can't be decoded. */
    public static ImageXObject create(Owner owner, byte[] bytes) {
        if (ImageUtils.detectType(bytes) == ImageFormat.JPEG) {
            // the frame header (SOF0-SOF2): precision, height, width, components
            for (int i = 2; i + 9 < bytes.length; ) {
                // A byte other than 0xff where a marker should be ends the scan, and the data is
                // then decoded as a bitmap below.
                if ((bytes[i] & 0xff) != 0xff) {
                    break;
                }
                int marker = bytes[i + 1] & 0xff;
                int length = (bytes[i + 2] & 0xff) << 8 | bytes[i + 3] & 0xff;
                if (marker >= 0xc0 && marker <= 0xc2) {
                    // Height comes before width in the frame header, two big-endian bytes each.
                    int h = (bytes[i + 5] & 0xff) << 8 | bytes[i + 6] & 0xff;
                    int w = (bytes[i + 7] & 0xff) << 8 | bytes[i + 8] & 0xff;
                    int components = bytes[i + 9] & 0xff;
                    String cs = components == 1 ? "/DeviceGray" : components == 4 ? "/DeviceCMYK" : "/DeviceRGB";
                    return new ImageXObject(owner, w, h, bytes, "/DCTDecode", cs, null);
                }
                // The segment length counts its own two bytes but not the marker's two bytes,
                // hence 2 + length.
                i += 2 + length;
            }
        }
        // Reached for non-JPEG data and for JPEG data whose scan found no frame header of those
        // three kinds.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Pixels arrive as packed ARGB ints, so a 2x2 picture yields 12 RGB bytes and 4 alpha
        // bytes.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] rgb = new byte[pixels.length * 3];
        byte[] a = new byte[pixels.length];
        boolean hasAlpha = false;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            rgb[3 * i] = (byte) (p >> 16);
            rgb[3 * i + 1] = (byte) (p >> 8);
            rgb[3 * i + 2] = (byte) p;
            a[i] = (byte) (p >>> 24);
            // Any pixel whose alpha is not 255 makes the mask necessary.
            hasAlpha |= (p >>> 24) != 0xff;
        }
        return new ImageXObject(owner, w, h, deflate(rgb), "/FlateDecode", "/DeviceRGB", hasAlpha ? deflate(a) : null);
    }

    /** The data compressed for a /FlateDecode stream. */
    static byte[] deflate(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the deflater in try-with-resources finishes the compressed stream, which is why
        // out is read only after the block.
        try (DeflaterOutputStream z = new DeflaterOutputStream(out)) {
            z.write(data);
        } catch (java.io.IOException e) {
            // The IOException is wrapped unchecked so callers need not declare it.
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    @Override
    public String getName() {
        return "Im" + number;
    }

    @Override
    public void writeTo(PdfWriter writer) {
        String common = " /Type /XObject /Subtype /Image /Width " + width + " /Height " + height + " /BitsPerComponent 8 /Filter " + filter;
        // The /SMask reference uses the reserved maskNumber, matching the object written next.
        writer.writeStream(number, common + " /ColorSpace " + colorSpace + (alpha != null ? " /SMask " + maskNumber + " 0 R" : ""), data);
        if (alpha != null) {
            writer.writeStream(maskNumber, " /Type /XObject /Subtype /Image /Width " + width + " /Height " + height
                    + " /BitsPerComponent 8 /Filter /FlateDecode /ColorSpace /DeviceGray", alpha);
        }
    }
}
