package unnamed;

public class TimedRecord extends BaseRecord2 {

    public TimedRecord() { }

    /**
     * Adds no state. The first five arguments go straight to BaseRecord2.
     */
    public TimedRecord(int textLengthMax, String time, String start, long endDate, long endTime, long zip) {
        super(textLengthMax, time, start, endDate, endTime);
    }

    /** A record that carries a kind and a timestamp. */
    public interface Entry {
        int getKind();

        long getTimestamp();

        void setTimestamp(long timestamp);
    }
}
