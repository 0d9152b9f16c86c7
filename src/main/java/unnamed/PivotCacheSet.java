package unnamed;

/** The pivot caches part of a workbook, created on first use. */
public class PivotCacheSet
{
}
