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
    public void writeContent(PdfOutput output) {
        byte[] data = this.content;
        write(data, 0, data.length);
        super.writeContent(output);
    }

    @Override
    public void writeDictionary(PdfOutput output) {
        output.putName("/Type", "/XObject");
        output.putName("/Subtype", "/Image");
        output.putNumber("/Width", this.width);
        output.putNumber("/Height", this.height);
        output.putName("/ColorSpace", "/DeviceGray");
        output.putNumber("/BitsPerComponent", 8);
    }
}
