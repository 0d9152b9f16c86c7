package unnamed;

public class OpenDocumentLoader
{
	public boolean encrypted;
	public Workbook workbook;
	public ContentTypes zipPackage;
}
