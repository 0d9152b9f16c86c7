/*
 * Interface declaring getters for a timestamp, active flag, name, ratio and size.
 */
package unnamed;

public interface Measurable2 {
    long getTimestamp();

    boolean isActive();

    String getName();

    double getRatio();

    long getSize();
}
