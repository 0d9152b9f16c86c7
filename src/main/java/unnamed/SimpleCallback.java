/*
 * Keyframe animation over an empty keyframe list; every value comes from the callback set at
 * construction, and end progress is fixed at 1.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.Collections;

/**
 * An animation without keyframes whose value comes from a value callback (lottie's
 * ValueCallbackKeyframeAnimation): the callback is asked with the fixed value as start and end.
 */
public class SimpleCallback<K, A> extends BaseKeyframeAnimation<K, A> {
    private final A valueCallbackValue;

    public SimpleCallback(KeyframeValueHolder<A> valueCallback, A valueCallbackValue) {
        super(Collections.<Keyframe<K>>emptyList());
        setValueCallback(valueCallback);
        this.valueCallbackValue = valueCallbackValue;
    }

    @Override
    public float getEndProgress() {
        return 1f;
    }

    @Override
    public void notifyListeners() {
        // Listeners are told only when a callback is set.
        if (valueCallback != null) {
            super.notifyListeners();
        }
    }

    @Override
    public A getValue() {
        // Passes 0 for both frames and the stored value as both start and end, with the current
        // progress for all three progress arguments.
        return valueCallback.update(0f, 0f, valueCallbackValue, valueCallbackValue, progress, progress, progress);
    }

    @Override
    public A getValue(Keyframe<K> keyframe, float linearKeyframeProgress) {
        return getValue();
    }
}
