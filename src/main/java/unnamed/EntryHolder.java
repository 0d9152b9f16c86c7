/*
 * Groups an entry map, an on-by-default enabled flag and an owner reference.
 */
package unnamed;

import java.util.HashMap;

public class EntryHolder {

    public HashMap entries = new StringKeyMap();
    public boolean enabled = true;
    public NoOpHandler owner = null;
}
