// Stand-in for the ads SDK's handler information given to ClassCacheProvider: lets the code compile and run; holds nothing.
package unnamed;

public final class HandlerInfo {
}
