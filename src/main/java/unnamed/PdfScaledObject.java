/*
 * Writes a dictionary object whose two scale entries are literal 1.0 when the document settings
 * ask for unit scale, and the kx and ky factors otherwise; both factors default to 1.
 */
package unnamed;

public class PdfScaledObject extends PdfObject{
	public float kx = 1,ky = 1;
	
    public PdfScaledObject(Owner owner) {
		super(owner);
	}

	@Override
	public void writeTo(PdfWriter buffer) {
	    buffer.startObject(this);
	    buffer.writeRaw("<<");
	    buffer.writeEntry("/Type", "");
	    if(owner.document.settings.isUnitScale()) {
	    buffer.writeEntry("", "1.0");
	    buffer.writeEntry("", "1.0");
	    }else {
	    buffer.writeFloat("", kx);
	    buffer.writeFloat("", ky);
	    }
	    buffer.writeRaw(">>");
	    buffer.writeRaw("\r\nendobj\r\n");
	}

	@Override
	public int getObjectType() {
		return 3;
	}

}
