// Stand-in for the ads SDK's ad listener (binder interface): lets the code compile and run; no ad loads, so it is never called.
package unnamed;

public interface AdListener {
}
