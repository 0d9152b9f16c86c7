/*
 * Merges two PlaybackCursors like a sorted merge, exposing whichever side's current element comes
 * first. Seeks through isSet or isInRange move both sides, isValid advances the current side, and
 * updateState then compares keys to set useLeft and rightValid, which getWidth, getMaxSize and
 * getPadding follow. Keys are widths when bothUnitsShared is set, otherwise maxSize then padding.
 * Bound getters combine both sides, while index, size and jump getters read the left side alone.
 */
package unnamed;

public class CompositeCursor2
  extends BinaryCursor
{
  /**
   * Fixed from the left cursor's shape and copied into every derived cursor; true selects width
   * keys and a LinearCellView, false selects size and padding keys and a GridCellView.
   */
  public boolean bothUnitsShared;
  
  public CompositeCursor2(PlaybackCursor paramPlaybackCursor1, PlaybackCursor paramPlaybackCursor2, Revertible paramRevertible, EvalContext paramEvalContext)
  {
    super(paramPlaybackCursor1, paramPlaybackCursor2, paramRevertible, paramEvalContext);
    bothUnitsShared = (left.isExpanded() || left.isSingleIndex());
  }
  
  public CompositeCursor2(PlaybackCursor paramPlaybackCursor1, PlaybackCursor paramPlaybackCursor2, CompositeCursor2 paramCompositeCursor2, EvalContext paramEvalContext)
  {
    // Derived cursors take the template's flag and origin and a copy of its operation for the new
    // context.
    super(paramPlaybackCursor1, paramPlaybackCursor2, paramCompositeCursor2.operation.copyFor(paramEvalContext), paramEvalContext);
    bothUnitsShared = paramCompositeCursor2.bothUnitsShared;
    origin = paramCompositeCursor2.origin;
  }
  
  @Override
  public PlaybackCursor getView(EvalContext paramEvalContext)
  {
    CellView localCursorBounds;
    if (bothUnitsShared) {
      localCursorBounds = new LinearCellView(this, origin, Math.min(left.getYPosition(), right.getYPosition()), Math.max(left.getVersion(), right.getVersion()), left.isExpanded() ? left.getIndex() : left.getJumpCount(), left.isSingleIndex());
    } else {
      localCursorBounds = new GridCellView(this, origin, Math.min(left.getEndIndex(), right.getEndIndex()), Math.min(left.getFlags(), right.getFlags()), Math.max(left.getGroupCount(), right.getGroupCount()), Math.max(left.getPosition(), right.getPosition()), left.getJumpCount(), left.getIndex());
    }
    return new ViewCursor(new CompositeCursor2(left, right, this, paramEvalContext), localCursorBounds, paramEvalContext);
  }
  
  @Override
  public boolean isActive()
  {
    return (left.isActive()) && (right.isActive());
  }
  
  @Override
  public int getFlags()
  {
    // The smallest non-negative value wins, a negative meaning that side has none: left 5 and
    // right 3 give 3, left 5 and right -1 give 5, and a negative left yields right's value
    // unchecked.
    int i = left.getFlags();
    if (i < 0) {
      return right.getFlags();
    }
    int j = right.getFlags();
    if ((j >= 0) && (j <= i)) {
      return j;
    }
    return i;
  }
  
  @Override
  public int getMaxSize()
  {
    PlaybackCursor localPlaybackCursor = this.useLeft ? left : right;
    return localPlaybackCursor.getMaxSize();
  }
  
  @Override
  public int getPosition()
  {
    return Math.max(left.getPosition(), right.getPosition());
  }
  
  @Override
  public int getGroupCount()
  {
    return Math.max(left.getGroupCount(), right.getGroupCount());
  }
  
  @Override
  public int getYPosition()
  {
    // Same smallest non-negative rule as getFlags.
    int i = left.getYPosition();
    if (i < 0) {
      return right.getYPosition();
    }
    int j = right.getYPosition();
    if ((j >= 0) && (j <= i)) {
      return j;
    }
    return i;
  }
  
  @Override
  public boolean isInRange(int paramInt1, int paramInt2)
  {
    // If the current side already sits at the requested maxSize and padding (the right side only
    // when rightValid), the seek succeeds without moving either cursor; otherwise the cache is
    // dropped and both sides seek.
    if (cachedValue != null)
    {
      if (useLeft ? (paramInt1 == left.getMaxSize()) && (paramInt2 == left.getPadding()) : (rightValid) && (paramInt1 == right.getMaxSize()) && (paramInt2 == right.getPadding())) {
        return true;
      }
      cachedValue = null;
    }
    leftMatch = left.isInRange(paramInt1, paramInt2);
    rightMatch = right.isInRange(paramInt1, paramInt2);
    return updateState();
  }
  
  @Override
  public int getJumpCount()
  {
    return left.getJumpCount();
  }
  
  @Override
  public boolean isSet(int paramInt)
  {
    if (cachedValue != null)
    {
      if (useLeft ? paramInt == left.getWidth() : (rightValid) && (paramInt == right.getWidth())) {
        return true;
      }
      cachedValue = null;
    }
    leftMatch = left.isSet(paramInt);
    rightMatch = right.isSet(paramInt);
    return updateState();
  }
  
  @Override
  public boolean isSingleIndex()
  {
    return left.isSingleIndex();
  }
  
  @Override
  public boolean isExpanded()
  {
    return left.isExpanded();
  }
  
  @Override
  public int getIndex()
  {
    return left.getIndex();
  }
  
  @Override
  public int getEndIndex()
  {
    // Same smallest non-negative rule as getFlags.
    int i = left.getEndIndex();
    if (i < 0) {
      return right.getEndIndex();
    }
    int j = right.getEndIndex();
    if ((j >= 0) && (j <= i)) {
      return j;
    }
    return i;
  }
  
  @Override
  public PlaybackCursor withIndex(int paramInt)
  {
    // The left cursor's shape decides: expanded returns this, single-index collapses to one leaf
    // from getItem(paramInt, 0), and anything else narrows both sides and recombines them with a
    // null context.
    if (left.isExpanded()) {
      return this;
    }
    if (left.isSingleIndex()) {
      return new SingleLeafCursor(getItem(paramInt, 0));
    }
    return new CompositeCursor2(left.withIndex(paramInt), right.withIndex(paramInt), this, null);
  }
  
  @Override
  public int getPadding()
  {
    PlaybackCursor localPlaybackCursor = this.useLeft ? left : right;
    return localPlaybackCursor.getPadding();
  }
  
  @Override
  public PlaybackCursor subset(int paramInt)
  {
    // Mirror of withIndex with the shape tests swapped, building the leaf from getItem(0,
    // paramInt).
    if (left.isSingleIndex()) {
      return this;
    }
    if (left.isExpanded()) {
      return new SingleLeafCursor(getItem(0, paramInt));
    }
    return new CompositeCursor2(left.subset(paramInt), right.subset(paramInt), this, null);
  }
  
  // Picks the side whose current element comes first; rightValid marks that the right side is on the same element.
  public final boolean updateState()
  {
    int j;
    if (leftMatch) {
      if (rightMatch)
      {
        int i;
        // Both matched, so keys decide: left maxSize 7 and right 4 give i = 3 and right leads;
        // maxSize 7 on both with paddings 2 and 2 give i = 0, a tie that left leads.
        if (bothUnitsShared)
        {
          i = left.getWidth();
          j = right.getWidth();
          i -= j;
        }
        else
        {
          i = left.getMaxSize();
          j = right.getMaxSize();
          i -= j;
          if (i == 0)
          {
            j = left.getPadding();
            int k = right.getPadding();
            i = j - k;
          }
        }
        if (i > 0)
        {
          useLeft = false;
          rightValid = true;
          return true;
        }
        useLeft = true;
        rightValid = (i == 0);
        return true;
      }
      // With one side matching it leads without comparing keys; with neither, false is returned
      // and useLeft and rightValid keep their old values.
      useLeft = true;
      rightValid = false;
      return true;
    }
    if (rightMatch)
    {
      useLeft = false;
      rightValid = true;
      return true;
    }
    return false;
  }
  
  @Override
  public PlaybackCursor withFilter(EvalContext paramEvalContext)
  {
    return new CompositeCursor2(left.withFilter(paramEvalContext), right.withFilter(paramEvalContext), this, paramEvalContext);
  }
  
  @Override
  public boolean isValid()
  {
    // After a reset the current side catches up: with left current and right still matched, left
    // seeks to right's width or size and padding, and the reverse when right is current; if the
    // other side had no match the merge ends with false.
    if (reset)
    {
      reset = false;
      cachedValue = null;
      if (useLeft)
      {
        if (rightMatch)
        {
          leftMatch = (bothUnitsShared ? left.isSet(right.getWidth()) : left.isInRange(right.getMaxSize(), right.getPadding()));
          return updateState();
        }
      }
      else if (leftMatch)
      {
        rightMatch = (bothUnitsShared ? right.isSet(left.getWidth()) : right.isInRange(left.getMaxSize(), left.getPadding()));
        return updateState();
      }
      return false;
    }
    cachedValue = null;
    // A plain step moves the current side, and on a tie the right side too, so both leave the
    // shared element together.
    if (useLeft)
    {
      leftMatch = left.isValid();
      if (rightValid) {
        rightMatch = right.isValid();
      }
      return updateState();
    }
    if (rightValid)
    {
      rightMatch = right.isValid();
      return updateState();
    }
    return false;
  }
  
  @Override
  public int getSize()
  {
    return left.getSize();
  }
  
  @Override
  public int getVersion()
  {
    return Math.max(left.getVersion(), right.getVersion());
  }
  
  @Override
  public int getWidth()
  {
    PlaybackCursor localPlaybackCursor = this.useLeft ? left : right;
    return localPlaybackCursor.getWidth();
  }
}
