// Stand-in for a Play-services measurement clock flag: lets the code compile and run; reads the system clock.
package unnamed;

public class TimestampSourceFactory implements TimestampSource {
    @Override
    public long getTimeUs() {
        return System.currentTimeMillis() * 1000;
    }
}
