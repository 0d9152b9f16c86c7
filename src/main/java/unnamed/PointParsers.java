/*
 * Reads an animated 2D point from animation JSON, given either as one keyframe list under "k" or
 * as separate x and y float animations. parseSplitPoint walks the object's names, hands "k" to
 * parseKeyframes and x or y to a float parser. It returns the keyframe series when one is present,
 * or else a split-point animation built from the x and y parts.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.ArrayList;

public class PointParsers {
    /**
     * The option order fixes the indices selectName returns: 0 for "k", 1 for "x", 2 for "y".
     */
    public static AnimationJsonReader.Options PROPERTY_NAMES = AnimationJsonReader.Options.of("k", "x", "y");

    /**
     * An array yields one path keyframe per element, sorted afterwards, and an empty array gives
     * an empty series. Any other token is read as a single static value.
     */
    public static KeyframeSeries parseKeyframes(AnimationJsonReader reader, ParseContext context) {
        ArrayList keyframes = new ArrayList();
        if(reader.peek() == AnimationJsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();

            while(reader.hasNext()) {
                boolean isObject = reader.peek() == AnimationJsonReader.Token.BEGIN_OBJECT;
                Keyframe keyframe = KeyframeParser.parse(reader, context, DisplayScale.current(), DefaultEvaluator.INSTANCE, isObject);
                keyframes.add(new PathKeyframe(context, keyframe));
            }

            reader.endArray();
            KeyframeUtils.sort(keyframes);
        } else {
            keyframes.add(new Keyframe(AnimationJsonUtils.parseValue(reader, DisplayScale.current())));
        }

        return new KeyframeSeries(keyframes);
    }

    public static AnimatableProperty<PointF, PointF> parseSplitPoint(AnimationJsonReader reader, ParseContext context) {
        KeyframeSeries keyframes = null;
        reader.beginObject();
        FloatKeyframeAnimation xValue = null;
        FloatKeyframeAnimation yValue = null;
        boolean hasExpressions = false;

        // Reads until the closing brace; any name other than the three options is skipped along
        // with its value.
        while(reader.peek() != AnimationJsonReader.Token.END_OBJECT) {
            switch(reader.selectName(PointParsers.PROPERTY_NAMES)) {
                case 0:
                    keyframes = parseKeyframes(reader, context);
                    break;
                case 1:
                    // A string in place of a number is treated as an expression: it is skipped and
                    // that axis stays null. One warning is added after the object, however many
                    // expressions appear.
                    if(reader.peek() != AnimationJsonReader.Token.STRING) {
                        xValue = ByteUtil2.buildDefault(reader, context);
                    } else {
                        reader.skipValue();
                        hasExpressions = true;
                    }
                    break;
                case 2:
                    if(reader.peek() != AnimationJsonReader.Token.STRING) {
                        yValue = ByteUtil2.buildDefault(reader, context);
                    } else {
                        reader.skipValue();
                        hasExpressions = true;
                    }
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        reader.endObject();
        if(hasExpressions) {
            context.addWarning("Lottie doesn\'t support expressions.");
        }

        // When "k" is present it wins and any x or y values are discarded. When neither is
        // present, both axes of the split animation are null.
        if(keyframes != null) {
            return keyframes;
        }
        return new SplitPointAnimation(xValue, yValue);
    }
}
