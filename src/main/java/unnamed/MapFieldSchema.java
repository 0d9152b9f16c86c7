/*
 * Implements map schema operations over MutableMapField values: viewing them as maps, freezing
 * them, merging one into another and creating empty instances. Freezing only clears the mutable
 * flag. Merging never writes into a frozen target; it swaps in a fresh or copied map first.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapFieldSchema implements MapSchema {
   @Override
   public final Map<?, ?> asMap(Object mapField) {
      return (MutableMapField) mapField;
   }

   @Override
   public final int computeSize(int fieldNumber, Object mapField, Object defaultEntry) {
      MutableMapField map = (MutableMapField) mapField;
      TypeHolder holder = (TypeHolder) defaultEntry;
      // An empty map returns 0 without looking at the default entry.
      if (map.isEmpty()) {
         return 0;
      } else {
         Iterator iterator = map.entrySet().iterator();
         if (!iterator.hasNext()) {
            return 0;
         } else {
            Map.Entry entry = (Map.Entry) iterator.next();
            entry.getKey();
            entry.getValue();
            throw new NoSuchMethodError();
         }
      }
   }

   @Override
   public final boolean isImmutable(Object mapField) {
      // A field counts as immutable once its mutable flag is cleared. makeImmutable clears that
      // flag in place and returns the same object.
      return !((MutableMapField) mapField).mutable;
   }

   @Override
   public final Object makeImmutable(Object mapField) {
      ((MutableMapField) mapField).mutable = false;
      return mapField;
   }

   @Override
   public final Object mergeFrom(Object mapField, Object other) {
      MutableMapField target = (MutableMapField) mapField;
      MutableMapField source = (MutableMapField) other;
      MutableMapField merged = target;
      // An empty source returns the target unchanged, even a frozen one, so no new map is made.
      if (!source.isEmpty()) {
         // There are three cases. A mutable target is written in place. A frozen empty target is
         // replaced by a new map. A frozen non-empty target is passed to the copying constructor,
         // so the frozen instance keeps its contents.
         if (target.mutable) {
            merged = target;
         } else if (target.isEmpty()) {
            merged = new MutableMapField();
         } else {
            merged = new MutableMapField(target);
         }

         merged.ensureMutable();
         if (!source.isEmpty()) {
            merged.putAll(source);
         }
      }

      return merged;
   }

   @Override
   public final Object newMapInstance(Object defaultEntry) {
      // A new field is returned on every call, so callers never share the template. The
      // no-argument constructor is used while the template is empty; otherwise the template is
      // passed to the constructor.
      LinkedHashMap empty = MutableMapField.emptyMap;
      Object result;
      if (empty.isEmpty()) {
         result = new MutableMapField();
      } else {
         result = new MutableMapField(empty);
      }

      return result;
   }

   @Override
   public final Map<?, ?> toMap(Object mapField) {
      return (MutableMapField) mapField;
   }

   @Override
   public final EntryMetadata<?, ?> toMapEntryBuilder(Object defaultEntry) {
      TypeHolder holder = (TypeHolder) defaultEntry;
      throw new NoSuchMethodError();
   }
}
