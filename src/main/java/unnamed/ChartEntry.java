package unnamed;

public class ChartEntry
{
	public int style;
}
