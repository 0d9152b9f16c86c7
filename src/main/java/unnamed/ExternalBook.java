package unnamed;

public class ExternalBook
{
	public String[] sheetNames;
	public int type;
}
