/*
 * Array-backed builder created by passing 4 to its superclass; add appends one element and returns
 * this for chaining.
 */
package unnamed;

public final class ArrayListBuilder<E> extends ArrayBackedBuilder<E> {
    public ArrayListBuilder() {
        super(4);
    }

    @Override
    public final CollectionBuilder add(Object element) {
        super.addElement((E) element);
        return this;
    }

}
