/*
 * Looks up a Measurable adapter by class and reports whether one exists.
 */
package unnamed;

public interface TypeRegistry {
    public Measurable getAdapter(Class<?> clazz);

    public boolean hasAdapter(Class<?> clazz);
}
