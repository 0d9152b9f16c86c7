// Stand-in for the ads SDK's load-failure kinds: lets the code compile and run; no ad fails.
package unnamed;

public enum FailureType {
    OTHER
}
