package unnamed;

/** Render state of the render settings; kept as a reference only. */
public class RenderState
{
}
