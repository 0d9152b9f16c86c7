// Stand-in for an ads/analytics SDK type the code only passes around: lets the code compile and run; does nothing.
package unnamed;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ResponseConfig {
    public List<NamedParams> params = new ArrayList<>();
    public JSONObject adConfig = new JSONObject();
}
