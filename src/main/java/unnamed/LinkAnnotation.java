/*
 * Writes a structure object reference as a complete indirect object: a header from the writer, a
 * dictionary with /Type and /Obj, and an endobj line.
 */
package unnamed;

/** An object reference of a tagged PDF's structure tree (/OBJR): the link annotation a /Link element holds. */
public class LinkAnnotation extends PdfObject {
    /** The annotation's reference. */
    public String target;
    public String id;

    public LinkAnnotation(Owner owner) {
        super(owner);
    }

    @Override
    public void writeTo(PdfWriter writer) {
        writer.startObject(this);
        writer.writeLine("<<");
        writer.writeEntry("/Type", "/OBJR");
        // The target is written exactly as stored, so it must already be in PDF reference form,
        // such as n g R.
        writer.writeEntry("/Obj", target);
        writer.writeLine(">>");
        // Written raw with CR LF, after the dictionary has closed.
        writer.writeRaw("endobj\r\n");
    }
}
