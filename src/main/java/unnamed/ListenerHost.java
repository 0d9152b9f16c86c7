/*
 * Contains only the nested ClearCallback interface, whose single method receives a non-null list.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ListenerHost {
    interface ClearCallback {
        void clearList(@NonNull Object list);
    }
}
