package unnamed;

public class RichTextRun
{
	public int sstIndex;
}
