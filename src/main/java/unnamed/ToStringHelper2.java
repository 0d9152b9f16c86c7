/*
 * Builds strings of the form SimpleName{a=1, b=null}. Each add formats one name=value entry and
 * keeps entries in call order; toString joins them after the instance's simple class name.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class ToStringHelper2 {
   public final Object instance;
   public final List<String> entries;

   public ToStringHelper2(Object instance, HelperToken token) {
      Logger4.checkNotNull(instance);
      this.instance = instance;
      this.entries = new ArrayList<>();
   }

   public final ToStringHelper2 add(String name, @Nullable Object value) {
      List<String> entries = this.entries;
      Logger4.checkNotNull(name);
      // String.valueOf turns a null value into the text "null".
      String text = String.valueOf(value);
      // The capacity equals the exact entry length: name, one '=' and the value text.
      int capacity = name.length() + 1 + text.length();
      entries.add(new StringBuilder(capacity).append(name).append("=").append(text).toString());
      return this;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder(100);
      builder.append(this.instance.getClass().getSimpleName());
      builder.append('{');
      int size = this.entries.size();

      for(int i = 0; i < size; ++i) {
         builder.append(this.entries.get(i));
         // A separator goes only between entries, so no entries gives "Name{}" and one entry gives
         // "Name{a=1}".
         if (i < size - 1) {
            builder.append(", ");
         }
      }

      builder.append('}');
      return builder.toString();
   }
}
