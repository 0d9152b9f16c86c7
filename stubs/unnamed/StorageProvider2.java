// Stand-in for the ads SDK's offline-signal storage binding (not the StorageProvider settings it would provide): lets the code compile and run; provides nothing.
package unnamed;

import javax.inject.Provider;

public class StorageProvider2 implements Provider<Object> {
    public StorageProvider2(Object... args) {
    }

    @Override
    public Object get() {
        return null;
    }
}
