package unnamed;

/** The package part a sheet is stored in. */
public class SheetPart {
}
