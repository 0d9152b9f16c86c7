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

    // The shape, bounds and position are those of the source.

    @Override
    public int getJumpCount() {
        return source.getJumpCount();
    }

    @Override
    public int getIndex() {
        return source.getIndex();
    }

    @Override
    public int getEndIndex() {
        return source.getEndIndex();
    }

    @Override
    public int getFlags() {
        return source.getFlags();
    }

    @Override
    public int getGroupCount() {
        return source.getGroupCount();
    }

    @Override
    public int getPosition() {
        return source.getPosition();
    }

    @Override
    public int getMaxSize() {
        return source.getMaxSize();
    }

    @Override
    public int getPadding() {
        return source.getPadding();
    }
}
