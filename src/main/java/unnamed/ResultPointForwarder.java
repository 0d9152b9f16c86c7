/*
 * A zxing result-point callback that appends each point found to the attached collector's event
 * list.
 */
package unnamed;

import com.google.zxing.ResultPoint;

/**
 * Forwards events to an {@link EventCollector}, if one is attached.
 */
public class ResultPointForwarder implements ResultPointCallback {
    public EventCollector collector;

    @Override
    public void foundPossibleResultPoint(ResultPoint event) {
        // Read once into a local so the null check and the add use the same collector.
        EventCollector strongRef = collector;
        if (strongRef != null) {
            // When no collector is attached, the point is dropped.
            strongRef.events.add(event);
        }
    }
}
