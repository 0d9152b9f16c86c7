// Stand-in for the ads SDK's mediation adapter source: lets the code compile and run; no mediation adapter is present.
package unnamed;

import org.json.JSONObject;

public class AdapterVersionsSource {
    public final Registry adapterRegistry = new Registry();

    public static class Registry {
        /** No adapter class is present, so none can be created. */
        public AdapterWrapper getAdapter(String className, JSONObject settings) throws AdapterException {
            throw new AdapterException();
        }
    }
}
