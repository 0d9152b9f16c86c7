package unnamed;

public class BooleanValue3
    extends ValueObject
{
    public boolean value;

    public static final BooleanValue3 TRUE_VALUE = new BooleanValue3(true);
    public static final BooleanValue3 FALSE_VALUE = new BooleanValue3(false);


    public BooleanValue3(boolean v)
    {
        super(1);
        setContent(v ? "true" : "false");
        value = v;
    }

    /**
     * Only the exact strings "true" and "false" are accepted. Any other value throws
     * MessageException, and null throws NullPointerException, both rethrown unchecked by
     * sneakyThrow.
     */
    public BooleanValue3(String s) {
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
        return value ? "true" : "false";
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
