/*
 * A mutable bag of load options with public fields, all zero, false or null by default except the
 * constant.
 */
package unnamed;

/** Options for loading a workbook file. */
public class LoadSettings
{
	public static final byte METADATA_ONLY = 0x10;

	/** 0: detect the format from the data and the file name. */
	public int formatHint;
	public String password;
	public LocaleInfo locale;
	public EntryHolder charset;
	public String encodingName;
	public byte flags;
	public boolean useCache;
	public int rowLimit;
	public int codeMode;
	public int zoom;
	public boolean useColumns;
	public int columnWidth;
	public boolean useRowLimit;
	public int widthTwips;
	public int padding;
	public int margin;

	public boolean hasPassword() {
		// An empty password counts as no password, the same as null.
		return password != null && !password.isEmpty();
	}

	/** Only the document properties are read, not the sheets. */
	public boolean isMetadataOnly() {
		// Tests only bit 0x10 of flags, so other bits set beside it do not change the answer. For
		// example, flags 0x11 is still metadata-only.
		return (flags & METADATA_ONLY) != 0;
	}

	public byte getLoadOptions() {
		return flags;
	}
}
