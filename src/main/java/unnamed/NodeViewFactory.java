package unnamed;

/**
 * Implementations map an element node to the view that renders it.
 */
public interface NodeViewFactory {

    /**
     * Creates a view for the given element.
     */
    public ElementView create(ElementNode elem);

}
