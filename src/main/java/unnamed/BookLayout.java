package unnamed;

/** Layout data of a workbook; the workbook keeps the reference only. */
public class BookLayout
{
}
