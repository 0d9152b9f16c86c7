package unnamed;

public class PdfScaledObject extends PdfObject{
	public float kx = 1,ky = 1;
	
    public PdfScaledObject(Owner owner) {
		super(owner);
	}

	@Override
	public void writeTo(PdfBuffer buffer) {
	    buffer.startObject(this);
	    buffer.writeRaw("<<");
	    buffer.writeString("/Type", "");
	    if(owner.document.settings.isUnitScale()) {
	    buffer.writeString("", "1.0");
	    buffer.writeString("", "1.0");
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
