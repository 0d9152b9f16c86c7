package unnamed;

/** The page style of the render settings; kept as a reference only. */
public class PageStyle
{
}
