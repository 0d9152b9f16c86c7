package unnamed;

public class CachedCursorWrapper extends WrappingCursor {
   public CellLayout layout;
   public Value cachedEnd;
   public Value cachedStart;

   public CachedCursorWrapper(PlaybackCursor base, CellLayout layout, EvalContext context) {
      super(base, context);
      this.layout = layout;
   }

   @Override
   public boolean isFramed() {
      return this.layout.isActive() && this.base.isFramed();
   }

   public CachedCursorWrapper(PlaybackCursor base, CellLayout layout, EvalContext context, Value cachedEnd) {
      super(base, context);
      this.layout = layout;
      this.cachedEnd = cachedEnd;
   }

   @Override
   public Value getLeftNode() {
      if (this.cachedEnd != null) {
         return this.cachedEnd;
      } else {
         Value node = this.base.getLeftNode();
         if (node != null) {
            this.cachedEnd = this.layout.wrapBoundary(node, true);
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
      return this.base.isInRange(row, column);
   }

   @Override
   public boolean isWritable() {
      return true;
   }

   @Override
   public Value getItem(int row, int column) {
      Value item = this.base.getItem(row, column);
      if (this.base.contains(item)) {
         if (this.cachedEnd == null) {
            this.cachedEnd = this.layout.wrapBoundary(item, false);
            this.cachedEnd.setShared(false);
         }

         item = this.cachedEnd;
      } else {
         item = this.layout.wrap(item);
      }

      return item;
   }

   @Override
   public PlaybackCursor createView(EvalContext context) {
      CellView view;
      if (this.base.getJumpCount() == 1) {
         view = new LinearCellView(this, this.cachedEnd, this.base.getFlags(), this.base.getPosition(), this.base.getIndex(), false);
      } else if (this.base.getIndex() == 1) {
         view = new LinearCellView(this, this.cachedEnd, this.base.getEndIndex(), this.base.getGroupCount(), this.base.getJumpCount(), true);
      } else {
         view = new GridCellView(this, this.cachedEnd, this.base.getEndIndex(), this.base.getFlags(), this.base.getGroupCount(), this.base.getPosition(), this.base.getJumpCount(), this.base.getIndex());
      }

      return new ViewCursor(this.withFilter(context), view, context);
   }

   @Override
   public boolean isSet(int index) {
      this.cachedStart = null;
      return this.base.isSet(index);
   }

   @Override
   public int getDepth() {
      return this.layout.depth();
   }

   @Override
   public boolean contains(Value value) {
      return value == this.cachedEnd;
   }

   @Override
   public PlaybackCursor withIndex(int index) {
      PlaybackCursor result;
      if (this.base.isExpanded()) {
         result = this;
      } else if (this.base.isCompact()) {
         result = new SingleLeafCursor(this.getItem(index, 0));
      } else {
         result = new CachedCursorWrapper(this.base.withIndex(index), this.layout, this.context, this.cachedEnd);
      }

      return result;
   }

   @Override
   public void setVisible(boolean visible) {
      this.layout.setShown(visible);
      this.base.setVisible(visible);
   }

   @Override
   public void bindContext(EvalContext context) {
      super.bindContext(context);
      this.layout.attach(this.context);
   }

   @Override
   public PlaybackCursor subset(int index) {
      PlaybackCursor result;
      if (this.base.isCompact()) {
         result = this;
      } else if (this.base.isExpanded()) {
         result = new SingleLeafCursor(this.getItem(0, index));
      } else {
         result = new CachedCursorWrapper(this.base.subset(index), this.layout, this.context, this.cachedEnd);
      }

      return result;
   }

   @Override
   public PlaybackCursor withFilter(EvalContext context) {
      return new CachedCursorWrapper(this.base.withFilter(context), (CellLayout)this.layout.copyFor(context), context, this.cachedEnd);
   }

   @Override
   public void reset() {
      this.base.reset();
   }

   @Override
   public Value getRoot() {
      if (this.cachedStart != null) {
         return this.cachedStart;
      } else {
         this.cachedStart = this.layout.wrap(this.base.getRoot());
         return this.cachedStart;
      }
   }

   @Override
   public boolean isValid() {
      this.cachedStart = null;
      return this.base.isValid();
   }

   @Override
   public Value getTail() {
      if (this.cachedEnd == null) {
         this.cachedEnd = this.layout.wrapBoundary(this.base.getTail(), false);
         this.cachedEnd.setShared(false);
      }

      return this.cachedEnd;
   }
}
