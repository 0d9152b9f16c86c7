package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** A text encoding: decodes bytes to strings and encodes strings to bytes. */
public class StringDecoder2
{
	private static final StringDecoder2 UNICODE = new StringDecoder2(StandardCharsets.UTF_16LE);
	private static final StringDecoder2 UTF8 = new StringDecoder2(StandardCharsets.UTF_8);

	public final Charset charset;

	public StringDecoder2(Charset charset) {
		this.charset = charset;
	}

	public static StringDecoder2 forName(String name) {
		return new StringDecoder2(Charset.forName(name.trim()));
	}

	/** UTF-16LE, the encoding of the binary formats' wide strings. */
	public static StringDecoder2 unicode() {
		return UNICODE;
	}

	public static StringDecoder2 getInstance() {
		return UNICODE;
	}

	public static StringDecoder2 defaultInstance() {
		return UNICODE;
	}

	/** UTF-8, the default of the XML based formats. */
	public static StringDecoder2 defaultEncoding() {
		return UTF8;
	}

	public static StringDecoder2 getDefault() {
		return UTF8;
	}

	public static StringDecoder2 getEncoding() {
		return UTF8;
	}

	public String decode(byte[] bytes, int offset, int length) {
		return new String(bytes, offset, length, charset);
	}

	public String decode(byte[] bytes) {
		return new String(bytes, charset);
	}

	public byte[] encode(String text) {
		return text.getBytes(charset);
	}
}
