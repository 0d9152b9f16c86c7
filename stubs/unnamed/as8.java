// Stand-in for the Play-services tasks' completion listener: lets the code compile and run; no Play-services task completes.
package unnamed;

public interface as8<TResult> {
    void a(nr8<TResult> task);
}
