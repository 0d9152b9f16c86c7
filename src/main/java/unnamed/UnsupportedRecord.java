package unnamed;

/**
 * An EMF record registered with the values 26 and 1 that cannot be serialised.
 */
public class UnsupportedRecord extends EmfOutputRecord
{
    @Override
    public void write(int code, EmfOutputStream content)
    {
        // throw null raises a NullPointerException, so every call to write fails.
        throw null;
    }

    public UnsupportedRecord()
    {
        super(26, 1);
    }
}
