package unnamed;

public class CsvSheetWriter
{
	public boolean isBlank;
}
