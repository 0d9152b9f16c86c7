package unnamed;

/** The data connections part of a workbook, created on first use. */
public class ConnectionSet
{
}
