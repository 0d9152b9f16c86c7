// Stand-in for the ads SDK's developer listener: lets the code compile and run; no ad loads, so it is never used.
package unnamed;

public interface DeveloperListener {
}
