// Stand-in for the ads SDK's signal request header message: lets the code compile and run; names no signal source.
package unnamed;

public final class HeaderRecord {
    public static final HeaderRecord defaultInstance = new HeaderRecord();

    public int signalSourceNumber;
}
