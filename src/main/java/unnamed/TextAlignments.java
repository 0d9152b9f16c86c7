package unnamed;

import com.airbnb.lottie.value.ScaleXY;

/** Value readers for animated scales. DEFAULT reads [x, y] percentages into a scale factor pair. */
public class TextAlignments {
    public static final ValueFunction<ScaleXY> DEFAULT = (reader, scale) -> {
        boolean array = reader.peek() == JsonReader2.Token.BEGIN_ARRAY;
        if (array) {
            reader.beginArray();
        }
        float sx = (float) reader.nextDouble();
        float sy = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        if (array) {
            reader.endArray();
        }
        return new ScaleXY(sx / 100f * scale, sy / 100f * scale);
    };
}
