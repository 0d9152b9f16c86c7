/*
 * Its constructor accepts startMillis and endMillis but keeps no state.
 */
package unnamed;

public class TimeRange2 {
    public TimeRange2(long startMillis, long endMillis) {
    }
}
