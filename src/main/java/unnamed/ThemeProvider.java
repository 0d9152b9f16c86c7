package unnamed;

/** A theme: its 12 colour entries (dk1, lt1, dk2, lt2, accent1-6, hlink, folHlink). */
public class ThemeProvider {
    public final Settings4[] colors = new Settings4[12];
}
