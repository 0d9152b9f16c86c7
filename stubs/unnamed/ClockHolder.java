// Stand-in for the ads SDK's clock holder: lets the code compile and run; shows/fetches nothing.
package unnamed;

public final class ClockHolder {
    public final Clock clock;

    public ClockHolder(Clock clock) {
        this.clock = clock;
    }
}
