// Stand-in for the ads SDK's listener and flag helpers: lets the code compile and run; every ad flag answers its default.
package unnamed;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class et3 {
    /** Adds the flag's value to the ids when it is not empty. */
    public static void l2(List<String> ids, Flag<String> flag) {
        String value = flag.value;
        if (!TextUtils.isEmpty(value)) {
            ids.add(value);
        }
    }

    /** Hands the referenced listener, if one is set, to the action. */
    public static void dispatch(AtomicReference<?> ref, ListenerAction action) {
        Object listener = ref.get();
        if (listener != null) {
            action.dispatch(listener);
        }
    }
}
