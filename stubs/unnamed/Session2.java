// Stand-in for the ads SDK's video-event listener set: lets the code compile and run; no video plays, so nothing is dispatched.
package unnamed;

import java.util.Set;

public class Session2 {
    public Session2(Set<?> listeners) {
    }

    public void dispatch(ListenerRegistrar<ToolSource> event) {
    }
}
