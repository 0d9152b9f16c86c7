/*
 * Turns a scalar input value into an AtomicBoolean, using the inherited boolean parsing for the
 * value itself.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class AtomicBooleanAdapter extends ScalarDeserializer
{
    public AtomicBooleanAdapter() {
        super(AtomicBoolean.class);
    }
    
    @Override
    public Object createValue(final InputInstance in, final DeserializationContext ctxt) {
        return new AtomicBoolean(this.parseBoolean(in, ctxt));
    }
}
