package unnamed;

/** Listener of workbook changes; the workbook keeps the reference only. */
public class BookListener
{
}
