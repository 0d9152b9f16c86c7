package unnamed;

/**
 * Base type that only carries a public mutable session. The session is null until something
 * assigns it.
 */
public abstract class SessionHolder3 {
    public StreamSession session;
}
