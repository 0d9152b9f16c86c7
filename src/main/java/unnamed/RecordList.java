package unnamed;

public class RecordList
{
	public RecordEntry header;
}
