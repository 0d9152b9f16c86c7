package unnamed;

/** The running state a caller keeps while it scans a range for a product (DoubleFormatter.evaluateStep only passes it through). */
public class ScanState {
}
