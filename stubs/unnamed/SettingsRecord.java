// Stand-in for the ads SDK's signal request settings message: lets the code compile and run; names no signal source.
package unnamed;

public final class SettingsRecord {
    public static final SettingsRecord DEFAULT_INSTANCE = new SettingsRecord();

    /** The caller-provided signal source id; empty: no caller provides one. */
    public String sourceId = "";
}
