// Stand-in for the ads SDK's flag registry (its flag readers and the source Flag reads from): lets the code compile and run; every ads flag answers its default.
package unnamed;

public final class FlagRegistry {
    public static final FlagRegistry instance = new FlagRegistry();
    public static final FlagRegistry INSTANCE = instance;
    public static final SourceHolder source = new SourceHolder();

    public final AppComponent2.Flags flags = AppComponent2.instance.flags;
    public final AppComponent2.Flags values = flags;

    public static final class SourceHolder {
        private final FlagSource defaults = new FlagSource();

        public FlagSource get() {
            return defaults;
        }
    }
}
