// Stand-in for the ads SDK's ad-source lookup (by content kind and adapter name): lets the code compile and run; no ad loads.
package unnamed;

public interface SourceFactory<T> {
    SourceSupplier<T> create(int contentDescription, String name);
}
