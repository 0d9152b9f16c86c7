package unnamed;

/** Shared defaults of the engine. */
public final class Globals {
    /** The workbook nodes copied without one of their own are created with. */
    public static final Workbook defaultWorkbook = new Workbook();
}
