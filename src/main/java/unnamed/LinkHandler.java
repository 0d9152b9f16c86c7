package unnamed;

/** Receives the hyperlinks that HYPERLINK formulas make while a workbook is calculated. */
public interface LinkHandler {
}
