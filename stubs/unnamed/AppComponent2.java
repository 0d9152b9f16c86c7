// Stand-in for the ads SDK's component holding its flag readers: lets the code compile and run; every ads flag answers its default.
package unnamed;

public final class AppComponent2 {
    public static final AppComponent2 instance = new AppComponent2();

    public final Flags flags = new Flags();
    public final Flags settings = flags;
    public final Flags flagStore = flags;
    /** The SDK's provided string setting: empty, as no ads SDK runs here. */
    public final String value = "";

    public static final class Flags {
        public <T> T get(FlagTemplate<T> flag) {
            return flag.defaultValue;
        }

        public <T> T getValue(FlagTemplate<T> flag) {
            return flag.defaultValue;
        }
    }
}
