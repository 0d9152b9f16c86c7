/*
 * Keeps phonetic bytes in data beside the inherited text and runs. The one-argument constructor
 * leaves both null.
 */
package unnamed;

/** A rich text that also carries phonetic (ruby) data, kept as stored in data. */
public class RichTextCopy extends RichText
{
	public byte[] data;

	public RichTextCopy(String text) {
		super(text, null);
	}

	public RichTextCopy(String text, byte[] runBytes, byte[] phonetic) {
		super(text, runBytes);
		this.data = phonetic;
	}
}
