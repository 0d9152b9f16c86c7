/*
 * Wraps a bitmap as PDF image data. The constructor turns its pixels into a colour array of three
 * bytes per pixel and an alpha mask of one byte per pixel. Bitmaps in formats other than 2498570
 * and 139273 are first redrawn into a new bitmap, and the extraction loop then reads four source
 * bytes per pixel. The overrides report size, colour space, bits per component and whether the
 * image may be inlined. canInline and hasTransparency read the transparency flag that the
 * constructor computes, so they only make sense after construction.
 */
package unnamed;

public class BitmapImageData extends PdfImageData {
    /**
     * The bitmap that is actually read, which may be the redrawn copy rather than the bitmap
     * passed in.
     */
    public BitmapBuffer image;
    /**
     * Format of the stored bitmap. isPackedFormat, hasAlphaMask, getBitsPerComponent and
     * getColorSpace all branch on it.
     */
    public int pixelFormat;
    public int width;
    public int height;
    /**
     * Set only when premultiplied is false and some pixel has alpha below 255. While it is true,
     * canInline refuses.
     */
    public boolean hasTransparency = false;
    public boolean premultiplied = false;

    public BitmapImageData(BitmapBuffer img, boolean premultiplied) {
        this.image = img;
        this.width = img.getWidth();
        this.height = img.getHeight();
        this.premultiplied = premultiplied;

        // Other formats are first redrawn into a new bitmap of the same size.
        if (this.image.getPixelFormat() != 2498570 && this.image.getPixelFormat() != 139273) {
            BitmapBuffer flatImage = BitmapHelpers.create(this.width, this.height);
            BitmapGraphics graphics = BitmapGraphics.create(flatImage);
            graphics.drawImage(this.image, 0, 0);
            this.image = flatImage;
        }
        // Read after the redraw, so it describes the bitmap the loop below reads and not the one
        // passed in.
        this.pixelFormat = this.image.getPixelFormat();
        if (!this.isPackedFormat()) {
            int maxBufferLength = this.width * this.height;
            // Three colour bytes per pixel. The alpha mask gets one byte per pixel and stays all
            // zero for format 139273, whose fourth byte is skipped.
            this.pixels = new byte[maxBufferLength * 3];
            this.alphaMask = new byte[maxBufferLength];
            this.palette = new Color2[0];
            // Single-element arrays act as out-parameters: extractPixelBytes leaves the source
            // bytes in imagePixels[0] and the start position in startPos[0].
            byte[][] imagePixels = new byte[][]{new byte[0]};
            int[] startPos = new int[]{0};
            ByteUtil2.extractPixelBytes(this.image, imagePixels, startPos);
            byte[] buffer = imagePixels[0];
            int pos = startPos[0];
            // A negative start position means the rows are stored bottom-up.
            int byteCtr = 0;
            if (pos < 0) {
                // Bottom-up data is written from the last output row: width 10 and height 10 give
                // 300 bytes, so byteCtr starts at 270.
                byteCtr = this.pixels.length - this.width * 3;
            }
            int grayCtr = 0;
            if (pos < 0) {
                grayCtr = this.alphaMask.length - this.width * 1;
            }
            this.hasTransparency = false;
            boolean flatColor = this.image.getPixelFormat() == 139273;
            byte alpha;
            int pixelCtr = 0;
            for (int row = 0; row < this.height; ++row) {
                for (int col = 0; col < this.width; ++col) {
                    // The first three source bytes of each pixel are stored in reverse order, so
                    // source offset 0 lands at output offset 2.
                    this.pixels[byteCtr + 2] = buffer[pixelCtr++];
                    this.pixels[byteCtr + 1] = buffer[pixelCtr++];
                    this.pixels[byteCtr + 0] = buffer[pixelCtr++];
                    if (flatColor) {
                        ++pixelCtr;
                    } else {
                        alpha = buffer[pixelCtr++];
                        this.alphaMask[grayCtr++] = alpha;

                        // Masking with 255 maps the signed byte to 0..255, so a stored -1 reads as
                        // 255, fully opaque.
                        int alphaAsInt = 255 & alpha;
                        if (alphaAsInt < 255) {
                            if (this.premultiplied) {
                                // Blend the semi-transparent pixel onto white.
                                double ratio = (double) alphaAsInt / 255.0;
                                // Example: alpha 128 and red 0 give a ratio of about 0.502, and
                                // red becomes round(0.498 * 255) = 127. Alpha 0 turns every
                                // channel into 255.
                                int r = 255 & this.pixels[byteCtr + 2];
                                int g = 255 & this.pixels[byteCtr + 1];
                                int b = 255 & this.pixels[byteCtr + 0];
                                this.pixels[byteCtr + 2] = (byte) ((int) Math.round((double) r * ratio + (1.0 - ratio) * 255.0));
                                this.pixels[byteCtr + 1] = (byte) ((int) Math.round((double) g * ratio + (1.0 - ratio) * 255.0));
                                this.pixels[byteCtr + 0] = (byte) ((int) Math.round((double) b * ratio + (1.0 - ratio) * 255.0));
                            } else {
                                this.hasTransparency = true;
                                // Only fully transparent pixels whose colour bytes are all zero
                                // are changed, to 255 in every channel (byte -1). Other
                                // transparent pixels keep their colour.
                                if (alphaAsInt == 0 && (255 & this.pixels[byteCtr + 2]) == 0 && (255 & this.pixels[byteCtr + 1]) == 0 && (255 & this.pixels[byteCtr + 0]) == 0) {
                                    this.pixels[byteCtr + 2] = -1;
                                    this.pixels[byteCtr + 1] = -1;
                                    this.pixels[byteCtr + 0] = -1;
                                }
                            }
                        }
                    }
                    byteCtr += 3;
                }
                // byteCtr has just moved forward one row, so going back two rows with width 10
                // turns 300 into 240. grayCtr is not advanced for format 139273, so it is only
                // moved back for the other format.
                if (pos < 0) {
                    // Step back to the start of the previous row for bottom-up data.
                    byteCtr -= this.width * 3 * 2;
                    if (!flatColor) {
                        grayCtr -= this.width * 2;
                    }
                }
            }
        } else {
            // Row length is rounded up to whole bytes: width 10 at 1 bit per component needs
            // ceil(10/8) = 2 bytes per row.
            this.pixels = new byte[(int) Math.ceil((float) this.width * getBitsPerComponent() / 8.0F) * this.height];
            this.alphaMask = new byte[this.hasAlphaMask() ? this.width * this.height * 1 : 0];
            if (this.image != null) {
                throw new UnsupportedHashException("");
            }
            throw null;
        }
    }

