/*
 * Deserializer that fails every call with the message fixed at construction, reporting it through
 * the decoding context.
 */
package unnamed;

public class ErrorDeserializer extends BaseValueDeserializer<Object>
{
    public final String _message;
    public ErrorDeserializer(String m) { super(Object.class); _message = m; }

    @Override
    public Object deserialize(InputInstance p, DecodingContext ctxt) {
        ctxt.reportFailure(_message);
        throw null;
    }
}
