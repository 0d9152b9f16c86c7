// Stand-in for Play-services' flag-change observer: lets the code compile and run; holds no flags.
package unnamed;

public interface FlagObserver {
    void invalidate();
}
