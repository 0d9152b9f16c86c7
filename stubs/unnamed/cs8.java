// Stand-in for a Play-services task completed from outside: lets the code compile and run; no Play-services task runs.
package unnamed;

public class cs8<T> extends TaskSource<T> {
    public void setException(Exception error) {
    }

    public void setResult(T result) {
    }
}
