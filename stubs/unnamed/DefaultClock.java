// Stand-in for the ads SDK's default clock: lets the code compile and run; tells the system time only.
package unnamed;

public final class DefaultClock extends ClockSource {
    public static final DefaultClock INSTANCE = new DefaultClock();
}
