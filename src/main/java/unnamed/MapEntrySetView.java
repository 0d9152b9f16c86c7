package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * Entry-set view over CompactHashMap. Each operation uses the map returned by delegateMap() when there is one, and
 * otherwise reads the packed arrays directly.
 */
public final class MapEntrySetView extends AbstractSet {
   public final CompactHashMap backingMap;

   @Override
   public final void clear() {
      this.backingMap.clear();
   }

   @Override
   public final boolean contains(@NullableDecl Object o) {
      Map delegate = this.backingMap.delegateMap();
      if (delegate != null) {
         return delegate.entrySet().contains(o);
      } else {
         if (o instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry)o;
            CompactHashMap map = this.backingMap;
            int index = map.indexOf(entry.getKey());
            // Matches only when the key is found and its stored value equals the entry's value.
            return index != -1 && CollectionSupport.equal(map.values[index], entry.getValue());
         } else {
            return false;
         }
      }
   }

   @Override
   public final Iterator iterator() {
      CompactHashMap map = this.backingMap;
      Map delegate = map.delegateMap();
      return delegate != null ? delegate.entrySet().iterator() : new EntrySetIterator(map);
   }

   @Override
   public final boolean remove(@NullableDecl Object o) {
      Map delegate = this.backingMap.delegateMap();
      if (delegate != null) {
         return delegate.entrySet().remove(o);
      } else if (!(o instanceof Map.Entry)) {
         return false;
      } else {
         Map.Entry entry = (Map.Entry)o;
         // When the map is unallocated, nothing is removed and false is returned.
         if (this.backingMap.isUninitialized()) {
            return false;
         } else {
            int mask = this.backingMap.hashMask();
            Object key = entry.getKey();
            Object value = entry.getValue();
            CompactHashMap map = this.backingMap;
            int index = HashTableSupport.remove(key, value, mask, map.table, map.hashes, map.keys, map.values);
            // -1 means no slot held both this key and value. Otherwise removeEntryAt runs on the freed
            // index, the size drops by one and the modification count grows.
            if (index == -1) {
               return false;
            } else {
               this.backingMap.removeEntryAt(index, mask);
               CompactHashMap owner = this.backingMap;
               --owner.size;
               owner.incrementModCount();
               return true;
            }
         }
      }
   }

   @Override
   public final int size() {
      return this.backingMap.size();
   }

   public MapEntrySetView(CompactHashMap map) {
      this.backingMap = map;
   }
}
