package unnamed;

import java.util.Iterator;

public class PrioritySortedList extends ItemListBase {
   public ChartBase owner;

   public ChartTypeGroup getGroup(int index) {
      return (ChartTypeGroup)this.items.get(index);
   }

   /**
    * Returns the first item whose flagged equals the argument, or null when none matches or the
    * list is empty.
    */
   public ChartTypeGroup getGroup(boolean flagged) {
      Iterator iterator = this.iterator();

      ChartTypeGroup item;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         item = (ChartTypeGroup)iterator.next();
      } while(item.secondary != flagged);

      return item;
   }

   @Override
   public Object get(int index) {
      return (ChartTypeGroup)this.items.get(index);
   }

   // Inserts before the first item of higher priority; at equal priority unflagged items go before flagged ones.
   public int addGroup(ChartTypeGroup item) {
      // Example: with priorities [1, 3, 3 flagged], an unflagged 3 goes to index 2, before the
      // flagged 3. A 5 goes to the end.
      int index = 0;

      while(true) {
         if (index >= this.items.size()) {
            ByteUtil2.append(this.items, item);
            // The appended position comes from getItemCount(), taken after the add.
            return this.size() - 1;
         }

         checkNext: {
            ChartTypeGroup current = (ChartTypeGroup)this.items.get(index);
            if (item.getPriority() >= current.getPriority()) {
               if (item.getPriority() != current.getPriority()) {
                  break checkNext;
               }

               if (item.secondary || !current.secondary) {
                  break checkNext;
               }
            }

            this.items.add(index, item);
            return index;
         }

         ++index;
      }
   }

   /**
    * True as soon as any item is flagged; an empty list gives false.
    */
   public boolean hasSecondaryGroup() {
      Iterator iterator = this.iterator();

      ChartTypeGroup item;
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         item = (ChartTypeGroup)iterator.next();
      } while(!item.secondary);

      return true;
   }

   public PrioritySortedList(ChartBase owner) {
      this.owner = owner;
   }
}
