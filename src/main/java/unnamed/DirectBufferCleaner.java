/*
 * A PrivilegedAction that finds the held ByteBuffer's cleaner() and calls clean() on it through
 * reflection.
 */
package unnamed;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.PrivilegedAction;

public final class DirectBufferCleaner implements PrivilegedAction {
   public final ByteBuffer buffer;

   // Frees the buffer's memory through its cleaner and reports whether that worked.
   @Override
   public Object run() {
      Boolean success = Boolean.FALSE;

      // Any exception in these steps, for example no public cleaner method, is swallowed and the
      // result stays FALSE.
      try {
         Method getCleaner = this.buffer.getClass().getMethod("cleaner");
         getCleaner.setAccessible(true);
         Object cleaner = getCleaner.invoke(this.buffer);
         Method clean = cleaner.getClass().getMethod("clean");
         clean.invoke(cleaner);
         success = Boolean.TRUE;
      } catch (Exception e) {
      }

      return success;
   }

   public DirectBufferCleaner(ByteBuffer buffer) {
      this.buffer = buffer;
   }
}
