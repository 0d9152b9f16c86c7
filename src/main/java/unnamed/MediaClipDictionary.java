/*
 * Fills a media clip dictionary with its type, subtype, a name built from the title, the caption,
 * a nested access dictionary and the document's stream.
 */
package unnamed;

public class MediaClipDictionary extends Dictionary
{
	public MediaClipDictionary(String title, FileSpec doc, String caption)
	{
		put(TagName.TYPE, new TagName("MediaClip", true));
		put(TagName.SUBTYPE, new TagName("MCD", true));
		put(TagName.NAME, new TagValue(MathStringHelpers.concatTwoStrings("Media clip for ", title)));
		put(new TagName("CT", true), new TagValue(caption));


		Dictionary accessDictionary = new Dictionary();

		accessDictionary.put(new TagName("TF", true), new TagValue("TEMPACCESS"));
		put(new TagName("P", true), accessDictionary);
		MediaStream content = doc.stream;
		// The stream is built once and stored on the document, so later clips reuse it.
		if (content == null) {
			content = doc.factory.create(doc).build();
			doc.stream = content;
		}
		put(TagName.DATA, content);
	}
}
