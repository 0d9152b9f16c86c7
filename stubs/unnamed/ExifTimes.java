// Stand-in for the ads SDK's signal values (two to four longs) read from the signal code's answer: lets the code compile and run; reads nothing, so every value stays 0.
package unnamed;

public final class ExifTimes {
    public long first;
    public long second;
    public long third;
    public long fourth;

    public ExifTimes(String signal) {
    }
}
