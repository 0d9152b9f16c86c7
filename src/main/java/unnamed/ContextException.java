package unnamed;

/** An exception that keeps the input it was raised for.
 *
 */
public class ContextException extends ContextualIOException {

    /**
     * Transient, so the context is dropped when the exception is serialized and comes back null.
     */
    public transient InputInstance context;

    public LocationDetails details;

    /**
     * Constructs a <code>ContextException</code> with the specified detail message.
     * @param context the input the error belongs to, may be null.
     * @param s the detail message.
     */
    public ContextException(InputInstance context, String s) {
        // A null context gives a null location instead of failing.
        super(s, context == null ? null : context.getLocation());
        this.context = context;
    }

    /**
     * Constructs a <code>ContextException</code> with the specified detail message
     * and cause.
     * @param context the input the error belongs to.
     * @param s the detail message.
     * @param cause the exception which caused this exception
     */
    public ContextException(InputInstance context, String s, Throwable cause) {
        // Unlike the two-argument constructor, this one needs a non-null context.
        super(s, context.getLocation(), cause);
        this.context = context;
    }

    /**
     * @return the context object passed to the constructor.
     */
    @Override
    public Object getContext() {
        return context;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

}
