// Stand-in for the ads SDK's loader factory: lets the code compile and run; loads nothing.
package unnamed;

public class BaseLoaderFactory<T> {
}
