package unnamed;

public class RenderDevice {
}
