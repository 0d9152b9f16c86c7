// Stand-in for the ads SDK's signal source enum: lets the code compile and run; its numbers are the stand-in's own, as no signal request names a source here.
package unnamed;

public enum SignalSource {
    ENUM_SIGNAL_SOURCE_ADSHIELD(1),
    ENUM_SIGNAL_SOURCE_GASS(2),
    ENUM_SIGNAL_SOURCE_CALLER_PROVIDED(3);

    public final int number;

    SignalSource(int number) {
        this.number = number;
    }

    public static SignalSource forNumber(int number) {
        for (SignalSource source : values()) {
            if (source.number == number) {
                return source;
            }
        }
        return null;
    }
}
