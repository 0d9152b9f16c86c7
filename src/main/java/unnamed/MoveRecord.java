package unnamed;

/** Revision record of a moved range. */
public class MoveRecord extends RecordStream
{
	public CellRange source;
	public CellRange destination;
	public short sheetIndex;
}
