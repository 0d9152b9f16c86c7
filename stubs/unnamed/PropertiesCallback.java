// Stand-in for the analytics (measurement) user-properties callback: lets the code compile and run; records and sends nothing.
package unnamed;

public interface PropertiesCallback {
    void onResult(Object properties);
}
