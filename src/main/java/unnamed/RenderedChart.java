package unnamed;

public class RenderedChart {
}
