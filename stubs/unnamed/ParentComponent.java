// Stand-in for an ads/analytics SDK type the code only passes around: lets the code compile and run; does nothing.
package unnamed;

import javax.inject.Provider;

public class ParentComponent {
    /** The executor the ad components run their (silent) work on. */
    public final Provider<java.util.concurrent.Executor> executor = () -> ThreadPools.sharedExecutor;
    public final ConfigHolder configHolder = new ConfigHolder();
    /** The ad store: an empty one. */
    public final Provider<Repository> storeProvider = Repository::new;
    public final Services services = new Services();

    public static final class ConfigHolder {
        /** An empty ad configuration. */
        public final AppSettings config = new AppSettings();
    }

    public static final class Services {
        /** A reporter that reports nothing. */
        public final Provider<Reporter> trackerProvider = Reporter::new;
        public final Provider<Long> clockProvider = System::currentTimeMillis;
    }
}
