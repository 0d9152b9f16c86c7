/*
 * Lets one producer drive the output areas of several ColumnData parts through a single
 * RecordHandler, using start, write and stop. The constructor sets only owner, and parts must be
 * assigned before any handler call, or the loops throw NullPointerException.
 */
package unnamed;

/**
 * Forwards each handler call to every part's area, in array order.
 */
public class MultiPartWriter extends RecordHandler
	{
	public PivotCache owner;
	public String[][] partNames;
	public boolean started;
	public ColumnData[] parts;
	
	@Override
	public void stop()
	{
		// An area that has pending text gets that text written before it is flushed, and an area
		// with no pending text is only flushed.
		for ( int i = 0; i < this.parts.length; i++ )
		{
			ColumnData part = this.parts[i];
			PivotSourceArea output = part.area;
			String pending = output.pending;
			if ( pending != null )
			{
				output.writeText( pending, null );
			}
			output.flush();
		}
	}
	
	public MultiPartWriter( PivotCache owner )
	{
		this.owner = owner;
	}

	@Override
	public void start()
	{
		for ( int i = 0; i < this.parts.length; i++ )
		{
			ColumnData part = this.parts[i];
			part.area.flush(  );
		}
	}

	@Override
	public void write( int recordType, int length, WorkbookSheet data )
	{
		for ( int i = 0; i < this.parts.length; i++ )
		{
			ColumnData part = this.parts[i];
			part.area.write( recordType, length, data );
		}
	}

	@Override
	public byte getType()
	{
		return 4;
	}

	@Override
	public String[] getNames()
	{
		int partNum = parts.length;
		String[] names = new String[partNum];
		for ( int z = 0; z < partNum; z++ )
		{
			// Names come back in the same order as parts, and an empty parts array gives an empty
			// result.
			names[z] = parts[z].area.getName();
		}

		return names;
	}
}
