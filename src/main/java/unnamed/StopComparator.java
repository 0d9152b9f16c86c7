/*
 * Compares two GradientStop objects by their float position using Float.compare; arguments of any
 * other type fail the cast.
 */
package unnamed;

import java.util.Comparator;

/** Orders gradient stops by position. */
public class StopComparator implements Comparator<Object> {
    @Override
    public int compare(Object a, Object b) {
        return Float.compare(((GradientStop) a).position, ((GradientStop) b).position);
    }
}
