// Stand-in for the ads SDK's not-in-foreground notice: lets the code compile and run; it sends nothing.
package unnamed;

public class ForegroundNotifier {
    public ForegroundNotifier(Object... args) {
    }

    public void send(Enum<?> kind) {
    }
}
