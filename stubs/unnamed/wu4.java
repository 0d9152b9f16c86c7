// Stand-in for the ads SDK's rendered-ad request: lets the code compile and run; no ad loads.
package unnamed;

public class wu4 {
    public wu4(l96 requestContext, a96 appSettings, String adapterName) {
    }
}
