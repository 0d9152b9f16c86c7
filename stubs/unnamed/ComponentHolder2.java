// Stand-in for the ads SDK's full-screen component holder (another class than ComponentHolder): lets the code compile and run; it holds no ad.
package unnamed;

import javax.inject.Provider;
import java.util.concurrent.Executor;

public class ComponentHolder2 extends Repository {
    public final PresenterModule module = new PresenterModule();
    public final ParentComponent parent = new ParentComponent();
    public final Owner owner = new Owner();
    public final Slot slot = new Slot();
    public final Provider<AppSettings> requestProvider = AppSettings::new;
    public final Provider<SessionState> sessionProvider = SessionState::new;
    public final Provider<Executor> executorProvider = () -> ThreadPools.sharedExecutor;

    public static final class Owner {
        /** The ad's view: none, as no ad loads. */
        public final ViewHolder viewHolder = null;
        public final SessionState state = new SessionState();
    }

    public static final class Slot {
        public final int index = 0;
    }
}
