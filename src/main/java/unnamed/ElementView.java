package unnamed;

/** The view a NodeViewFactory makes for an element node. */
public interface ElementView {
}
