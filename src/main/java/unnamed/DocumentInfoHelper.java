/*
 * Recognises OpenDocument spreadsheet media types read from a package manifest and records the
 * matching format code on the detector.
 */
package unnamed;

/** What an ODF package's manifest says about the document. */
public final class DocumentInfoHelper {
    private DocumentInfoHelper() {
    }

    /** Sets the format of a spreadsheet (or spreadsheet template) media type; false for any other type. */
    public static boolean checkMediaType(FormatDetector info, String mediaType) {
        // The prefix match also accepts the template type, whose name extends the same string; a
        // null type returns false.
        if (mediaType != null && mediaType.startsWith("application/vnd.oasis.opendocument.spreadsheet")) {
            info.format = 14;
            return true;
        }
        return false;
    }
}
