/*
 * Two static hash maps, filled once when the class loads, act as sets of tag names: nineteen
 * standard tags and fifteen other tags, each mapped to the same Integer 1. Membership checks by
 * key rely on TagName's equals and hashCode.
 */
package unnamed;

import java.util.HashMap;

@Deprecated
public class TagSets extends TagBase
{
	/**
	 * Both maps are public and mutable, so entries added or removed anywhere are seen by every
	 * reader.
	 */
	public static final HashMap<TagName, Integer> standardTags = new HashMap<TagName, Integer>();
	public static final HashMap<TagName, Integer> otherTags = new HashMap<TagName, Integer>();

	static
	{
		new TagName("_iTextTag_",true);
		// Only the keys carry meaning; every entry shares this one boxed value.
		Integer n = Integer.valueOf(1);
		standardTags.put(TagName.STANDARD_TAG_1, n);
		standardTags.put(TagName.STANDARD_TAG_2, n);
		standardTags.put(TagName.STANDARD_TAG_3, n);
		standardTags.put(TagName.STANDARD_TAG_4, n);
		standardTags.put(TagName.STANDARD_TAG_5, n);
		standardTags.put(TagName.STANDARD_TAG_6, n);
		standardTags.put(TagName.STANDARD_TAG_7, n);
		standardTags.put(TagName.STANDARD_TAG_8, n);
		standardTags.put(TagName.STANDARD_TAG_9, n);
		standardTags.put(TagName.STANDARD_TAG_10, n);
		standardTags.put(TagName.STANDARD_TAG_11, n);
		standardTags.put(TagName.STANDARD_TAG_12, n);
		standardTags.put(TagName.STANDARD_TAG_13, n);
		standardTags.put(TagName.STANDARD_TAG_14, n);
		standardTags.put(TagName.STANDARD_TAG_15, n);
		standardTags.put(TagName.STANDARD_TAG_16, n);
		standardTags.put(TagName.STANDARD_TAG_17, n);
		standardTags.put(TagName.STANDARD_TAG_18, n);
		standardTags.put(TagName.STANDARD_TAG_19, n);

		otherTags.put(TagName.OTHER_TAG_1, n);
		otherTags.put(TagName.OTHER_TAG_2, n);
		otherTags.put(TagName.OTHER_TAG_3, n);
		otherTags.put(TagName.OTHER_TAG_4, n);
		otherTags.put(TagName.OTHER_TAG_5, n);
		otherTags.put(TagName.OTHER_TAG_6, n);
		otherTags.put(TagName.OTHER_TAG_7, n);
		otherTags.put(TagName.OTHER_TAG_8, n);
		otherTags.put(TagName.OTHER_TAG_9, n);
		otherTags.put(TagName.OTHER_TAG_10, n);
		otherTags.put(TagName.OTHER_TAG_11, n);
		otherTags.put(TagName.OTHER_TAG_12, n);
		otherTags.put(TagName.OTHER_TAG_13, n);
		otherTags.put(TagName.OTHER_TAG_14, n);
		otherTags.put(TagName.OTHER_TAG_15, n);
	}
}
