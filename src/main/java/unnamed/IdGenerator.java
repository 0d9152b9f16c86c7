/*
 * The contract for object-id generators, plus the Serialized key under which generated ids are
 * looked up. A generator is derived per scope with withType and per run with withContent, and it
 * hands out ids for values. toSerialized wraps an id into a key that combines the generator type,
 * the scope and the id.
 */
package unnamed;

/** Makes the ids that objects are written with when the same object may appear more than once. */
public abstract class IdGenerator<T> {
    /** The same generator for another scope class. */
    public abstract IdGenerator<T> withType(Class<?> type);

    /** The id for value. */
    public abstract T unsupportedWrite(Object value);

    /** The key an id is kept under: the generator type, its scope and the id. */
    public abstract Serialized toSerialized(Object id);

    /** The generator for one serialization run. */
    public abstract IdGenerator<T> withContent(Object context);

    /** The key of an object id: ids of different generators or scopes never match. */
    public static final class Serialized {
        public final Class<?> type;
        public final Class<?> scope;
        public final Object key;
        private final int hash;

        public Serialized(Class<?> type, Class<?> scope, Object key) {
            // A null key is refused because hashCode and equals call methods on it.
            if (key == null) {
                throw new IllegalArgumentException("Can not construct IdKey for null key");
            }
            this.type = type;
            this.scope = scope;
            this.key = key;
            // The hash adds the key's hash to the type name's hash, then XORs in the scope name's
            // hash when there is a scope, in keeping with equals.
            int h = key.hashCode() + type.getName().hashCode();
            this.hash = scope != null ? h ^ scope.getName().hashCode() : h;
        }

        @Override
        public int hashCode() {
            return hash;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Serialized)) {
                return false;
            }
            Serialized other = (Serialized) o;
            // Classes are compared by identity, so the same class from two class loaders counts as
            // different; a null scope only equals a null scope.
            return other.key.equals(key) && other.type == type && other.scope == scope;
        }
    }
}
