package unnamed;

/**
 * A cursor over the cells or items of a value. A node may keep the cursor it made as its state
 * between evaluations (ClipState): the kept cursor serves every position and takes no merges.
 */
public interface PlaybackCursor extends ClipState {
  Value getRoot();

  boolean isEmpty();

  int getJumpCount();

  PlaybackCursor subset(int index) ;

  Value getTail() ;

  boolean contains(Value search);

  void reset();

  PlaybackCursor withIndex(int index);

  int getIndex() ;

  boolean isWritable();

  int getFlags();

  public boolean isActive();

  public void setVisible(boolean active);

  public int getVersion();

  public int getDepth();

  public int getPosition();

  public int getEndIndex();

  public int getGroupCount();

  public int getPadding();

  public int getYPosition();

  public int getWidth();

  public boolean isSet(int index);

  public boolean isExpanded();

  public boolean isDirty();

  /**
   * Takes a start and a count, not a start and an end index.
   */
  public boolean isInRange(int first, int count);

  public boolean isSingleIndex();

  public boolean isFramed();

  public int getSize();

  public int getMaxSize();

  public Value getLeftNode();

  public Value getItem(int column, int valueType);

  public boolean isValid();

  public boolean isLast();

  public boolean tryWrite(EvalContext context, int[] parameters);

  public boolean tryRead(EvalContext context, int[] parameters);

  public PlaybackCursor withFilter(EvalContext filter);

  public PlaybackCursor getSubCursor(EvalContext context);

  public PlaybackCursor getView(EvalContext context);

  public boolean isEnabled();

  public void setEnabled(boolean enabled);

  public void onAttach(EvalContext context);

  public int getPriority();

  public void onBind(EvalContext context, PlaybackCursor source);

  /**
   * Ends the use of the cursor by its caller. The cursors read stored cells or values in place and
   * borrow nothing, so there is nothing to hand back by default.
   */
  default void release(boolean recycle) {
  }

  /** One cell: one row (getIndex) and one column (getJumpCount). */
  default boolean isScalar() {
    return getIndex() == 1 && getJumpCount() == 1;
  }

  /** Cells of kind 6 hold a function node not evaluated yet. */
  default boolean isLazy() {
    return getDepth() == 6;
  }

  default boolean isStale() {
    return isDirty();
  }

  /** Whether the cursor already skips the cells the evaluation context filters out. */
  default boolean isFiltered() {
    return false;
  }

  @Override
  default PlaybackCursor lookup(EvalContext context) {
    return this;
  }

  @Override
  default ClipState resolve(EvalContext context) {
    return this;
  }

  @Override
  default void merge(EvalContext context, PlaybackCursor cursor) {
    // One kept cursor serves all positions; there is nothing to merge into it.
  }

  @Override
  default void bind(EvalContext context) {
    onAttach(context);
  }

  @Override
  default PlaybackCursor open(EvalContext context) {
    return this;
  }

  @Override
  default void apply(EvalContext context) {
    onAttach(context);
  }

  @Override
  default void setDisposable(boolean disposable) {
    // A kept cursor borrows nothing that its holder would release.
  }

  /** Cells of a sheet (kind 8) change when the sheet does; other cursors read fixed values. */
  default boolean isStatic() {
    return getDepth() != 8;
  }

  /** Not active any more: it cannot be read again as it is. */
  default boolean isReleased() {
    return !isActive();
  }

  /** A fresh cursor over the same cells for context. */
  default PlaybackCursor reopen(EvalContext context) {
    return withFilter(context);
  }
}
