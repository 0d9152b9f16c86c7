/*
 * Pairs a name with a map of string parameters; the constructor stores both references as given.
 */
package unnamed;

import java.util.Map;

public final class NamedParams {
    public String name;
    public Map<String, String> params;

    public NamedParams(String name, Map<String, String> params) {
        this.name = name;
        this.params = params;
    }
}
