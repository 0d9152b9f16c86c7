package unnamed;

public class OleObjectShape
{
	public int id;
	public boolean missing;
	public boolean nativeData;
}
