/*
 * Routes every put, lookup and removal through toKey, so a key that is not a Key is stored and
 * found as new Key(key.toString()).
 */
package unnamed;

import java.util.Hashtable;

public class NormalizedKeyTable extends Hashtable {
    @Override
    public Object put(Object key, Object value) {
        // An existing key is never overwritten: put returns the stored value and leaves it in
        // place.
        if (!super.containsKey(toKey(key))) {
            return super.put(toKey(key), value);
        }else{
            return super.get(toKey(key));
        }

    }

    public final Key toKey(Object key) {
        // A null key throws NullPointerException from toString.
        return key instanceof Key ? (Key) key : new Key(key.toString());
    }

    @Override
    public boolean containsKey(Object key) {
        return  super.containsKey(toKey(key));
    }

    @Override
    public Object get(Object key) {
        return super.get(toKey(key));
    }

    @Override
    public Object remove(Object key) {
        return super.remove(toKey(key));
    }
}
