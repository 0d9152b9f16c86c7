package unnamed;

/** The defined names of a workbook, as Workbook.getDefinedNames() hands them out. */
public interface NameCollection {
}
