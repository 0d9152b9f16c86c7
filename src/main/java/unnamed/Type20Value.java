package unnamed;

public class Type20Value extends ByteBackedValue
{
    public Type20Value()
    {
        // value type code
        super(20);
    }
    
}
