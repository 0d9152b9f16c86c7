/*
 * Wraps a byte source in a character Reader and keeps both; close releases the reader.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/** The character input of an XML document read from a byte source, UTF-8 unless a charset is given. */
public class XmlInput
{
	public final ByteSource source;
	public final Reader reader;

	public XmlInput(ByteSource source, Charset2 charset) {
		this.source = source;
		// A null charset falls back to UTF-8.
		this.reader = new InputStreamReader(source, charset != null ? charset.getCharset() : StandardCharsets.UTF_8);
	}

	public XmlInput(ByteOutput source) {
		// A source given without a charset is therefore read as UTF-8.
		this(source, null);
	}

	public void close() {
		try {
			// Closing an InputStreamReader also closes the stream beneath it, so source is closed
			// too.
			reader.close();
		} catch (IOException e) {
			// the input is in memory or already closed
		}
	}
}
