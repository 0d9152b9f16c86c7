/*
 * Writes one cell value chunk over a range, taking the next range from the eval context after each
 * write. finish releases the chunk and clears first, so the next write reuses the same chunk
 * instead of writing a duplicate.
 */
package unnamed;

public class ChunkWriter extends TileLayoutInfo {

	public int writeStart, writeEnd;
	public Value chunk;
	public boolean first = true, open = true;

	public ChunkWriter(EvalContext ec, FormulaCellValue chunk, Value cellRef, int writeStart, int writeEnd)
	{
		super(chunk, chunk.getHeader().id);

			// When values are not shared, the cell reference is marked detached before it is kept.
			if (!ec.settings.shareValues) {
				cellRef.setDetached(true);
			}
			this.chunk = cellRef;

		this.writeStart = writeStart;
		this.writeEnd = writeEnd;
	}


	public void finish() {
		first = false;
		this.chunk.release();
	}

	public void write(EvalContext ec)
	{
			// Duplicate before writing, except for the first write after finish().
			if (first) {
				this.chunk = this.chunk.duplicate();
			} else {
				this.first = true;
			}

		this.chunk.writeTo(ec, this.writeStart, this.writeEnd, false);
		// The next range comes from the context, so consecutive writes move forward without the
		// caller passing positions.
		this.writeStart = ec.nextStart;
		this.writeEnd = ec.nextEnd;
	}
}
