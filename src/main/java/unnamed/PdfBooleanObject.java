/*
 * A boolean value object keeping both the Java boolean and its text; TRUE_VALUE and FALSE_VALUE
 * are shared ready-made instances.
 */
package unnamed;

public class PdfBooleanObject
    extends ValueObject
{
    public boolean value;

    public static final PdfBooleanObject TRUE_VALUE = new PdfBooleanObject(true);
    public static final PdfBooleanObject FALSE_VALUE = new PdfBooleanObject(false);


    public PdfBooleanObject(boolean v)
    {
        super(1);
        // The text goes to the base class through setContent, while value keeps the boolean that
        // toString reads.
        setContent(v ? "true" : "false");
        value = v;
    }

    /**
     * Only the exact strings "true" and "false" are accepted. Any other value throws
     * MessageException, and null throws NullPointerException, both rethrown unchecked by
     * sneakyThrow.
     */
    public PdfBooleanObject(String s) {
        super(1, s);
        try {
            if(s.equals("true")) {
                value = true;
            } else if(s.equals("false")) {
                value = false;
            } else {
                throw new MessageException(Messages.compose("the.value.has.to.be.true.of.false.instead.of.1", s));
            }
        } catch(Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public String toString()
    {
        // Built from value, not from the stored text, so both constructors print the same way.
        return value ? "true" : "false";
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so the original throwable leaves unchanged, checked or not; the
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
