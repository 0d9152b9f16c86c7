package unnamed;

public class ArgumentRef
{
	public byte builtInIndex;
	public FieldInfo field;
	public FieldInfo fieldInfo;
}
