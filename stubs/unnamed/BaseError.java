// Stand-in for the ads SDK's public ad error (code, message, domain, cause): lets the code compile and run; no ad loads, so none is made.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseError {
    public final int code;
    public final String message;
    public final String domain;
    public final BaseError cause;

    public BaseError(int code, String message, String domain, BaseError cause) {
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.cause = cause;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Code", code);
        json.put("Message", message);
        json.put("Domain", domain);
        json.put("Cause", cause == null ? "null" : cause.toJson());
        return json;
    }
}
