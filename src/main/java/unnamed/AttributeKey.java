/*
 * Wraps a PDF name string so it can key a dictionary map. Equality and hashing follow the text,
 * and toString gives the slash-prefixed form.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/** A PDF name: the key of a dictionary entry. Names are equal when their text is. */
public class AttributeKey {
    public final String name;

    /** With lengthCheck, a name longer than 127 bytes (the PDF limit) is refused. */
    public AttributeKey(String name, boolean lengthCheck) {
        // The limit is counted in UTF-8 bytes, so a name of 64 two-byte characters (128 bytes) is
        // refused even though it has only 64 characters.
        if (lengthCheck && name.getBytes(StandardCharsets.UTF_8).length > 127) {
            throw new IllegalArgumentException("The name '" + name + "' is too long (" + name.length() + " characters).");
        }
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AttributeKey && ((AttributeKey) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "/" + name;
    }
}
