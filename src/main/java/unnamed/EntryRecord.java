package unnamed;

public class EntryRecord
{
	public int index;
}
