/*
 * Holds one image as a binary record: a type code, a header with a 16-byte digest and a position,
 * and a BlipPayload with the data and record fields. loadFromBytes fills the record from image
 * bytes and parseHeader fills it from a stored record. reset puts a fixed 96 x 96 placeholder in
 * their place when loadFromBytes gets null input or its bitmap conversion fails. getImageData and
 * getFormatCode read the type to return data and a format code. serialize writes an 8-byte record
 * header, an optional second id, the digest, and then either a metafile block or one tag byte
 * ahead of the data. The position methods read and move header.position.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BlipImage extends BaseImage {

    /**
     * Type code that selects the branches of getImageData, getFormatCode and serialize; it is 5
     * until loadFromBytes or reset replaces it, and parseHeader replaces it only for the instance
     * values it recognises.
     */
    public byte imageType = 5;

    /**
     * Holds the digest that getBuffer returns and the position that advance, getPosition and
     * setPosition work on.
     */
    public ImageHeader header;
    /**
     * Payload fields and data; reset sets it to null, which is why getImageData, getFormatCode and
     * serialize test it first.
     */
    public BlipPayload pixels;

    @Override
    public byte[] getImageData() {
        // pixels itself is null after reset, and pixels.data may also be null.
        if (pixels == null || pixels.data == null) {
            return null;
        }
        // Types -1 to 1, 5, 6, 32 and 64 to 66 return the stored data as is; types 2 to 4 rebuild
        // an image through ByteUtils.buildImage from width, height and dpi, with the two flags set
        // differently per type; type 7 decodes; any other type gives null.
        switch (imageType) {
            case -1:
            case 0:
            case 1:
                return this.pixels.data;
            case 2:
                return ByteUtils.buildImage(false, false, this.width, this.height, this.dpi, this.pixels.data);
            case 3:
                return ByteUtils.buildImage(true, false, this.width, this.height, this.dpi, this.pixels.data);
            case 4:
                return ByteUtils.buildImage(false, true, this.width, this.height, this.dpi, this.pixels.data);
            case 5:
            case 6:
            case 64:
            case 65:
            case 66:
                return this.pixels.data;
            case 7:
                return ImageUtils.decodeData(this.pixels.data);
            case 32:
                return this.pixels.data;
            default:
                return null;
        }
    }

    @Override
    public int getFormatCode() {
        // Missing data gives code 7, the same code as types with no case below.
        if (this.pixels == null || this.pixels.data == null) {
            return 7;
        }
        // Type 4 shares code 2 with type 2 and type 65 maps to 66, while types without a case,
        // such as 7, 64 and 66, fall through to 7.
        switch (this.imageType) {
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 2;
            case 5:
                return 5;
            case 6:
                return 6;
            case 65:
                return 66;
            case -1:
            case 0:
            case 1:
            case 32:
                // Raw types are identified by the signature of their data.
                return ImageUtils.detectType(this.pixels.data);
        }
        return 7;
    }

    @Override
    public byte[] serialize() {
        int scaledWidth;
        // After reset there are no pixels and so no record to write.
        if (this.pixels == null) {
            return new byte[0];
        }
        // The array is the record length, taken as an unsigned 32-bit value, plus 8 header bytes,
        // so a length of 100 gives 108 bytes.
        long recordLength = this.pixels.computeLength();
        byte[] bytes = new byte[(int) ((recordLength & 4294967295L) + 8)];
        // Bytes 0-1 take the first two bytes of the instance shifted left 4 bits, bytes 2-3 the
        // record type, bytes 4-7 the length; parseHeader reverses the shift.
        System.arraycopy(ByteUtil2.intToBytes(this.pixels.instance << 4), 0, bytes, 0, 2);
        System.arraycopy(ByteUtil2.intToBytes(this.pixels.recordType), 0, bytes, 2, 2);
        System.arraycopy(ByteUtil2.uintToBytes(recordLength), 0, bytes, 4, 4);
        int offset = 8;
        // A second id pushes the digest back by its own length, to offset 24 for a 16-byte id.
        if (this.pixels.secondaryUid != null) {
            System.arraycopy(this.pixels.secondaryUid, 0, bytes, 8, this.pixels.secondaryUid.length);
            offset = 8 + this.pixels.secondaryUid.length;
        }
        // header.digest must hold at least 16 bytes for this copy.
        System.arraycopy(this.header.digest, 0, bytes, offset, 16);
        int pos = 16 + offset;
        // The metafile block mirrors what parseHeader reads: the uncompressed size, a 16-byte
        // bounds block ending in width and height, two scaled sizes, the data length, and the
        // compression and filter bytes.
        if (this.pixels.isMetafile()) {
            int boundsOffset = MathStringHelpers.putIntAdvance(this.pixels.uncompressedSize, 0, bytes, pos, 4, pos, 4);
            System.arraycopy(MathStringHelpers.packBytes(0, 0, bytes, boundsOffset, 4, 0), 0, bytes, boundsOffset + 4, 4);
            scaledWidth = this.width;
            // Only type 3 scales the bounds by dpi / 96 with rounding: width 100 at 144 dpi gives
            // 100 * 144 / 96 + 0.5 = 150.5, stored as 150.
            if (this.imageType == 3 && this.dpi != 96) {
                scaledWidth = (int) (scaledWidth * this.dpi / 96.0f + 0.5);
            }
            System.arraycopy(ByteUtil2.intToBytes(scaledWidth), 0, bytes, boundsOffset + 8, 4);
            int scaledHeight = this.height;
            if (this.imageType == 3 && this.dpi != 96) {
                scaledHeight = (int) (scaledHeight * this.dpi / 96.0f + 0.5);
            }
            int sizeOffset = MathStringHelpers.copyAdvance(boundsOffset, 12, ByteUtil2.intToBytes(scaledHeight), 0, bytes, 4, boundsOffset, 16);
            // Scales width and height by 914400 / 96 with rounding: a width of 48 gives 48 / 96 *
            // 914400 + 0.5 = 457200.5, stored as 457200; parseHeader divides back with its
            // resolution.
            System.arraycopy(ByteUtil2.intToBytes((int) (this.width / 96.0f * 914400.0f + 0.5)), 0, bytes, sizeOffset, 4);
            int savedOffset = MathStringHelpers.copyAdvance(sizeOffset, 4, ByteUtil2.intToBytes((int) (this.height / 96.0f * 914400.0f + 0.5)), 0, bytes, 4, sizeOffset, 8);
            // pixels.data is dereferenced here, so a metafile payload needs data.
            int flagsOffset = MathStringHelpers.putIntAdvance(this.pixels.data.length, 0, bytes, savedOffset, 4, savedOffset, 4);
            bytes[flagsOffset] = this.pixels.compression;
            bytes[flagsOffset + 1] = this.pixels.filter;
            pos = flagsOffset + 2;
        } else {
            // A record that is not a metafile carries one tag byte after the digest, the same byte
            // parseHeader reads back.
            bytes[pos] = this.pixels.tag;
            pos++;
        }
        if (this.pixels.data != null) {
            System.arraycopy(this.pixels.data, 0, bytes, pos, this.pixels.data.length);
        }
        return bytes;
    }

    /**
     * The digest, header, type, payload and sizes are all assigned at the end, so a branch that
     * throws leaves the previous image in place, and a branch that resets leaves the placeholder.
     */
    @Override
    public void loadFromBytes(byte[] imageData, int dpi, int target_width, String type) {
        int nColors;
        // Null input resets to the placeholder instead of throwing.
        if (imageData == null) {
            reset();
            return;
        }
        // Starts as the length of the caller's bytes and is handed to BlipPayload. Types 2 to 4
        // replace it with the count of bytes left in the stream.
        int width = imageData.length;
        ByteArrayOutput imageStream = new ByteArrayOutput(imageData);

        int[] sizes = new int[5];
        // readImageInfo fills sizes: index 0 is the type, 1 and 2 are width and height, 3 is the
        // dpi stored at the end, and 4 is a flag; when the flag is zero, the bitmap branches force
        // 96 dpi before saving and then recompute the size from the saved image.
        byte[] new_image_data = ImageUtils.readImageInfo(type, imageStream, dpi, target_width, sizes);

        if (new_image_data != null)
            imageData = new_image_data;

        byte newType = (byte) sizes[0];
        int width2 = sizes[1];
        int height2 = sizes[2];
        // Types 2 to 4 deflate the rest of the stream at level 9, types 5 and 6 copy the stream,
        // and type 66 and every other type are saved as a bitmap and stored as type 6.
        switch (sizes[0]) {
            case 2:
            case 3:
            case 4:
                // Counts the bytes from the stream's current position to its end; this count also
                // replaces the length that is handed to BlipPayload.
                nColors = (int) (imageStream.length() - imageStream.position());
                width = nColors;
                byte[] tmpBuf = new byte[nColors];
                imageStream.read(tmpBuf, 0, nColors);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DeflateStream compressedFileStream = new DeflateStream(baos, 9);
                try {
                    compressedFileStream.write(tmpBuf, 0, nColors);
                    compressedFileStream.close();
                } catch (IOException ioex) {
                    // A failed write throws ImageDataException with code 18 before any field
                    // changes.
                    throw new ImageDataException(18, "Failed to read image data", ioex);
                }
                byte[] new_image_data2 = baos.toByteArray();
                imageData = new_image_data2;
                break;
            case 5:
            case 6:
                // Takes the full stream length here, unlike the deflate branch, which counts only
                // the bytes left.
                nColors = (int) imageStream.length();
                byte[] tmpBuf2 = new byte[nColors];
                imageStream.read(tmpBuf2, 0, nColors);
                imageData = tmpBuf2;
                break;
            case 66:
                ByteArrayOutput baos22 = new ByteArrayOutput(0);
                BitmapBuffer readBitmap = new BitmapBuffer(imageStream);
                // A zero flag sets 96 dpi before saving, then derives width and height from the
                // saved image through computeMulDivAdd with 72.0 and 0.5.
                if (sizes[4] == 0) {
                    readBitmap.resolutionX = 96.0f;
                    readBitmap.resolutionY = 96.0f;
                }
                readBitmap.save(baos22, ChartStyle.outputFormat);
                readBitmap.image = null;
                if (sizes[4] == 0) {
                    ImageInfo2 imageMetadat = ImageUtils.readInfo(baos22.toByteArray());
                    width2 = (int) MathStringHelpers.computeMulDivAdd(imageMetadat.width, dpi, 72.0d, 0.5d);
                    height2 = (int) MathStringHelpers.computeMulDivAdd(imageMetadat.height, target_width, 72.0d, 0.5d);
                }
                // Rewinds the saved bitmap before PictureConverter, built from the original bytes
                // and baos2, writes; the contents of baos2 become the stored type 6 data.
                baos22.seek(0L);
                ByteArrayOutput baos2 = new ByteArrayOutput(0);
                new PictureConverter(imageData, baos2).writeTo(baos22);
                baos22.close();
                byte[] imageData2 = baos2.toByteArray();
                baos2.close();
                newType = 6;
                imageData = imageData2;
                break;
            default:
                ByteArrayOutput baos222;
                ImageInfo2 imageInfo = null;
                // Any exception while decoding, saving or reading the size resets the image and
                // returns.
                try {
                    baos222 = new ByteArrayOutput(0);
                    BitmapBuffer bb = new BitmapBuffer(imageStream);
                    if (sizes[4] == 0) {
                        bb.resolutionX = 96.0f;
                        bb.resolutionY = 96.0f;
                    }
                    bb.save(baos222, ChartStyle.outputFormat);
                    bb.image = null;
                    imageData = baos222.toByteArray();
                    if (sizes[4] == 0) {
                        imageInfo = ImageUtils.readInfo(imageData);
                        width2 = (int) MathStringHelpers.computeMulDivAdd(imageInfo.width, dpi, 72.0d, 0.5d);
                    }
                } catch (Exception e) {
                    reset();
                    return;
                }
                // imageInfo is non-null whenever sizes[4] is zero, because the try block filled it
                // under the same test.
                if (sizes[4] == 0) {
                    height2 = (int) MathStringHelpers.computeMulDivAdd(imageInfo.height, target_width, 72.0d, 0.5d);
                }
                try {
                    baos222.close();
                } catch (Exception e) {
                    reset();
                    return;
                }
                newType = 6;
                break;
        }
        // The digest is taken over the final stored bytes, deflated or converted where a branch
        // changed them, not over the caller's input.
        byte[] digest = ByteUtil2.digest(imageData);
        ImageHeader newHeader = new ImageHeader();
        this.header = newHeader;
        newHeader.digest = digest;
        this.imageType = newType;
        newHeader.primaryType = newType;
        newHeader.secondaryType = newType;
        this.pixels = new BlipPayload(this, imageData, width);
        // dpi comes from sizes[3] even when a bitmap branch forced 96 dpi before saving.
        this.dpi = sizes[3];
        this.height = height2;
        this.width = width2;
    }

    /**
     * Adds i to header.position and returns the new value; a negative i moves it back.
     */
    @Override
    public int advance(int i) {
        ImageHeader imageHeader = this.header;
        int next = imageHeader.position + i;
        imageHeader.position = next;
        return next;
    }

    @Override
    public int getPosition() {
        return this.header.position;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public void setPosition(int i) {
        this.header.position = i;
    }

    /**
     * Returns the header's digest array itself, so changes made by the caller show up in the
     * header.
     */
    @Override
    public byte[] getBuffer() {
        return this.header.digest;
    }

    /**
     * Needs a non-null pixels, which reset sets to null.
     */
    @Override
    public byte getFlags() {
        return this.pixels.tag;
    }

    /**
     * Reads a stored record in the layout that serialize writes. The recomputed digest of the data
     * replaces the stored one. An instance that is not in the listed pairs keeps the current
     * imageType.
     */
    public void parseHeader(byte[] bytes, int resolution) {
        this.dpi = resolution;
        this.header = new ImageHeader();
        this.pixels = new BlipPayload(this);
        // Masks to 16 bits before shifting so that a negative short still gives a positive value:
        // -32768 becomes 32768, and 32768 >> 4 = 2048.
        this.pixels.instance = (short) ((ByteUtil2.readShort(bytes, 0) & 65535) >> 4);
        this.pixels.recordType = ByteUtil2.readShort(bytes, 2);
        short instance = this.pixels.instance;
        if (instance != 534 && instance != 535) {
            if (instance != 980 && instance != 981) {
                if (instance != 1130 && instance != 1131) {
                    if (instance == 1346 || instance == 1347 || instance == 1760 || instance == 1761
                            || instance == 1960 || instance == 1961) {
                        imageType = 6;
                    }
                } else {
                    imageType = 5;
                }
            } else {
                imageType = 2;
            }
        } else {
            imageType = 3;
        }
        this.header.primaryType = this.imageType;
        this.header.secondaryType = this.imageType;
        // The record length is read and dropped; the data simply runs to the end of bytes.
        ByteUtil2.readInt(bytes, 4);
        byte currentType = this.imageType;
        boolean hasSecondaryUid = false;
        // odd instance values carry a second 16-byte id
        switch (currentType) {
            case 4:
                // XOR with the even base is 1 only for its odd partner: 1761 ^ 1760 = 1, while
                // 1760 ^ 1760 = 0.
                hasSecondaryUid = (this.pixels.instance ^ 1346) == 1;
                break;
            case 6:
                hasSecondaryUid = (this.pixels.instance ^ 1760) == 1;
                break;
            case 7:
                hasSecondaryUid = (this.pixels.instance ^ 1960) == 1;
                break;
        }
        // Metafile records start at 24, after the 8 header bytes and one 16-byte id.
        int pos = 24;
        if (this.pixels.isMetafile()) {
            if (hasSecondaryUid) {
                this.pixels.secondaryUid = new byte[16];
                System.arraycopy(bytes, 24, this.pixels.secondaryUid, 0, 16);
                pos = 24 + 16;
            }
            this.pixels.uncompressedSize = ByteUtil2.readInt(bytes, pos);
            int boundsPos = pos + 4;
            // The bounds width is the int 8 bytes into the block minus its first int; it is used
            // only for the type 3 dpi.
            int boundsWidth = ByteUtil2.readInt(bytes, boundsPos + 8) - ByteUtil2.readInt(bytes, boundsPos);
            pos = boundsPos + 16;
            // Inverts the serialize scaling with rounding: a stored 914400 at resolution 96 gives
            // a width of 96.
            this.width = (int) (ByteUtil2.readInt(bytes, pos) * (double) resolution / 914400 + 0.5);
            this.height = (int) (ByteUtil2.readInt(bytes, pos + 4) * (double) resolution / 914400 + 0.5);
            if (this.imageType == 3 && this.width != 0) {
                // Integer math: bounds 150 over width 100 gives 150 * 96 / 100 = 144 dpi; the
                // width test avoids dividing by zero.
                this.dpi = boundsWidth * 96 / this.width;
            }
            int flagsPos = pos + 8 + 4;
            this.pixels.compression = bytes[flagsPos];
            this.pixels.filter = bytes[flagsPos + 1];
            pos = flagsPos + 2;
        } else {
            // With a second id, the id occupies bytes 8 to 23 and pos stays 24; without one, pos
            // is 8. In both cases the tag sits 16 bytes further on, past the digest.
            if (hasSecondaryUid) {
                this.pixels.secondaryUid = new byte[16];
                System.arraycopy(bytes, 8, this.pixels.secondaryUid, 0, 16);
            } else {
                pos = 8;
            }
            this.pixels.tag = bytes[pos + 16];
            pos += 17;
        }
        // Every byte after the parsed fields becomes data, so input that ends exactly at pos gives
        // an empty array.
        this.pixels.data = new byte[(bytes.length - pos)];
        System.arraycopy(bytes, pos, this.pixels.data, 0, bytes.length - pos);
        this.header.digest = ByteUtil2.digest(this.pixels.data);
        if (!this.pixels.isMetafile()) {
            byte storedType = this.imageType;
            // For type 7, width and height are ints at offsets 4 and 8 of the data; other types
            // use readDimensions, and if that fails, width and height keep their values from
            // before the call.
            if (storedType != 7) {
                boolean isType64 = storedType == 64;
                int[] size = null;
                try {
                    size = ByteUtil2.readDimensions(isType64, this.pixels.data, resolution);
                    this.width = size[0];
                    this.height = size[1];
                } catch (Exception ignored) {
                    // keep the previous size
                }
            } else {
                this.width = ByteUtil2.readInt(this.pixels.data, 4);
                this.height = ByteUtil2.readInt(this.pixels.data, 8);
            }
        }
    }

    /**
     * Starts at 96 dpi with a fresh header and payload, and with type 5 from the field
     * initializer.
     */
    public BlipImage() {
        super();
        this.dpi = 96;
        this.header = new ImageHeader();
        this.pixels = new BlipPayload(this);
    }

    /**
     * Restores a 96 x 96 image at 96 dpi with type 0 and a 16-byte digest. pixels becomes null,
     * which getFormatCode handles by returning 7 and serialize by returning no bytes.
     */
    public final void reset() {
        this.header = new ImageHeader();
        this.header.digest = new byte[16];
        this.header.secondaryType = 0;
        this.header.primaryType = 0;
        this.imageType = 0;
        this.dpi = 96;
        this.height = 96;
        this.width = 96;
        this.pixels = null;
    }
}
