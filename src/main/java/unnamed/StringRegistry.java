/*
 * Holds a single static, mutable set of strings, created empty at class load.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class StringRegistry implements Lookup {
    public static final Set<String> names = new HashSet<>();
}
