// Stand-in for the ads SDK's handler of server-sent parameters: lets the code compile and run; nothing calls it.
package unnamed;

import java.util.Map;

public interface ParamsHandler {
    void apply(Map<String, String> params);
}
