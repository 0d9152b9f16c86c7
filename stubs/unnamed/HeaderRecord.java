// Stand-in for the ads SDK's signal request header message: lets the code compile and run; carries nothing.
package unnamed;

public final class HeaderRecord {
}
