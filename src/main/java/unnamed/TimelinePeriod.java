package unnamed;

/** A period of a Timeline2: the index of its window and where it starts within it, in microseconds. */
public final class TimelinePeriod {
    public int windowIndex;
    public long offsetUs;
}
