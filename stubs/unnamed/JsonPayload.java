// Stand-in for the ads SDK's signal payload: lets the code compile and run; sends nothing.
package unnamed;

public final class JsonPayload {
    public final String json;

    public JsonPayload(String json) {
        this.json = json;
    }
}
