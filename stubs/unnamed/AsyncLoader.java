// Stand-in for the ads SDK's async loading step: lets the code compile and run; no ad loads.
package unnamed;

public interface AsyncLoader {
    PendingResult load(Object input);
}
