// Stand-in for the ads SDK's native-ad presenter actions: lets the code compile and run; does nothing.
package unnamed;

public interface PresenterActions {
    void reset();
}
