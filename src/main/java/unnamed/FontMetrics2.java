package unnamed;

public class FontMetrics2 {
}
