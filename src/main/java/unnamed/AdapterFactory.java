/*
 * Creates an AdapterWrapper for an id, configured from JSON parameters.
 */
package unnamed;

import org.json.JSONObject;

public interface AdapterFactory<AdapterT, ListenerT extends ListenerBase> {

    AdapterWrapper<AdapterT, ListenerT> createAdapter(String id, JSONObject params);

}
