// Stand-in for the ads SDK's session helper: lets the code compile and run; makes session ids only.
package unnamed;

import java.util.UUID;

public class SessionUtils {
    public static String newSessionId() {
        return UUID.randomUUID().toString();
    }
}
