// Stand-in for Play-services' GASS (ads signals) request: lets the code compile and run; it is never sent.
package unnamed;

public final class GassRequest {
    public final String packageName;
    public final String sessionName;

    public GassRequest(String packageName, String sessionName) {
        this.packageName = packageName;
        this.sessionName = sessionName;
    }
}
