/*
 * A generic builder base whose add returns the builder, so calls can be chained.
 */
package unnamed;

public abstract class CollectionBuilder<E> {
    public abstract CollectionBuilder<E> add(Object element);
}
