/*
 * Holds three references as given, final and not copied; nothing here parses the storage or checks
 * the certificate.
 */
package unnamed;

/** The macro project of a workbook, kept as its storage to be written back unchanged. */
public class VbaProject {
    public final Workbook workbook;
    public final DirectoryNode storage;
    public final Object certificate;

    public VbaProject(Workbook workbook, DirectoryNode storage, Object certificate) {
        this.workbook = workbook;
        this.storage = storage;
        this.certificate = certificate;
    }
}