    @Override
    public boolean canInline() {
        // The estimate is 3 bytes per pixel. 36 x 36 gives 3888 bytes and may inline; 37 x 37
        // gives 4107 and may not.
        int approxByteSize = this.width * this.height * 24 / 8;
        return approxByteSize < 4096 && !this.hasTransparency;
    }

    @Override
    public ColorSpace getColorSpace() {
        return this.isPackedFormat() ? ColorSpace.indexed : ColorSpace.deviceRgb;
    }

    @Override
    public boolean hasTransparency() {
        return this.hasTransparency;
    }

    public boolean isPackedFormat() {
        // Tests the bit with value 65536 in the format number.
        return (this.pixelFormat & 65536) == 65536;
    }

    public boolean hasAlphaMask() {
        // Three formats report an alpha mask. Any other format that has the packed bit makes this
        // method throw instead of returning false.
        boolean hasAlpha = this.pixelFormat == 397319
                || this.pixelFormat == 925707
                || this.pixelFormat == 2498570;
        if (!hasAlpha) {
            if (this.isPackedFormat()) {
                if (this.image != null) {
                    throw new UnsupportedHashException("");
                }
                throw null;
            }
        }
        return hasAlpha;
    }

    @Override
    public int getBitsPerComponent() {
        // Every listed format maps to 1, 4, 8 or 16. Any other format raises a checked Exception
        // through sneakyThrow, with no throws clause needed.
        int bpc = 8;
        switch (this.pixelFormat) {
            case 137224:
                bpc = 8;
                break;
            case 139273:
                bpc = 8;
                break;
            case 196865:
                bpc = 1;
                break;
            case 197634:
                bpc = 4;
                break;
            case 198659:
                bpc = 8;
                break;
            case 925707:
                bpc = 8;
                break;
            case 1060876:
            case 1851406:
                bpc = 16;
                break;
            case 2498570:
                bpc = 8;
                break;
            case 3424269:
                bpc = 16;
                break;
            default:
                try {
                    throw new Exception("Unexpected pixel format.");
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
        }
        return bpc;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public DecodedPicture getSource() {
        return this.image;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
