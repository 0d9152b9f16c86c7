/*
 * Base for key factories: subclasses validate a format, build a key from it, and parse formats
 * from bytes, while formatClass records the format type.
 */
package unnamed;

import java.security.GeneralSecurityException;

/** Checks key formats of class F and makes new keys of class K from them. */
public abstract class KeyFactory<F, K> {
    public final Class<F> formatClass;

    public KeyFactory(Class<F> formatClass) {
        this.formatClass = formatClass;
    }

    public abstract void validate(ConfigSource2 format) throws GeneralSecurityException;

    public abstract Object buildMessage(ConfigSource2 format) throws GeneralSecurityException;

    public abstract ConfigSource2 parseFrom(ByteInput bytes);
}
