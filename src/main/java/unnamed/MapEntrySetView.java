package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

/**
 * Entry-set view over rv7. Each operation uses the map returned by g() when there is one, and
 * otherwise reads the packed arrays directly.
 */
public final class MapEntrySetView extends AbstractSet {
   public final rv7 backingMap;

   @Override
   public final void clear() {
      this.backingMap.clear();
   }

   @Override
   public final boolean contains(@NullableDecl Object o) {
      Map delegate = this.backingMap.g();
      if (delegate != null) {
         return delegate.entrySet().contains(o);
      } else {
         if (o instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry)o;
            rv7 map = this.backingMap;
            int index = map.b(entry.getKey());
            // Matches only when the key is found and its stored value in e equals the entry's
            // value according to et3.s2.
            return index != -1 && et3.s2(map.e[index], entry.getValue());
         } else {
            return false;
         }
      }
   }

   @Override
   public final Iterator iterator() {
      rv7 map = this.backingMap;
      Map delegate = map.g();
      return delegate != null ? delegate.entrySet().iterator() : new EntrySetIterator(map);
   }

   @Override
   public final boolean remove(@NullableDecl Object o) {
      Map delegate = this.backingMap.g();
      if (delegate != null) {
         return delegate.entrySet().remove(o);
      } else if (!(o instanceof Map.Entry)) {
         return false;
      } else {
         Map.Entry entry = (Map.Entry)o;
         // When d() is true, nothing is removed and false is returned.
         if (this.backingMap.d()) {
            return false;
         } else {
            int mask = this.backingMap.i();
            Object key = entry.getKey();
            Object value = entry.getValue();
            rv7 map = this.backingMap;
            int index = PackedTable.remove(key, value, mask, map.b, map.c, map.d, map.e);
            // -1 means no slot held both this key and value. Otherwise c runs on the freed index,
            // the count g drops by one and h() is called.
            if (index == -1) {
               return false;
            } else {
               this.backingMap.c(index, mask);
               rv7 owner = this.backingMap;
               --owner.g;
               owner.h();
               return true;
            }
         }
      }
   }

   @Override
   public final int size() {
      return this.backingMap.size();
   }

   public MapEntrySetView(rv7 map) {
      this.backingMap = map;
   }
}
