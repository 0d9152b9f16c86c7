/*
 * Mutable holder for media bytes, URL, label, type, checksum, entries and metadata.
 */
package unnamed;

import java.util.ArrayList;

public class MediaPayload {
	
	public byte[] data = null;
	public String url = null;
	public String label;
	public String mimeType = null;
	public String checksum = null;
	public ArrayList entries = null;
	public PayloadMetadata metadata = null;
}
