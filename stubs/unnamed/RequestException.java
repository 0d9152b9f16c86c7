// Stand-in for the ads SDK's signals/request failure (carries its error code): lets the code compile and run; made when no signals service or ad server answers.
package unnamed;

public class RequestException extends Exception {
    public final ErrorCode code;

    public RequestException(ErrorCode code) {
        super(String.valueOf(code));
        this.code = code;
    }
}
