package unnamed;

/**
 * Declares no members of its own beyond what Callback provides.
 */
public final class EmptyCallback implements Callback {
}
