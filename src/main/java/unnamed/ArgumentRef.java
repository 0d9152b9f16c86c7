/*
 * Holds a name reference (a built-in index, field data and the book that defines it), and copies
 * the token code that follows it from a reader to an emitter.
 */
package unnamed;

public class ArgumentRef
{
	public byte builtInIndex;
	public FieldInfo field;
	public FieldInfo fieldInfo;
	/** The book the name is defined in. */
	public ExternalBook source;

	/** A built-in name (0x20 in the stored name's flags), written as its builtInIndex. */
	public boolean isBuiltIn() {
		return (field.optionFlags & 0x20) != 0;
	}

	/** Copies the tokens the reader holds, from its position to its end, to the emitter. */
	public void compile(BaseCodeReader reader, CodeEmitter emitter) {
		while (reader.hasNext()) {
			int at = reader.position();
			// When advance fails, everything from at to the reader's end is copied unchanged and
			// copying stops; otherwise only the token just passed is copied.
			if (!reader.advance()) {
				emitter.out.write(reader.code, at, reader.end - at);
				return;
			}
			emitter.out.write(reader.code, at, reader.position() - at);
		}
	}
}
