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

    /** Moves to another evaluation context, the source with it. */
    @Override
    public void onAttach(EvalContext context) {
        this.context = context;
        source.onAttach(context);
    }
}
