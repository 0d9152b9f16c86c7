package unnamed;

/** The options of an ODS export that the number formatter reads: write ODF 1.1 instead of 1.2. */
public class ExportFormat {
    public boolean odf11;
}
