/*
 * Returns each keyframe's start value cast to TextStyle and ignores the progress value.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class EntryListDataSet extends BaseKeyframeAnimation
{
    public EntryListDataSet(List paramList)
    {
        super(paramList);
    }

    @Override
    public Object getValue(Keyframe paramKeyframe, float paramFloat)
    {
        return (TextStyle)paramKeyframe.startValue;
    }
}
