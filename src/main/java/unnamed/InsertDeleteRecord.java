/*
 * Holds fields that are set from outside and checked nowhere here. getEntries returns the live
 * entries list, so adding to it changes the record itself.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Revision record of inserted or deleted cells: kind 2 inserted columns, 3 inserted rows, 4
 * deleted columns, 5 deleted rows; wholeLine when whole rows or columns moved; the changes made
 * to the cells it removed are its entries.
 */
public class InsertDeleteRecord extends RecordStream
{
	public int kind;
	public boolean wholeLine;
	public CellRange range;
	/**
	 * Final, so the list object stays the same for the record's life even though its contents
	 * change.
	 */
	public final ArrayList<RecordStream> entries = new ArrayList<>();

	public ArrayList<RecordStream> getEntries() {
		return entries;
	}
}
