/*
 * Abstract generic base that adds no members to AbstractMapEntry, for subclasses to extend.
 */
package unnamed;

public abstract class BaseMultiMap<K, V>
        extends AbstractMapEntry<K, V>
{

}
