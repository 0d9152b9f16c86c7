package unnamed;

import android.content.Context;

/**
 * Implementations decide how the session is built from the context and configuration.
 */
public abstract class SessionFactory2 {
    /**
     * Creates a {@link Session} for the given context and configuration.
     *
     * @param context     context.
     * @param information configuration for the session.
     * @return the created session.
     */
    public abstract Session createSession(Context context, SessionConfig information);
}
