/*
 * Subclassing records ArrayList<String> as the generic superclass, which stays readable through
 * reflection at runtime.
 */
package unnamed;

import java.util.ArrayList;

public final class StringArrayListToken extends TypeToken<ArrayList<String>> {
}
