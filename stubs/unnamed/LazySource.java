// Stand-in for the ads SDK's lazily made ad source: lets the code compile and run; no ad loads.
package unnamed;

public interface LazySource<T> extends SourceSupplier<T> {
}
