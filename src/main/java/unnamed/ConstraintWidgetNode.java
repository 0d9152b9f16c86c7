/*
 * Holds layout state for one widget cell: its origin, its line span and two memoized offsets.
 * computeOffset chooses a path from widget.rotation. For most values it measures the widget's line
 * range and subtracts an indent width. For 90, -90 and 255 it measures the column range that
 * starts at originX and covers maxSpan columns. Each path caches its raw width, and -1 means the
 * cache is empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class ConstraintWidgetNode {
   public CellState widget;
   public int ownerId;
   public int index;
   public HashMap tags;
   public DrawingEntry dimension;
   public int sizeFlags;
   public ConstraintWidgetNode leftNode;
   public ConstraintWidgetNode rightNode;
   public ArrayList children;
   public int originX;
   public int originY;
   public int maxSpan;
   public float weightValue = 0.0F;
   public boolean visited = false;
   public boolean measured = false;
   public boolean placed = false;
   public int lineCount = 1;
   public int spanStart = 0;
   public int spanEnd = 1;
   public int cachedStart = -1;
   public int cachedEnd = -1;
   public float bias;
   public StyleField leftAnchor;
   public StyleField rightAnchor;
   public CellHandle baselineAnchor;
   public LayoutRule layoutRule;
   public boolean locked = false;
   public boolean wrapped = false;
   public CellState matchWidget = null;
   public boolean visible = true;
   public CellState matchAnchor = null;
   public int flags = 0;

   public int computeOffset(Worksheet worksheet, CellState reference) {
      int fallbackStart = 0;
      int start;
      int offset;
      if(this.widget.rotation != 90 && this.widget.rotation != -90 && this.widget.rotation != 255) {
         if(this.cachedStart > -1) {
            offset = this.cachedStart;
         } else {
            this.cachedStart = 0;
            start = this.getStart();
            if(start < 0) {
               start = fallbackStart;
            }

            this.cachedStart = this.cachedStart + TextLayoutUtils.getIntRangeWidth(worksheet, start, Math.min(this.getEnd(), 16383));
            offset = this.cachedStart;
         }

         // The indent width is subtracted on every call and is not part of the cached value, so a
         // change of indent or font shows up without clearing cachedStart.
         offset = offset - (int) TextLayoutUtils.computeIndentWidth(this.widget.getIndent(), reference.getFont(), 1.0D);
      } else if(this.cachedEnd > -1) {
         offset = this.cachedEnd;
      } else {
         this.cachedEnd = 0;
         int x = this.originX;
         int span = this.maxSpan;
         // Example: originX 4 and maxSpan 2 measure the range 4 to 5.
         this.cachedEnd = TextLayoutUtils.getRangeAdvance(worksheet, x, x + span - 1) + 0;
         offset = this.cachedEnd;
      }

      return offset;
   }

    public boolean hasDimensionFlags() {
        CellState widget = this.widget;
        boolean result = false;
        if (widget != null && widget.dimensionInfo != null) {
            DimensionSet dimensions = widget.getDimensions();
            // True when any of entries 1, 4, 2 or 8 has a non-zero value. A missing widget or a
            // missing dimensionInfo gives false.
            if (dimensions.get(1).value != 0 || dimensions.get(4).value != 0 || dimensions.get(2).value != 0 || dimensions.get(8).value != 0) {
                result = true;
            }
        }
        return result;
    }

    public boolean hasBaseline() {
        return this.baselineAnchor != null && this.baselineAnchor.resolveStyle().getFont().getBaseline() != 0;
    }

   public boolean isMatchConstraint() {
      return widget != null && widget.rotation == 255;
   }

   public ConstraintWidgetNode() {
      this.maxSpan = 1;
      this.lineCount = 1;
      this.spanStart = 0;
      this.index = -1;
   }

   public ConstraintWidgetNode(int x, int y) {
      this.originX = x;
      this.originY = y;
      this.maxSpan = 1;
      this.lineCount = 1;
      this.spanStart = 0;
      this.index = -1;
   }

   public void setSpan(int span) {
      this.lineCount = span;
      // Clears only the start cache, so the next non-rotated computeOffset measures the new range.
      // cachedEnd depends on originX and maxSpan and is left as it is.
      this.cachedStart = -1;
   }

   public int getSpan() {
      return this.lineCount - this.spanStart;
   }

   public int getStart() {
      return this.originY + this.spanStart;
   }

   public int getEnd() {
      return this.originY + this.lineCount - 1;
   }

   public boolean isLocked()
   {
       // Only bit 0 of flags is tested; the locked field is not read here.
       return (this.flags & 1) == 1;
   }
}
