/*
 * Walks a ByteSequence one byte at a time from index zero up to its size. next returns each byte
 * boxed, and nextByte returns it as a primitive.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ByteArrayIterator implements Iterator {
   public final ByteSequence source;
   public int position;
   public final int limit;

   public ByteArrayIterator(ByteSequence source) {
      this.source = source;
      // The bound is fixed here, and hasNext and nextByte compare against it without asking the
      // sequence again.
      this.limit = source.size();
   }

   @Override
   public final boolean hasNext() {
      boolean hasMore;
      if (this.position < this.limit) {
         hasMore = true;
      } else {
         hasMore = false;
      }

      return hasMore;
   }

   @Override
   public final Object next() {
      return this.nextByte();
   }

   public final byte nextByte() {
      int index = this.position;
      if (index < this.limit) {
         // The position advances before the read, so it always names the next byte to hand out.
         this.position = index + 1;
         return this.source.byteAt(index);
      } else {
         throw new NoSuchElementException();
      }
   }

   @Override
   public final void remove() {
      // Removal is not supported on this read-only walk.
      throw new UnsupportedOperationException();
   }
}
