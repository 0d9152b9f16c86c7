package unnamed;

/** Support data of a workbook; the workbook keeps the reference only. */
public class BookSupport
{
}
