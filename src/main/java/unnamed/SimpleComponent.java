package unnamed;

/** A dependency-graph component with no bindings; SimpleComponentProvider makes a new one on each get(). */
public final class SimpleComponent {
}
