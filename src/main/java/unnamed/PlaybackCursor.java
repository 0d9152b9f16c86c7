package unnamed;

public interface PlaybackCursor {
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
}
