/*
 * Holds the class ids of form controls as 16-byte arrays, each converted once at class load from
 * its text form by guid. The text is in the usual hyphenated form, and in the bytes the first
 * three groups are reversed while the rest keep their written order.
 */
package unnamed;

/**
 * Class ids of the Forms 2.0 controls, in the binary GUID layout in which a control's
 * persisted stream starts. The index of an entry is the record type it selects.
 */
public class ControlClassIds
{
	public static final byte[] COMMAND_BUTTON = guid("D7053240-CE69-11CD-A777-00DD01143C57");  // CommandButton
	public static final byte[] CHECK_BOX = guid("8BD21D40-EC42-11CE-9E0D-00AA006002F3");   // CheckBox
	public static final byte[] COMBO_BOX = guid("8BD21D30-EC42-11CE-9E0D-00AA006002F3");   // ComboBox
	public static final byte[] LIST_BOX = guid("8BD21D20-EC42-11CE-9E0D-00AA006002F3"); // ListBox
	public static final byte[] OPTION_BUTTON = guid("8BD21D50-EC42-11CE-9E0D-00AA006002F3");  // OptionButton
	public static final byte[] SPIN_BUTTON = guid("79176FB0-B7F2-11CE-97EF-00AA006D2776");  // SpinButton
	public static final byte[] TEXT_BOX = guid("8BD21D10-EC42-11CE-9E0D-00AA006002F3");   // TextBox
	public static final byte[] LABEL = guid("978C9E23-D4B0-11CE-BF2D-00AA003F40D0"); // Label
	public static final byte[] IMAGE = guid("4C599241-6926-101B-9992-00000B65C6F9"); // Image
	public static final byte[] TOGGLE_BUTTON = guid("8BD21D60-EC42-11CE-9E0D-00AA006002F3");  // ToggleButton
	public static final byte[] SCROLL_BAR = guid("DFD181E0-5E2F-11CE-A449-00AA004A803D");   // ScrollBar

	/** Data1, Data2 and Data3 are stored little-endian, Data4 as written. */
	static byte[] guid(String text) {
		// Dropping the hyphens leaves 32 hex digits; text that is not hex throws
		// NumberFormatException, and fewer than 32 digits makes substring throw.
		String hex = text.replace("-", "");
		byte[] out = new byte[16];
		for (int i = 0; i < 16; i++) {
			out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		// Example: text starting 00112233-4455-6677-8899 gives the bytes 33 22 11 00, then 55 44,
		// then 77 66, then 88 99, with the remaining bytes in written order.
		reverse(out, 0, 4);
		reverse(out, 4, 2);
		reverse(out, 6, 2);
		return out;
	}

	/**
	 * Swaps bytes from both ends inward over len bytes starting at from; with an odd len the
	 * middle byte stays put.
	 */
	private static void reverse(byte[] b, int from, int len) {
		for (int i = 0; i < len / 2; i++) {
			byte t = b[from + i];
			b[from + i] = b[from + len - 1 - i];
			b[from + len - 1 - i] = t;
		}
	}
}
