/*
 * An immutable pair: both fields are final and set only by the constructor.
 */
package unnamed;

import java.security.Key;

/** A MAC algorithm name and the key to initialise it with. */
public final class MacSpec {
    public final String algorithm;
    public final Key key;

    public MacSpec(String algorithm, Key key) {
        this.algorithm = algorithm;
        this.key = key;
    }
}
