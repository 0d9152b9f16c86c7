package unnamed;

/** The layout rule of a constraint widget; the node keeps the reference only. */
public class LayoutRule
{
}
