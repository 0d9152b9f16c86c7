// Stand-in for the ads SDK's flag value store: lets the code compile and run; every flag reads its default.
package unnamed;

public class FlagValueHolder {
    public static final FlagValueHolder INSTANCE = new FlagValueHolder();

    public final Reader reader = new Reader();

    public static class Reader {
        public <T> T read(FlagTemplate<T> flag) {
            return flag.defaultValue;
        }
    }
}
