/*
 * Presents an ImmutableMap's entries as a read-only set built from an entries array and a count.
 * Membership is answered by looking the key up in the map rather than by scanning the array.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

import com.google.common.collect.ImmutableMap;

/**
 * Entry-set view of an ImmutableMap; size is the stored length, and iteration and copying go
 * through the list from createAsList.
 */
public final class ImmutableMapEntrySet<K, V> extends ImmutableCollectionBase<Map.Entry<K, V>> {
   public final transient Object[] entries;
   /**
    * The count that size reports, returned without consulting the map.
    */
   public final transient int length;
   public final transient ImmutableMap<K, V> map;

   public ImmutableMapEntrySet(ImmutableMap map, Object[] entries, int length) {
      this.map = map;
      this.entries = entries;
      this.length = length;
   }

   @Override
   public final int copyIntoArray(Object[] dst, int offset) {
      return this.asList().copyIntoArray(dst, offset);
   }

   @Override
   public final ReadOnlyIterator<Map.Entry<K, V>> createIterator() {
      return this.asList().createIterator();
   }

   @Override
   public final ImmutableListBase<Map.Entry<K, V>> createAsList() {
      return new EntryListView(this);
   }

   @Override
   public final boolean contains(Object candidate) {
      if (candidate instanceof Map.Entry) {
         Map.Entry entry = (Map.Entry) candidate;
         Object key = entry.getKey();
         Object value = entry.getValue();
         // A null value never matches, and a missing key makes get return null, so the equals test
         // fails. For example, entry (k, 1) is found only when map.get(k) equals 1.
         if (value != null && value.equals(this.map.get(key))) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final boolean isPartialView() {
      // Returning true marks this set as a view over the map's storage rather than a standalone
      // collection.
      return true;
   }

   @Override
   public final Iterator iterator() {
      return this.createIterator();
   }

   @Override
   public final int size() {
      return this.length;
   }
}
