// Stand-in for the Firebase analytics connector: lets the code compile and run; it logs and sends nothing.
package unnamed;

public class at8 {
    public static volatile at8 b;

    public at8(MeasurementProxy sdk) {
    }
}
