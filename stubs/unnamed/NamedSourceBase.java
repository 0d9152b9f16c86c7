// Stand-in for the ads SDK's exception that carries an internal error code: lets the code compile and run; reports nothing.
package unnamed;

public class NamedSourceBase extends Exception {
    public final ErrorCode code;

    public NamedSourceBase(ErrorCode code, String message) {
        super(message);
        this.code = code;
    }
}
