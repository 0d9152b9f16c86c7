package unnamed;

import java.util.List;

public class AnimatableFloat extends AnimatableBase<Float, Float> {

    /**
     * Without keyframes the value starts as a static 0.
     */
    public AnimatableFloat() {
        super(Float.valueOf(0));
    }

    public AnimatableFloat(List<TimedValue<Float>> list) {
        super(list);
    }

    @Override
    public ValueAnimation<Float, Float> createAnimation() {
        return new FloatAnimation(this.keyframes);
    }
}
