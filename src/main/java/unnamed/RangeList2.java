package unnamed;

/** The ranges of a worksheet, created with it. */
public class RangeList2
{
}
