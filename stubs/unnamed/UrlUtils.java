// Stand-in for the ads SDK's request-protocol helper: lets the code compile and run; every protocol counts as local, so no request goes to the network source.
package unnamed;

public class UrlUtils {
    public static boolean isLocalProtocol(String protocol) {
        return true;
    }
}
