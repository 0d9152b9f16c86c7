// Stand-in for the ads SDK's mediation load result (its request, whether it failed, where the outcome goes): lets the code compile and run; no mediation adapter loads an ad.
package unnamed;

public class AdResultHolder {
    public static class Request {
        public String source;
    }

    public boolean failed;
    public Request request = new Request();
    public ResultCallback4<Object> callback = result -> { };

    public void reportFailure(AdError error) {
    }

    /** A failure known only by its code: reported once, with the adapter's error text. */
    public void onFailure(int code) {
        if (!failed) {
            failed = true;
            reportFailure(new AdError(code, ErrorMessages.getMessage(request.source, code), "undefined", null, null));
        }
    }
}
