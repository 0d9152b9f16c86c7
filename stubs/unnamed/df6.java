// Stand-in for a Play-services task continuation: lets the code compile and run; no Play-services task runs.
package unnamed;

public interface df6<TResult, TContinuationResult> {
    TContinuationResult then(nr8<TResult> task) throws Exception;
}
