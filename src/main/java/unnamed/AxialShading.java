/*
 * Emits a LinearGradientPaint as a PDF shading object. writeTo first renders the start and end
 * points into one Coords array and each colour into its own array. It then opens the object,
 * writes the DeviceRGB dictionary with an inline interpolation function, and closes it with
 * endobj.
 */
package unnamed;

/** A linear gradient as a PDF axial shading (type 2): from the start colour at the start point to the end colour at the end point, extended both ways. */
public class AxialShading extends PdfResource {
    public final LinearGradientPaint gradient;

    public AxialShading(Owner owner, LinearGradientPaint gradient) {
        super(owner);
        this.gradient = gradient;
    }

    @Override
    public String getName() {
        // Joins Sh and the resource number, so resource 3 is named Sh3.
        return "Sh" + number;
    }

    @Override
    public void writeTo(PdfWriter writer) {
        StringBuilder coords = new StringBuilder("[");
        PdfContentWriter.appendMatrix(gradient.startPoint, coords);
        coords.append(' ');
        PdfContentWriter.appendMatrix(gradient.endPoint, coords);
        StringBuilder c0 = new StringBuilder("[");
        PdfContentWriter.appendColor(gradient.startColor, c0);
        StringBuilder c1 = new StringBuilder("[");
        PdfContentWriter.appendColor(gradient.endColor, c1);
        writer.startObject(this);
        writer.writeLine("<<");
        writer.writeIntEntry("/ShadingType", 2);
        writer.writeEntry("/ColorSpace", "/DeviceRGB");
        writer.writeEntry("/Coords", coords.append(']').toString());
        // N 1 makes the blend linear, so halfway along the axis the colour is the mean of C0 and
        // C1.
        writer.writeEntry("/Function", "<< /FunctionType 2 /Domain [0 1] /C0 " + c0.append(']') + " /C1 " + c1.append(']') + " /N 1 >>");
        writer.writeEntry("/Extend", "[true true]");
        writer.writeLine(">>");
        writer.writeRaw("endobj\r\n");
    }
}
