// Stand-in for the ads SDK's signal values read from the signal code's answer: lets the code compile and run; reads nothing, so no signal id is found.
package unnamed;

public final class SignalSnapshot {
    public String signalId;
    public long timestamp;
    public String signalType;
    public String signalHash;
    public String signalVersion;

    public SignalSnapshot(String signal) {
    }
}
