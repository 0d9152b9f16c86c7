/*
 * PDF image XObject stream holding raw pixel bytes with their dimensions. The dictionary declares
 * an 8-bit DeviceGray image, so under the PDF rules the content holds one byte per pixel; for
 * example, width 10 and height 5 need 50 bytes.
 */
package unnamed;

public class ImageStream extends StreamObject {
    public byte[] content;
    public int height;
    public int width;

    public ImageStream(Owner owner, byte[] bytes, int width, int height) {
        super(owner, false);
        this.content = bytes;
        this.width = width;
        this.height = height;
    }

    @Override
    public void writeContent(PdfWriter output) {
        // The pixel bytes go to the inherited write before the superclass writes its own content.
        byte[] data = this.content;
        write(data, 0, data.length);
        super.writeContent(output);
    }

    @Override
    public void writeDictionary(PdfWriter output) {
        output.writeEntry("/Type", "/XObject");
        output.writeEntry("/Subtype", "/Image");
        output.writeIntEntry("/Width", this.width);
        output.writeIntEntry("/Height", this.height);
        output.writeEntry("/ColorSpace", "/DeviceGray");
        output.writeIntEntry("/BitsPerComponent", 8);
    }
}
