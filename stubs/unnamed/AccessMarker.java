// Stand-in for the ads SDK's consent access marker: lets the code compile and run; holds nothing.
package unnamed;

public final class AccessMarker {
}
