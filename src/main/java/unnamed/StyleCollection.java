package unnamed;

/** The document properties of a workbook (Author, Title, Subject...), by name. */
public class StyleCollection extends DocumentProperties {
}
