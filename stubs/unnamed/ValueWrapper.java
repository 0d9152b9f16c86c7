// Stand-in for the ads SDK's wrapped ad-unit value: lets the code compile and run; holds nothing.
package unnamed;

public final class ValueWrapper {
}
