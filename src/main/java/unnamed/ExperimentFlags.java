package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ExperimentFlags {
   public final Collection<FlagTemplate<?>> flags = new ArrayList();
   public final Collection<FlagTemplate<String>> stringFlags = new ArrayList();
   public final Collection<FlagTemplate<String>> otherStringFlags = new ArrayList();

   public final void addStringFlag(FlagTemplate<String> flag) {
      this.stringFlags.add(flag);
   }

   /**
    * Registered string flags come first, and only their non-empty values are kept. The fixed flags
    * are then added through et3.l2 in the listed order.
    */
   public final List<String> getExperimentIds() {
      ArrayList ids = new ArrayList();
      Iterator<FlagTemplate<String>> iterator = this.stringFlags.iterator();

      while(iterator.hasNext()) {
         FlagTemplate<String> flag = iterator.next();
         String value = FlagValueHolder.INSTANCE.reader.read(flag);
         if (!TextUtils.isEmpty(value)) {
            ids.add(value);
         }
      }

      ArrayList<String> flagIds = new ArrayList<>();
      et3.l2(flagIds, Flag.ofString("gad:dynamite_module:experiment_id", ""));
      et3.l2(flagIds, px3.a);
      et3.l2(flagIds, px3.b);
      et3.l2(flagIds, px3.c);
      et3.l2(flagIds, px3.d);
      et3.l2(flagIds, px3.e);
      et3.l2(flagIds, px3.k);
      et3.l2(flagIds, px3.f);
      et3.l2(flagIds, px3.g);
      et3.l2(flagIds, px3.h);
      et3.l2(flagIds, px3.i);
      et3.l2(flagIds, px3.j);
      ids.addAll(flagIds);
      return ids;
   }
}
