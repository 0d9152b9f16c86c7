// Stand-in for the ads SDK's name/value event handler: lets the code compile and run; receives nothing.
package unnamed;

public interface PairHandler {
    void handle(String first, String second);
}
