// Stand-in for the ads SDK's listener callback: lets the code compile and run; does nothing.
package unnamed;

public interface ObjectConsumer {
    void accept(Object value);
}
