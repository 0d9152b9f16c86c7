/*
 * Before the base class freezes the map, wraps each repeated field's list in an unmodifiable view,
 * covering both array-held and overflow entries.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class UnmodifiableSortedMap extends SmallSortedMapBase {
   public UnmodifiableSortedMap(int capacity) {
      super(capacity, null);
   }

   @Override
   public final void makeImmutable() {
      // This is skipped once the map is immutable, so lists are not wrapped twice; the base call
      // still runs.
      if (!this.immutable) {
         for(int i = 0; i < this.arrayEntryCount(); ++i) {
            Map.Entry entry = this.arrayEntryAt(i);
            // Values of non-repeated fields are left as they are.
            if (((FieldDescriptorLite)entry.getKey()).isRepeated()) {
               List list = (List)entry.getValue();
               entry.setValue(Collections.unmodifiableList(list));
            }
         }

         Iterator iterator = this.overflowEntries().iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if (((FieldDescriptorLite)entry.getKey()).isRepeated()) {
               List list = (List)entry.getValue();
               entry.setValue(Collections.unmodifiableList(list));
            }
         }
      }

      super.makeImmutable();
   }
}
