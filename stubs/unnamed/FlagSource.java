// Stand-in for the ads SDK's flag value source: lets the code compile and run; every flag answers its default.
package unnamed;

public final class FlagSource {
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
