// Stand-in for the ads SDK's listener filter (picks the handlers a script result goes to): lets the code compile and run; no ad script runs.
package unnamed;

public interface ListenerPredicate<T> {
}
