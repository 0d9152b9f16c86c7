/*
 * Contract for looking up a TypeAdapterInfo by class and for checking whether one exists.
 */
package unnamed;

public interface TypeAdapterRegistry2 {
   TypeAdapterInfo getAdapter(Class<?> type);

   boolean hasAdapter(Class<?> type);
}
