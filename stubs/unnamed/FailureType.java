// Stand-in for the ads SDK's failure kinds: lets the code compile and run; no ad fails.
package unnamed;

public class FailureType {
}
