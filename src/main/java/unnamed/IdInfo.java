/*
 * Holds the scope class within which object ids are unique.
 */
package unnamed;

/** How a class's objects are written with object ids (jackson's ObjectIdInfo): the scope the ids are unique in. */
public final class IdInfo {
    public final Class<?> scope;

    public IdInfo(Class<?> scope) {
        this.scope = scope;
    }
}
