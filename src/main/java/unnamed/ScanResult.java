package unnamed;

/** What the barcode scanner screen returned: the decoded text. */
public class ScanResult {
    public final String contents;

    public ScanResult(String contents) {
        this.contents = contents;
    }
}
