/*
 * Both conversions ignore the workbook argument and use the fixed digit width.
 */
package unnamed;

/**
 * Conversions between stored column widths (in characters of the default font, padding included)
 * and pixels, for the maximum digit width of the default font, 7 pixels.
 */
public class RowHeightUnit
{
	public static final int DIGIT_WIDTH = 7;

	public static int widthToPixels(double width, Workbook2 book) {
		if (width <= 0) {
			return 0;
		}
		// Adds floor(128/7) = 18 units before scaling. Example: width 8.43 gives floor((2158.08 +
		// 18) / 256 * 7) = 59 pixels.
		return (int) Math.floor((256 * width + Math.floor(128.0 / DIGIT_WIDTH)) / 256 * DIGIT_WIDTH);
	}

	public static double pixelsToWidth(int pixels, Workbook2 book) {
		// Truncates to 1/256 of a character. Example: 64 pixels give 9.140625.
		return Math.floor(pixels / (double) DIGIT_WIDTH * 256) / 256;
	}

	public static double sheetPixelsToWidth(Worksheet sheet, int pixels, Workbook2 book) {
		return pixelsToWidth(pixels, book);
	}
}
