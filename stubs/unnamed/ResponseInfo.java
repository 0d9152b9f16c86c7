// Stand-in for the ads SDK's ad response info (which adapters served the response): lets the code compile and run; no ad response arrives.
package unnamed;

import org.json.JSONObject;

public interface ResponseInfo {
    JSONObject describe();
}
