/*
 * Cursor that passes a source cursor's values through a ValueTransform. Two values are cached:
 * cachedEnd, the evaluated tail or left node, which is shared across reads and handed on to
 * derived wrappers; and cachedStart, the transformed root, which is cleared whenever isInRange,
 * isSet or isValid is called on the source. The derived cursors made by withIndex, subset and
 * withFilter wrap the matching source cursor with the same layout (a copy, for withFilter) and the
 * current cachedEnd.
 */
package unnamed;

public class CachedCursorWrapper extends BaseCursor {
   public ValueTransform layout;
   /**
    * Filled once by whichever of getLeftNode, getItem or getTail needs it first, marked not
    * shared, then reused by all three.
    */
   public Value cachedEnd;
   /**
    * Transformed root, dropped on every position check so that getRoot recomputes it after the
    * source may have moved.
    */
   public Value cachedStart;

   public CachedCursorWrapper(PlaybackCursor source, ValueTransform layout, EvalContext context) {
      super(source, context);
      this.layout = layout;
   }

   @Override
   public boolean isFramed() {
      // Framed only while the layout is selected and the source is framed as well.
      return this.layout.isSelected() && this.source.isFramed();
   }

   public CachedCursorWrapper(PlaybackCursor source, ValueTransform layout, EvalContext context, Value cachedEnd) {
      super(source, context);
      this.layout = layout;
      this.cachedEnd = cachedEnd;
   }

   @Override
   public Value getLeftNode() {
      // Evaluates with flag true; a null left node returns null and caches nothing. If evaluate
      // yields null, nothing is stored and the next call tries again.
      if (this.cachedEnd != null) {
         return this.cachedEnd;
      } else {
         Value node = this.source.getLeftNode();
         if (node != null) {
            this.cachedEnd = this.layout.evaluate(node, true);
            if (this.cachedEnd != null) {
               this.cachedEnd.setShared(false);
            }

            node = this.cachedEnd;
         } else {
            node = null;
         }

         return node;
      }
   }

   @Override
   public boolean isInRange(int row, int column) {
      this.cachedStart = null;
      return this.source.isInRange(row, column);
   }

   @Override
   public boolean isWritable() {
      return true;
   }

   @Override
   public Value getItem(int row, int column) {
      Value item = this.source.getItem(row, column);
      // Items that the source recognises are replaced by the single cached evaluated value; any
      // other item is transformed on its own through apply.
      if (this.source.contains(item)) {
         if (this.cachedEnd == null) {
            this.cachedEnd = this.layout.evaluate(item, false);
            this.cachedEnd.setShared(false);
         }

         item = this.cachedEnd;
      } else {
         item = this.layout.apply(item);
      }

      return item;
   }

   @Override
   public PlaybackCursor getView(EvalContext context) {
      CellView view;
      // One jump gives a non-transposed linear view; an index count of 1 gives a linear view built
      // from the end index and group count with the true flag; anything else gives a full grid
      // view.
      if (this.source.getJumpCount() == 1) {
         view = new LinearCellView(this, this.cachedEnd, this.source.getFlags(), this.source.getPosition(), this.source.getIndex(), false);
      } else if (this.source.getIndex() == 1) {
         view = new LinearCellView(this, this.cachedEnd, this.source.getEndIndex(), this.source.getGroupCount(), this.source.getJumpCount(), true);
      } else {
         view = new GridCellView(this, this.cachedEnd, this.source.getEndIndex(), this.source.getFlags(), this.source.getGroupCount(), this.source.getPosition(), this.source.getJumpCount(), this.source.getIndex());
      }

      // The view wraps a filtered copy of this wrapper, not this wrapper itself.
      return new ViewCursor(this.withFilter(context), view, context);
   }

   @Override
   public boolean isSet(int index) {
      this.cachedStart = null;
      return this.source.isSet(index);
   }

   @Override
   public int getDepth() {
      return this.layout.getType();
   }

   @Override
   public boolean contains(Value value) {
      // Identity comparison, so only the exact cached object counts as contained.
      return value == this.cachedEnd;
   }

   @Override
   public PlaybackCursor withIndex(int index) {
      PlaybackCursor result;
      // An expanded source returns this wrapper; a single-index source yields a leaf for item
      // (index, 0). subset below swaps these two roles and uses item (0, index).
      if (this.source.isExpanded()) {
         result = this;
      } else if (this.source.isSingleIndex()) {
         result = new SingleLeafCursor(this.getItem(index, 0));
      } else {
         result = new CachedCursorWrapper(this.source.withIndex(index), this.layout, this.context, this.cachedEnd);
      }

      return result;
   }

   @Override
   public void setVisible(boolean visible) {
      this.layout.setSelected(visible);
      this.source.setVisible(visible);
   }

   @Override
   public void onAttach(EvalContext context) {
      super.onAttach(context);
      // Runs after super.onAttach, so the layout moves to the context as it stands once that call
      // has finished.
      this.layout.moveTo(this.context);
   }

   @Override
   public PlaybackCursor subset(int index) {
      PlaybackCursor result;
      if (this.source.isSingleIndex()) {
         result = this;
      } else if (this.source.isExpanded()) {
         result = new SingleLeafCursor(this.getItem(0, index));
      } else {
         result = new CachedCursorWrapper(this.source.subset(index), this.layout, this.context, this.cachedEnd);
      }

      return result;
   }

   @Override
   public PlaybackCursor withFilter(EvalContext context) {
      // The layout is copied for the new context, so the filtered wrapper does not share layout
      // state, but it still starts with this cachedEnd.
      return new CachedCursorWrapper(this.source.withFilter(context), (ValueTransform)this.layout.copyFor(context), context, this.cachedEnd);
   }

   @Override
   public void reset() {
      this.source.reset();
   }

   @Override
   public Value getRoot() {
      if (this.cachedStart != null) {
         return this.cachedStart;
      } else {
         this.cachedStart = this.layout.apply(this.source.getRoot());
         return this.cachedStart;
      }
   }

   @Override
   public boolean isValid() {
      this.cachedStart = null;
      return this.source.isValid();
   }

   @Override
   public Value getTail() {
      // Evaluates the source tail with flag false, unlike getLeftNode, which uses true.
      if (this.cachedEnd == null) {
         this.cachedEnd = this.layout.evaluate(this.source.getTail(), false);
         this.cachedEnd.setShared(false);
      }

      return this.cachedEnd;
   }
}
