/*
 * Reads one JSON object of text style fields into a DocumentData, through a shared singleton.
 * evaluate walks the object's keys and matches each known key by its position in NAMES. It stores
 * the matched value in a local, skips unknown keys with their values, and builds DocumentData from
 * the locals. A key that never appears keeps its default.
 */
package unnamed;

import com.airbnb.lottie.model.DocumentData;

public class TextStyleParser implements ValueFunction {
    public static final TextStyleParser INSTANCE;
    public static final AnimationJsonReader.Options NAMES;

    static {
        INSTANCE = new TextStyleParser();
        // The order of these names fixes the case numbers in evaluate, t being 0 up to of being
        // 10; changing the order changes which field each key fills.
        NAMES = AnimationJsonReader.Options.of("t", "f", "s", "j", "tr", "lh", "ls", "fc", "sc", "sw", "of");
    }

    /**
     * The float argument is not read; the result comes only from the JSON object.
     */
    @Override
    public Object evaluate(AnimationJsonReader jsonReader, float f) {
        // Defaults for missing keys: center justification, zero sizes, tracking and colors, null
        // text and font, and stroke drawn over fill.
        DocumentData.Justification justification = DocumentData.Justification.CENTER;
        jsonReader.beginObject();
        int color = 0;
        int color2 = 0;
        String str = null;
        String str2 = null;
        float fVar = 0.0f;
        float lineHeight = 0.0f;
        float letterS = 0.0f;
        float strokeWidthV = 0.0f;

        int letterSI = 0;
        boolean strokeOverFill = true;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(NAMES)) {
                case 0:
                    str = jsonReader.nextString();
                    break;
                case 1:
                    str2 = jsonReader.nextString();
                    break;
                case 2:
                    fVar = (float) jsonReader.nextDouble();
                    break;
                case 3:
                    int i2 = jsonReader.nextInt();
                    // Values 0 to 2 pick a justification by enum order; anything else, such as 5
                    // or -1, falls back to center.
                    justification = i2 <= 2 && i2 >= 0 ? DocumentData.Justification.values()[i2] : DocumentData.Justification.CENTER;
                    break;
                case 4:
                    letterSI = jsonReader.nextInt();
                    break;
                case 5:
                    lineHeight = (float) jsonReader.nextDouble();
                    break;
                case 6:
                    letterS = (float) jsonReader.nextDouble();
                    break;
                case 7:
                    color = AnimationJsonUtils.readColor(jsonReader);
                    break;
                case 8:
                    color2 = AnimationJsonUtils.readColor(jsonReader);
                    break;
                case 9:
                    strokeWidthV = (float) jsonReader.nextDouble();
                    break;
                case 10:
                    strokeOverFill = jsonReader.nextBoolean();
                    break;
                default:
                    // Both the unknown name and its value are skipped so the loop moves on to the
                    // next key.
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
            }
        }
        // endObject closes the object opened above, leaving the reader just past it for the
        // caller.
        jsonReader.endObject();
        return new DocumentData(str, str2, fVar, justification, letterSI, lineHeight, letterS, color, color2, strokeWidthV, strokeOverFill, null, null);
    }
}
