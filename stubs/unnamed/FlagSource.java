// Stand-in for the ads SDK's flag value source: lets the code compile and run; every flag answers its default.
package unnamed;

public final class FlagSource {
    public FlagSource() {
    }

    /** A source for the flags of a Play-services namespace; it answers defaults too. */
    public FlagSource(android.net.Uri namespace) {
    }

    public Boolean getBoolean(String name, Boolean defaultValue) {
        return defaultValue;
    }

    public Long getLong(String name, Long defaultValue) {
        return defaultValue;
    }

    public Double getDouble(String name, Double defaultValue) {
        return defaultValue;
    }

    public String getString(String name, String defaultValue) {
        return defaultValue;
    }
}
