// Stand-in for the ads SDK's mapping of a signals stream to the request's response: lets the code compile and run; the stream is passed on as it is.
package unnamed;

public final class ResponseMapper implements ObjectFunction {
    public final ErrorInfo request;

    public ResponseMapper(ErrorInfo request) {
        this.request = request;
    }

    @Override
    public Object apply(Object stream) {
        return stream;
    }
}
