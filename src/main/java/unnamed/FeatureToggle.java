package unnamed;

/**
 * Interface exposing two boolean state queries, isEnabled and isActive.
 */
public interface FeatureToggle {
    boolean isEnabled();

    boolean isActive();
}
