// Stand-in for the ads SDK's network response holder: lets the code compile and run; fetches nothing.
package unnamed;

public class ResponseWrapper {
    public final HttpResponse2 response;

    public ResponseWrapper(HttpResponse2 response) {
        this.response = response;
    }
}
