// Stand-in for Play-services' status result: lets the code compile and run; no service answers, so none is made.
package unnamed;

public interface StatusResult {
    boolean isSuccess();
}
