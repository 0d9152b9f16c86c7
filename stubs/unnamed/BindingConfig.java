// Stand-in for Play services' service-binding settings: lets the code compile and run; connections are not wrapped.
package unnamed;

public class BindingConfig {
    public static final ValueSupplier<Boolean> wrapConnections = () -> Boolean.FALSE;
}
