package unnamed;

/** The result of a format detection: the format code, 255 while unknown. */
public class FormatDetector
{
	public int format = 255;
}
