package unnamed;

import java.util.HashMap;

/** A map keyed by strings. */
public class StringKeyMap extends HashMap<String, Object>
{
}
