// Stand-in for the ads SDK's signals failure: lets the code compile and run; carries the error code.
package unnamed;

public class SignalsError extends Exception {
    public final ErrorCode code;

    public SignalsError(ErrorCode code) {
        super(String.valueOf(code));
        this.code = code;
    }
}
