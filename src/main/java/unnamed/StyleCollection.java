package unnamed;

/** The cell formats of a workbook, as Workbook.getStyles() hands them out. */
public interface StyleCollection {
}
