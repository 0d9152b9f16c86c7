package unnamed;

/** Cached data of a workbook; the workbook keeps the reference only. */
public class BookCache
{
}
