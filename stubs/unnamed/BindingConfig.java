// Stand-in for Play services' service-binding settings: lets the code compile and run; connections are not wrapped.
package unnamed;

import com.google.common.base.Supplier;

public class BindingConfig {
    public static final Supplier<Boolean> wrapConnections = () -> Boolean.FALSE;
}
