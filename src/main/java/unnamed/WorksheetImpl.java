package unnamed;

import java.util.ArrayList;

/** The cell data of a worksheet being loaded: its column formats and its last used column. */
public class WorksheetImpl
{
	public final ArrayList<ColumnInfo> columns = new ArrayList<>();
	public short lastColumn;
}
