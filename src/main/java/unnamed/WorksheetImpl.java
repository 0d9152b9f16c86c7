package unnamed;

/** The cell data of a worksheet being loaded. */
public class WorksheetImpl
{
}
