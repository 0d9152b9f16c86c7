package unnamed;

/** Output options of the render settings, created on first use. */
public class OutputOptions
{
}
