// Stand-in for the measurement SDK's upload state: lets the code compile and run; it holds nothing to upload.
package unnamed;

public class ExportState {
    public final ExportWriter writer = new ExportWriter();

    public void reset() {
    }
}
