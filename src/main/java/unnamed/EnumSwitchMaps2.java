package unnamed;

/**
 * Declares an empty final class with no declared fields or methods.
 */
public final class EnumSwitchMaps2 {
}
