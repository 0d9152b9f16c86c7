// Stand-in for the ads SDK's default JS engine client name: lets the code compile and run; names none, as no engine runs.
package unnamed;

public enum ServiceDefaults {
    INSTANCE;

    public String value() {
        return "";
    }
}
