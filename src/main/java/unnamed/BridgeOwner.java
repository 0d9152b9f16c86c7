package unnamed;

/** Marks the private constructor of TreeTypeAdapter's context bridge. */
public final class BridgeOwner {
}
