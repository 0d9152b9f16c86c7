/*
 * Base for playback cursors that builds derived queries from a few abstract counts and offsets
 * supplied by subclasses. Three position values share one shape, an offset plus getIndex() times a
 * stride. tryRead and tryWrite copy such values into a caller's int array, stopping when the first
 * one is negative. By default a cursor is its own view and sub-cursor, is framed, is not writable,
 * starts disabled, and treats only the EmptyValue singleton as contained.
 */
package unnamed;

public abstract class AbstractCursor implements PlaybackCursor {
    public boolean enabled;

    public AbstractCursor() {
        this.enabled = false;
    }

    /**
     * True when both references are the same object, including when both are null; otherwise
     * contains is called on b, so b must be non-null.
     */
    public static boolean containsOrEquals(Value a, Value b) {
        if (b == a) {
            return true;
        }
        return b.contains(a);
    }

    @Override
    public abstract int getFlags();

    @Override
    public boolean isFramed() {
        return true;
    }

    @Override
    public Value getLeftNode() {
        return EmptyValue.INSTANCE;
    }

    @Override
    public abstract int getMaxSize();

    @Override
    public abstract int getPosition();

    @Override
    public boolean isSingleIndex() {
        return getIndex() == 1;
    }

    @Override
    public abstract boolean isInRange(int start, int end);

    @Override
    public boolean isWritable() {
        return false;
    }

    @Override
    public boolean isExpanded() {
        return getJumpCount() == 1;
    }

    @Override
    public int getYPosition() {
        int endIndex = getEndIndex();
        int index = getIndex();
        // Offset plus a stride per index: flags 2, index 3 and end index 10 give 2 + 3 * 10 = 32;
        // the int arithmetic wraps silently on overflow.
        return getFlags() + index * endIndex;
    }

    @Override
    public PlaybackCursor getSubCursor(EvalContext c) {
        // Delegates to getView, so a subclass that overrides getView changes both.
        return getView(c);
    }

    @Override
    public PlaybackCursor getView(EvalContext c) {
        return this;
    }

    @Override
    public abstract boolean isSet(int i);

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isDirty() {
        return false;
    }

    @Override
    public boolean contains(Value obj) {
        return obj == EmptyValue.INSTANCE;
    }

    @Override
    public abstract int getEndIndex();

    @Override
    public void setVisible(boolean visible) {

    }

    @Override
    public abstract int getGroupCount();

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public abstract int getIndex();

    @Override
    public abstract int getJumpCount();

    @Override
    public void onAttach(EvalContext c) {

    }

    @Override
    public abstract PlaybackCursor withFilter(EvalContext c);

    @Override
    public int getPriority() {
        return 3;
    }

    @Override
    public int getSize() {
        int jumpCount = getJumpCount();
        return getIndex() * jumpCount;
    }

    @Override
    public void onBind(EvalContext c, PlaybackCursor src) {

    }

    @Override
    public abstract int getPadding();

    @Override
    public int getVersion() {
        int groupCount = getGroupCount();
        int index = getIndex();
        return getPosition() + index * groupCount;
    }

    @Override
    public int getWidth() {
        int maxSize = getMaxSize();
        int index = getIndex();
        return getPadding() + index * maxSize;
    }

    @Override
    public Value getTail() {
        return EmptyValue.INSTANCE;
    }

    @Override
    public boolean isEmpty() {
        // Both counts must be exactly 1, which also makes getSize 1.
        return getJumpCount() == 1 && getIndex() == 1;
    }

    @Override
    public boolean tryRead(EvalContext c, int[] buffer) {
        // buffer must hold at least two ints; on a negative first value, false is returned with
        // buffer[0] already overwritten and buffer[1] untouched.
        buffer[0] = getYPosition();
        if (buffer[0] < 0) {
            return false;
        }
        buffer[1] = getVersion();
        return true;
    }

    @Override
    public boolean isLast() {
        return false;
    }

    @Override
    public boolean tryWrite(EvalContext c, int[] buffer) {
        // Same pattern with four slots: buffer must hold at least four ints, and a negative end
        // index stops before slots 1 to 3 are written.
        buffer[0] = getEndIndex();
        if (buffer[0] < 0) {
            return false;
        }
        buffer[1] = getFlags();
        buffer[2] = getGroupCount();
        buffer[3] = getPosition();
        return true;
    }

}
