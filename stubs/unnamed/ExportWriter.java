// Stand-in for the measurement SDK's upload writer: lets the code compile and run; it writes nothing.
package unnamed;

public class ExportWriter {
    public void write() {
    }
}
