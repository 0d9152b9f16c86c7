// Stand-in for the ads SDK's signal timing listener: lets the code compile and run; records nothing.
package unnamed;

public interface MetricsListener {
    void record(int eventId, int errorCode, long micros, String detail, Exception error);
}
