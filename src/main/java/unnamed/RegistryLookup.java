package unnamed;

/** The extensions known when messages are read; the default one knows none. */
public final class RegistryLookup {
    private static final RegistryLookup EMPTY = new RegistryLookup();

    private RegistryLookup() {
    }

    public static RegistryLookup getDefault() {
        return EMPTY;
    }
}
