package unnamed;

public class OleWorkbookReader
{
	public boolean encrypted;
	public Worksheets sheets;
	public CompoundFile source;
	public CompoundFile storage;
}
