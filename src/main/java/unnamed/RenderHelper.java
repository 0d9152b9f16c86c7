package unnamed;

/** Helper of the render settings, created on first use. */
public class RenderHelper
{
}
