package unnamed;

/** A sheet entry of a SheetContainer. */
public interface Sheet {
}
