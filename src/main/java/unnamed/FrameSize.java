/*
 * Stores a width and height without their order: 1080 and 1920 give major 1920 and minor 1080,
 * whichever way round.
 */
package unnamed;

/** A frame size known by its longer (major) and shorter (minor) side. */
public class FrameSize {
    public final int major;
    public final int minor;

    public FrameSize(int first, int second) {
        this.major = Math.max(first, second);
        this.minor = Math.min(first, second);
    }
}
