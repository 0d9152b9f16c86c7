package unnamed;

/**
 * A cursor that reads its cells through another cursor, the source, in an evaluation context.
 */
public abstract class BaseCursor extends AbstractCursor {
    public PlaybackCursor source;
    public EvalContext context;

    public BaseCursor(PlaybackCursor source, EvalContext context) {
        this.source = source;
        this.context = context;
    }

    @Override
    public boolean isActive() {
        return source.isActive();
    }
}
