package unnamed;

/** A theme: its 12 colour entries (dk1, lt1, dk2, lt2, accent1-6, hlink, folHlink). */
public class ThemeProvider {
    public final Settings4[] colors = new Settings4[12];

    /** The colour of a theme entry (0 dk1, 1 lt1, ... 11 folHlink). */
    public Color2 resolve(int index) {
        Settings4 entry = this.colors[index];
        return entry == null ? null : entry.config;
    }
}
