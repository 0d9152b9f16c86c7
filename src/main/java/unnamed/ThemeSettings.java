package unnamed;

/** A workbook theme; the workbook keeps the reference only. */
public class ThemeSettings
{
}
