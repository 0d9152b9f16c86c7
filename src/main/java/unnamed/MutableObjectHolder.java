package unnamed;

import java.util.LinkedHashMap;

/** A String-keyed map that keeps its entries in insertion order. */
public final class MutableObjectHolder<V> extends LinkedHashMap<String, V> {
}
