// Stand-in for the ads SDK's offline-signal storage binding (not the StorageProvider settings it would provide): lets the code compile and run; provides nothing.
package unnamed;

public class StorageProvider2 implements Provider3<Object> {
    public StorageProvider2(Object... args) {
    }

    @Override
    public Object get() {
        return null;
    }
}
