// Stand-in for the ads SDK's string consumer (takes a value it is handed): lets the code compile and run.
package unnamed;

public interface StringConsumer {
    void accept(String value);
}
