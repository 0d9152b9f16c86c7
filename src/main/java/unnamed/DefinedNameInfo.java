package unnamed;

/** The stored part of a defined name: its kind, text, flags and formula data. */
public class DefinedNameInfo
{
	public int kind;
	public String name;
	public int flags;
	public byte[] data;
}
