package unnamed;

/** The screen a PdfCreationTask reports to (TextToPdfActivity). */
public interface PdfCreationHost {
}
