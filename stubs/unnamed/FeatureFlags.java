// Stand-in for Play-services measurement's error-event flags: lets the code compile and run.
package unnamed;

public interface FeatureFlags {
    boolean shouldLogErrors();

    boolean isMaybeLogErrorEnabled();
}
