// Stand-in for the measurement SDK's upload manager: lets the code compile and run; it uploads nothing.
package unnamed;

public class ExportManager {
    public final ExportState state = new ExportState();

    public static void prepare(ExportState state) {
    }

    public void flush() {
    }
}
