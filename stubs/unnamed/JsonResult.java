// Stand-in for the ads SDK's cached-JSON signal: lets the code compile and run; no ad request is built, so it writes nothing.
package unnamed;

public final class JsonResult implements ProviderResult {
    public JsonResult(String json) {
    }

    @Override
    public void accept(Object request) {
    }
}
