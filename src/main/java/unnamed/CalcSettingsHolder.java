package unnamed;

/** The calculation settings part of a workbook, created on first use. */
public class CalcSettingsHolder
{
}
