// Stand-in for the ads SDK's native-ad presenter: lets the code compile and run; it presents nothing.
package unnamed;

public class ViewPresenter {
    /** A step the presenter applies to its actions. */
    public interface Step {
        void apply(PresenterActions actions);
    }

    public void perform(Step step) {
    }

    public void close() {
    }
}
