/*
 * Cursor wrapper that limits a base cursor's columns: reads and subsets at or beyond limit give
 * empty values. Row and column counts and the flat position come from the window fields rather
 * than from the base.
 */
package unnamed;

public abstract class BaseCellWrapper extends WindowedCursor {
   public int lastRow;
   public int lastCol;

   public BaseCellWrapper(PlaybackCursor base, int size) {
      super(base, size, false);
   }

   @Override
   public Value getItem(int row, int column) {
      Value item;
      // Columns at or beyond limit are never asked of the base and read as EmptyValue.INSTANCE.
      if (column < this.limit) {
         item = this.base.getItem(row, column);
      } else {
         item = EmptyValue.INSTANCE;
      }

      return item;
   }

   @Override
   public boolean isSet(int index) {
      // Splits a flat index using the base's getIndex as the row width; with width 4, index 9
      // becomes row 2, column 1.
      int count = this.base.getIndex();
      return this.isInRange(index / count, index % count);
   }

   @Override
   public PlaybackCursor withIndex(int index) {
      // The base's slice is resized to this window's column count.
      return CanvasUtil.resize(this.base.withIndex(index), this.columnCount);
   }

   @Override
   public int getIndex() {
      return this.columnCount;
   }

   @Override
   public int getJumpCount() {
      return this.rowCount;
   }

   @Override
   public PlaybackCursor subset(int index) {
      PlaybackCursor result;
      if (index < this.limit) {
         result = this.base.subset(index);
      } else {
         // Out-of-limit subsets become a dense array of EmptyValue sized by the base's depth and
         // jump count.
         result = new DenseArrayType(EmptyValue.INSTANCE, this.base.getDepth(), this.base.getJumpCount(), 1);
      }

      return result;
   }

   @Override
   public int getWidth() {
      // Flat position is row * columnCount + column; row 2, column 1 with 4 columns gives 9.
      return this.rowIndex * this.columnCount + this.columnIndex;
   }
}
