// Stand-in for an ads/analytics SDK piece the code only builds and passes around: lets the code compile and run; does nothing.
package unnamed;

public class PresenterDeps extends GateOwner {
    public PresenterDeps(Object... args) {
    }
}
