// Stand-in for an ads/analytics SDK type the code only passes around: lets the code compile and run; does nothing.
package unnamed;

public class ParentComponent {
    /** The executor the ad components run their (silent) work on. */
    public final ValueProvider<java.util.concurrent.Executor> executor = () -> ThreadPools.sharedExecutor;
}
