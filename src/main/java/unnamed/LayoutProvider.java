package unnamed;

/** What a chart element hands out as its line format (see DrawingContextView.getPathRenderer). */
public interface LayoutProvider {
}
