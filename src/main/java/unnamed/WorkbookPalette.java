/*
 * Keeps a workbook's colour table as a list of packed colours and answers colour-index lookups.
 * The constructor converts each default entry, written as 0xRRGGBB, into the stored order with red
 * in the low byte. getColor maps an index to a packed value, and colorAt unpacks that value into
 * an opaque colour.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The colour palette of a workbook: 56 entries (indexes 8 to 63), each packed as red in the low
 * byte, then green, then blue. Starts with the default palette.
 */
public class WorkbookPalette
{
	private static final int[] DEFAULT_RGB = {
		0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF,
		0x800000, 0x008000, 0x000080, 0x808000, 0x800080, 0x008080, 0xC0C0C0, 0x808080,
		0x9999FF, 0x993366, 0xFFFFCC, 0xCCFFFF, 0x660066, 0xFF8080, 0x0066CC, 0xCCCCFF,
		0x000080, 0xFF00FF, 0xFFFF00, 0x00FFFF, 0x800080, 0x800000, 0x008080, 0x0000FF,
		0x00CCFF, 0xCCFFFF, 0xCCFFCC, 0xFFFF99, 0x99CCFF, 0xFF99CC, 0xCC99FF, 0xFFCC99,
		0x3366FF, 0x33CCCC, 0x99CC00, 0xFFCC00, 0xFF9900, 0xFF6600, 0x666699, 0x969696,
		0x003366, 0x339966, 0x003300, 0x333300, 0x993300, 0x993366, 0x333399, 0x333333};

	public final ArrayList<Integer> colors = new ArrayList<>();

	public WorkbookPalette() {
		for (int rgb : DEFAULT_RGB) {
			// Swaps the red and blue bytes and keeps green, so 0x123456 becomes 0x563412.
			colors.add(((rgb >> 16) & 0xFF) | (rgb & 0xFF00) | ((rgb & 0xFF) << 16));
		}
	}

	/**
	 * The packed colour of a colour index: 0 to 7 the basic colours, 8 to 63 the palette, 64 the
	 * system window text (black), 65 the system window background (white).
	 */
	public int getColor(int index) {
		// The upper bound follows the list size, so the palette range shrinks or grows with the
		// list.
		if (index >= 8 && index < 8 + colors.size()) {
			return colors.get(index - 8);
		}
		// Indexes 0 to 7 read the first eight list entries, the same entries as indexes 8 to 15.
		if (index >= 0 && index < 8) {
			return colors.get(index);
		}
		// Every other index, including negatives and 64, gives black; only 65 gives white.
		return index == 65 ? 0xFFFFFF : 0x000000;
	}

	/** The colour of a colour index, opaque. */
	public Color2 colorAt(int index) {
		int c = getColor(index);
		// Red is the low byte, so 0x563412 unpacks to red 0x12, green 0x34 and blue 0x56.
		return Color2.fromArgb(255, c & 0xFF, c >> 8 & 0xFF, c >> 16 & 0xFF);
	}
}
