/*
 * Clears the object passed in as a List; an argument that is not a List throws ClassCastException.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public class ListClearCallback implements ListenerHost.ClearCallback {
    @Override
    public void clearList(@NonNull Object list) {
        ((List) list).clear();
    }
}
