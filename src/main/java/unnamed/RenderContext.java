package unnamed;

public class RenderContext {
}
