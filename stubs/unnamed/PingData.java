// Stand-in for the ads SDK's offline ping record: lets the code compile and run; sends nothing.
package unnamed;

public final class PingData {
}
