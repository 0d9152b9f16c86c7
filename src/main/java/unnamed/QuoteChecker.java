/*
 * Sniffs the first kilobyte of a stream to tell a MIME document, an XML spreadsheet and an HTML
 * table apart, leaving the stream where it was.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** Recognises the text formats of a file from its first bytes. */
public class QuoteChecker
{
	private static final int PEEK = 1024;

	/**
	 * 1 for an XML spreadsheet, 2 for an HTML table, 3 for a MIME (web archive) document,
	 * 0 otherwise. The stream position is kept.
	 */
	public static int detect(ByteSource stream, BaseReader reader, long header) {
		long start = stream.position();
		byte[] head = new byte[PEEK];
		// A negative count is clamped to 0, which gives empty text and a result of 0.
		int n = Math.max(0, stream.read(head, 0, PEEK));
		stream.setPosition(start);
		// ISO-8859-1 maps every byte to one char, so any bytes decode; lower-casing makes the
		// checks case-insensitive.
		String text = new String(head, 0, n, StandardCharsets.ISO_8859_1).trim().toLowerCase(Locale.ROOT);
		// Drops a UTF-8 byte order mark as it reads in ISO-8859-1.
		if (text.startsWith("\u00ef\u00bb\u00bf")) {
			text = text.substring(3).trim();
		}
		if (text.startsWith("mime-version:")) {
			return 3;
		}
		if (text.startsWith("<?xml") && text.contains("urn:schemas-microsoft-com:office:spreadsheet")) {
			return 1;
		}
		if (text.contains("<html") || text.contains("<table")) {
			return 2;
		}
		return 0;
	}
}
