/*
 * Turns the JSON of one animated property into an ordered keyframe list, leaving the decoding and
 * scaling of each value to the supplied ValueFunction. load walks the property object, readFrame
 * reads one frame object and readHandle one easing handle. Once everything is read, load links
 * neighbouring frames so that each frame ends where the next one begins. An expression string adds
 * a warning to the ParseContext and yields an empty list instead of failing.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.airbnb.lottie.value.Keyframe;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the keyframes of an animated property: {"k": value} for a static value, or {"k": [frames]}
 * where each frame has its time "t", start value "s", end value "e", easing handles "o" and "i"
 * and a hold flag "h". A frame's end time is the next frame's start time.
 */
public class PagedListLoader {
    private static final AnimationJsonReader.Options PROPERTY = AnimationJsonReader.Options.of("k");
    private static final AnimationJsonReader.Options FRAME = AnimationJsonReader.Options.of("t", "s", "e", "o", "i", "h");
    private static final AnimationJsonReader.Options HANDLE = AnimationJsonReader.Options.of("x", "y");
    private static final Interpolator LINEAR = new LinearInterpolator();

    public static <T> List<Keyframe<T>> load(AnimationJsonReader reader, ParseContext context, float scale, ValueFunction<T> values) {
        List<Keyframe<T>> frames = new ArrayList<>();
        // A string in place of the property object is an expression: it is skipped whole, and the
        // result is an empty list.
        if (reader.peek() == AnimationJsonReader.Token.STRING) {
            context.addWarning("Expressions are not supported.");
            reader.skipValue();
            return frames;
        }
        reader.beginObject();
        while (reader.hasNext()) {
            // Keys other than "k" are skipped together with their values.
            if (reader.selectName(PROPERTY) != 0) {
                reader.skipName();
                reader.skipValue();
                continue;
            }
            if (reader.peek() == AnimationJsonReader.Token.BEGIN_ARRAY) {
                reader.beginArray();
                // An array that starts with a number is one static value, not a list of frames.
                // values.evaluate reads from its first element, and any elements it leaves unread
                // are skipped before endArray.
                if (reader.peek() == AnimationJsonReader.Token.NUMBER) {
                    frames.add(new Keyframe<>(values.evaluate(reader, scale)));
                    while (reader.hasNext()) {
                        reader.skipValue();
                    }
                } else {
                    while (reader.hasNext()) {
                        frames.add(readFrame(reader, context, scale, values));
                    }
                }
                reader.endArray();
            } else {
                // Any value that is not an array is also a single static keyframe.
                frames.add(new Keyframe<>(values.evaluate(reader, scale)));
            }
        }
        reader.endObject();
        // The loop stops one short of the end because the last frame has no successor. For frames
        // at t 0, 30 and 60, the first ends at 30 and the second at 60, while the last keeps the
        // null end frame readFrame gave it.
        for (int i = 0; i < frames.size() - 1; i++) {
            Keyframe<T> frame = frames.get(i);
            frame.endFrame = frames.get(i + 1).startFrame;
            // A frame without "e" borrows its successor's start value, so it animates toward the
            // next frame.
            if (frame.endValue == null) {
                frame.endValue = frames.get(i + 1).startValue;
            }
        }
        return frames;
    }

    /**
     * Same as load.
     */
    public static <T> List<Keyframe<T>> parse(AnimationJsonReader reader, ParseContext context, float scale, ValueFunction<T> values) {
        return load(reader, context, scale, values);
    }

    static <T> Keyframe<T> readFrame(AnimationJsonReader reader, ParseContext context, float scale, ValueFunction<T> values) {
        float time = 0;
        T start = null;
        T end = null;
        float[] out = null;
        float[] in = null;
        boolean hold = false;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(FRAME)) {
                case 0: time = (float) reader.nextDouble(); break;
                case 1: start = values.evaluate(reader, scale); break;
                case 2: end = values.evaluate(reader, scale); break;
                case 3: out = readHandle(reader); break;
                case 4: in = readHandle(reader); break;
                case 5: hold = reader.nextInt() == 1; break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        Interpolator easing;
        // A hold frame sets its end value to its start value, so the value stays constant until
        // the next frame; the linear easing then has no effect.
        if (hold) {
            end = start;
            easing = LINEAR;
        } else if (out != null && in != null) {
            // Only the x coordinates are clamped into 0 to 1; y may go outside that range, which
            // lets the curve overshoot.
            easing = PathInterpolatorCompat.create(clamp(out[0]), out[1], clamp(in[0]), in[1]);
        } else {
            easing = LINEAR;
        }
        return new Keyframe<>(context, start, end, easing, time, null);
    }

    /** An easing handle {"x": a, "y": b}, where each may also be an array holding the value. */
    private static float[] readHandle(AnimationJsonReader reader) {
        float[] h = new float[2];
        reader.beginObject();
        while (reader.hasNext()) {
            int i = reader.selectName(HANDLE);
            if (i < 0) {
                reader.skipName();
                reader.skipValue();
                continue;
            }
            // The index follows the option order, 0 for "x" and 1 for "y"; a key that is missing
            // leaves its slot at 0.
            h[i] = (float) FloatValueReader.firstNumber(reader);
        }
        reader.endObject();
        return h;
    }

    /**
     * Restricts x to the range 0 to 1: 1.3 becomes 1 and -0.2 becomes 0.
     */
    private static float clamp(float x) {
        return Math.max(0f, Math.min(1f, x));
    }
}
