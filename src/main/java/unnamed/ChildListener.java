/*
 * Library-internal callbacks: bind a value with an optional keyframe holder, and reposition a
 * child among its siblings.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface ChildListener
{
	<T> void bindValue(T value, @Nullable KeyframeValueHolder<T> keyframeHolder);

	void reorderChildren(Child child, int childPosition, List<Child> allChildren, Child previousChild);
}
