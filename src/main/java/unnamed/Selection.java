package unnamed;

/** What a fill format hands out as its selected fill (see WorkbookView.getSelection). */
public interface Selection {
}
