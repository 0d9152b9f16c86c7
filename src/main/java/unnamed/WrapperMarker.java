package unnamed;

/** Marks the private constructors of the primitive wrappers. */
public final class WrapperMarker {
}
