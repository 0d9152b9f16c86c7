package unnamed;

public final class AppOpenAdKeyProvider implements oz6 {
    /**
     * Always returns the same fixed key; get delegates here.
     */
    public static String a() {
        et3.t1("app_open_ad", "Cannot return null from a non-@Nullable @Provides method");
        return "app_open_ad";
    }

    @Override // unnamed.oz6
    public final Object get() {
        return a();
    }
}
