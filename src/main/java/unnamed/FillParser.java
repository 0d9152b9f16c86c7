/*
 * Reads a fill shape from one animation JSON object, taking name, color, opacity, fill-enabled
 * flag, fill rule and hidden flag by key, and builds a FillShape from them; keys that are absent
 * keep their defaults.
 */
package unnamed;

import android.graphics.Path;

public class FillParser {
	/**
	 * The key order fixes the selectName indices 0 to 5 used by the switch below.
	 */
	public static final AnimationJsonReader.Options FILL_KEYS = AnimationJsonReader.Options.of("nm", "c", "o", "fillEnabled", "r", "hd");

	public static FillShape parse(AnimationJsonReader reader, ParseContext context) {
		String name = null;
		ColorKeyframeAnimation color = null;
		IntegerKeyframeAnimation opacity = null;
		int fillTypeInt = 1;
		boolean fillEnabled = false;
		boolean hidden = false;
		while (reader.hasNext()) {
			switch (reader.selectName(FILL_KEYS)) {
				case 0:
					name = reader.nextString();
					break;
				case 1:
					color = ByteUtil2.wrapList(reader, context);
					break;
				case 2:
					opacity = ByteUtil2.buildRecordList(reader, context);
					break;
				case 3:
					fillEnabled = reader.nextBoolean();
					break;
				case 4:
					fillTypeInt = reader.nextInt();
					break;
				case 5:
					hidden = reader.nextBoolean();
					break;
				// Unknown keys are skipped together with their values so that reading stays
				// aligned.
				default:
					reader.skipName();
					reader.skipValue();
					break;
			}
		}

		// An "r" of 1, which is also the default, gives WINDING; any other value, such as 2, gives
		// EVEN_ODD.
		Path.FillType fillType = fillTypeInt == 1
				? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
		return new FillShape(name, fillEnabled, fillType, color, opacity, hidden);
	}
}
