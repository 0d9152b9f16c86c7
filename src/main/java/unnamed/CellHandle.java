/*
 * Reads and writes one worksheet cell through its row's storage: cellData holds the record,
 * cellIndex its slot, and checkValid re-finds the slot before most reads when autoRefresh is set.
 * Value writes end in setRawValue or putCell variants, which first release the old shared text or
 * formula entry and afterwards notify the change tracker; formula writes keep sheet.cellStore in
 * step, and array formulas are unrolled by updateArrayFormula before a master changes. Styles
 * resolve through the cell's index, the row owner, the column and the workbook default, and
 * changes are registered in the workbook's CellFormatTable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * This is a handle on one cell: the sheet, the row's table, the slot index in the row, and a Cell
 * record. With autoRefresh, accessors call checkValid first, which re-finds the slot by column and
 * re-reads the record.
 */
public class CellHandle {
   public Worksheet sheet;
   public CellTable cells;
   /**
    * Slot of the cell inside its row; checkValid and relocate rewrite it after the row shifts, and
    * putCell and setStyleAt write through it, so it must be current before any write.
    */
   public int cellIndex;
   /**
    * With autoRefresh, checkValid hands this buffer to fetchCell and keeps what comes back, so its
    * contents can change on every refresh.
    */
   public Cell cellData;
   /**
    * When false, checkValid still relocates the slot but keeps the record as it stands.
    */
   public boolean autoRefresh = true;

   /**
    * autoRefresh ends up true only when fetchCell returned the buffer passed to it.
    */
   public CellHandle(CellTable table, int index) {
      this.cells = table;
      this.sheet = table.sheet;
      this.cellIndex = index;
      Cell ref = new Cell();
      this.cellData = this.cells.row.fetchCell(index, ref, 7);
      // the cell is live only when the row filled in our own buffer
      this.autoRefresh = this.cellData == ref;
   }

   /**
    * Used for records already fetched, as wrap does; the caller decides whether checkValid
    * re-reads them.
    */
   public CellHandle(CellTable table, int index, Cell cell, boolean refresh) {
      this.cells = table;
      this.sheet = table.sheet;
      this.cellData = cell;
      this.cellIndex = index;
      this.autoRefresh = refresh;
   }

   /** Stops reading the cell back from its row: it keeps the data it holds now. */
   public void detach() {
      this.autoRefresh = false;
   }

   /** The stored cell of a row as a CellHandle. */
   private static CellHandle wrap(CellTable row, Cell cell) {
      // refresh is false, so the handle never re-reads its record and later reads see only what
      // was written through it.
      return new CellHandle(row, cell.index, cell, false);
   }

   @Override
   public int hashCode() {
      // The row goes above bit 16 and the column below it. Row 3, column 2 gives 196610, plus the
      // sheet hash. Equal cells share sheet, row and column, so they hash alike.
      return this.sheet.hashCode() + (this.getRowIndex() << 16 | this.cellData.column);
   }

   @Override
   public boolean equals(Object o) {
      if (o == this) {
         return true;
      }

      if (!(o instanceof CellHandle)) {
         return false;
      }

      // Delegating keeps equals in step with hashCode: both depend on sheet, row and column only,
      // never on cellIndex or autoRefresh.
      return this.isSameCell((CellHandle)o);
   }

   public String getCellName() {
      int rowx = this.getRowIndex();
      short colx = this.cellData.column;
      // Row 0, column 27 gives "AB1".
      return CellFormatter.toCellName(rowx, colx);
   }

   /**
    * This uses the same order as getStyle, except that the rowIndex argument stands in for the row
    * owner index.
    */
   public static CellState styleForIndex(Worksheet sheet, int rowIndex, Cell cell) {
      int resolved;
      if (cell.styleIndex < 0) {
         if (rowIndex < 0) {
            rowIndex = sheet.getStyleIndexForColumn(cell.column);
            // With no row index given, the column style is tried; with none there either, the
            // default row is returned without any index lookup.
            if (rowIndex < 0) {
               return sheet.context.workbook.getDefaultRow();
            }
         }

         // Example: cell index -1 and rowIndex 20 give style 20 without looking at the column.
         resolved = rowIndex;
      } else {
         resolved = cell.styleIndex;
      }

      return sheet.context.workbook.getRowOrDefault(resolved);
   }

   public String getTextValue() {
      return getText(this.sheet, this.cells.row, this.cellData);
   }

   /**
    * The record is resolved for the value, but the style comes from the unresolved cell. Type 0
    * gives "", 3 gives its string and 4 gives the stored String. Everything else is calculated and
    * formatted.
    */
   public static String getText(Worksheet sheet, StoredRow rowCursor, Cell cell) {
      Cell ref = cell.resolved();
      int type = ref.type;
      // Types 0, 3 and 4 are read off the resolved record directly; every other type, numbers and
      // booleans included, goes through calculate and formatResult, which turns a null result into
      // an empty string.
      if (type != 0) {
         if (type != 3) {
            if (type != 4) {
               return formatResult(calculate(ref, sheet.context.workbook.workbookSettings.calcSettings.engine.calcContext, getStyle(sheet, rowCursor, cell), sheet));
            }

            return (String)ref.value;
         }

         StringTable stringTable = sheet.context.workbook.workbookSettings.calcSettings.engine.calcContext.stringTable;
         String txt = ref.getString();
         if (stringTable == null) {
            throw new NullPointerException();
         }

         return txt;
      }

      return "";
   }

   public static String getFormattedText(Worksheet sheet, StoredRow rowCursor, Cell cell, int width, boolean padded) {
      Cell ref = cell.resolved();
      int type = ref.type;
      if (type == 0) {
         return "";
      }

      if (type == 3) {
         StringTable stringTable = sheet.context.workbook.workbookSettings.calcSettings.engine.calcContext.stringTable;
         String txt = ref.getString();
         if (stringTable == null) {
            throw new NullPointerException();
         }

         return txt;
      }

      // Unlike getText, type 4 is not returned as stored here: it also goes through calculate with
      // hint 18 and is shaped to width by formatResultAt.
      return formatResultAt(calculate(ref, sheet.context.workbook.workbookSettings.calcSettings.engine.calcContext, getStyle(sheet, rowCursor, cell), sheet), width, padded);
   }

   /**
    * Rows count as the same when the row objects are identical or their indexes match. Index and
    * autoRefresh are ignored.
    */
   public boolean isSameCell(CellHandle item) {
      // Identity, sheet and column are tested first; the row is compared last, by object and then
      // by rowIndex, so handles from different row objects of the same row still match.
      return item == this
         ? true
         : this.sheet == item.sheet && item.cellData.column == this.cellData.column && (item.cells.row == this.cells.row || item.getRowIndex() == this.getRowIndex());
   }

   /**
    * The value from indexOfCell is used as the style index, and lookup falls back through owner,
    * column and default.
    */
   public static CellState getStyleAt(Worksheet sheet, StoredRow rowCursor, int colIdx) {
      // indexOfCell gives the first candidate; a negative one falls back to the row owner, then to
      // the column found through columnAt.
      int pos = rowCursor.indexOfCell(colIdx);
      if (pos < 0) {
         pos = CellTable.getOwnerIndex(rowCursor);
         if (pos < 0) {
            pos = sheet.getStyleIndexForColumn(rowCursor.columnAt(colIdx));
            if (pos < 0) {
               return sheet.context.workbook.getDefaultRow();
            }
         }
      }

      // Any non-negative index found is looked up through getRowOrDefault.
      return sheet.context.workbook.getRowOrDefault(pos);
   }

   /**
    * A negative rowIndex falls back to the column metrics and then to 15.
    */
   public static int resolveStyleIndex(Worksheet sheet, int rowIndex, int colIndex) {
      if (rowIndex < 0) {
         rowIndex = sheet.columnMetrics.styleIndexAt(colIndex);
         if (rowIndex < 0) {
            // 15 is the default cell format among the 16 built-ins CellFormatTable starts with.
            return 15;
         }
      }

      return rowIndex;
   }

   /**
    * This always returns a new CellState, so callers may change it freely. The alignment steps may
    * return yet another object.
    */
   public static CellState buildStyle(Worksheet sheet, CellTable contextTable, Cell cell, int targetIndex, boolean applyH) {
      Workbook2 wb = sheet.context.workbook;
      // A new object is filled from the resolved style, so the table entry it came from is never
      // touched.
      CellState fresh = new CellState(wb);
      CellState key = getStyle(sheet, contextTable.row, cell);
      fresh.copyFrom(key, null);
      if (applyH) {
         // false goes in the position where getFormatStyle passes out.shared, since fresh is
         // already private; 0..1048575 and 0..16383 are passed as row and column limits, and
         // targetIndex goes only to the vertical step.
         CellState tmp = sheet.alignStyleHorizontal(fresh, contextTable.row.rowIndex(), cell.column, 0, 1048575, false, contextTable.table.styleInfo);
         fresh = sheet.alignStyleVertical(tmp, contextTable.row, cell.column, targetIndex, 0, 16383, false);
      }

      return fresh;
   }

   public void refreshIfStale() {
      if (this.autoRefresh) {
         this.checkValid();
      } else if (this.cellData.styleIndex < 0) {
         this.cells.row.reindex();
      }
   }

   /**
    * The style index is taken from the first non-negative of these: the cell's own index, the row
    * owner index, then the column style. If none is found, the workbook default is used.
    */
   public static CellState getStyle(Worksheet sheet, StoredRow rowCursor, Cell cell) {
      int pos = cell.styleIndex;
      if (pos < 0) {
         // Example: styleIndex 22 gives style 22; styleIndex -1 with row owner 30 gives style 30
         // whatever the column style.
         pos = CellTable.getOwnerIndex(rowCursor);
         if (pos < 0) {
            pos = sheet.getStyleIndexForColumn(cell.column);
            if (pos < 0) {
               return sheet.context.workbook.getDefaultRow();
            }
         }
      }

      return sheet.context.workbook.getRowOrDefault(pos);
   }

   public static int keyHigh(long key) {
      // An arithmetic shift, so a packed high of -1 comes back as -1; 8590131205 gives 2.
      return (int)(key >> 32);
   }

   public static int keyMid(long key) {
      // Masked to 16 bits, so the result is 0..65535; 8590131205 gives 3.
      return (int)(key >> 16 & 0xffffL);
   }

   public static int keyLow(long key) {
      // Masked to 16 bits as well; 8590131205 gives 5.
      return (int)(key & 0xffffL);
   }

   /**
    * high goes in bits 32..63, mid in 16..31 and low in 0..15. packKey(5, 2, 3) is 8590131205,
    * which splits back into 2, 3 and 5. This round trip holds for low 0..65535 and mid 0..32767.
    */
   public static long packKey(int low, int high, int mid) {
      return mid << 16 | (long)high << 32 | low;
   }

   /**
    * Numbers are returned as dates only when the style's isBoolStyle is true and the value is at
    * least 0. Negative numbers stay numeric.
    */
   public Object getValue() {
      // No checkValid here; getObjectValue runs refreshIfStale first. Type 1 holds a Double, type
      // 6 an Integer, type 3 is read through getString, and any other type returns the resolved
      // record's value object as it is.
      Cell ref = this.cellData.resolved();
      int type = ref.type;
      if (type != 1) {
         if (type != 3) {
            if (type != 6) {
               return ref.value;
            }

            // Example: Integer 45000 under a date style becomes a DateTimeValue, with the
            // workbook's date1904 setting passed to the converter; -1 stays an Integer.
            if (this.resolveStyle().isDateStyle()) {
               int value = (Integer)ref.value;
               if (value >= 0) {
                  return DateSerialConverter.toDateTime(value, this.sheet.context.workbook.workbookSettings.calcSettings.date1904);
               }
            }

            return ref.value;
         }

         return ref.getString();
      }

      if (this.resolveStyle().isDateStyle()) {
         double valuex = (Double)ref.value;
         if (valuex >= 0.0) {
            return DateSerialConverter.toDateTime(valuex, this.sheet.context.workbook.workbookSettings.calcSettings.date1904);
         }
      }

      return ref.value;
   }

   public boolean hasFormula() {
      // Reads the record as it stands; isFormulaCell is the variant that refreshes first.
      return this.cellData.type == 5;
   }

   public boolean isFormulaCell() {
      if (this.autoRefresh) {
         this.checkValid();
      }

      return this.cellData.type == 5;
   }

   public boolean isValueMarked() {
      return this.cellData.isMarked();
   }

   /**
    * This throws code 7 when the row is gone or the column is no longer found, and stores the
    * relocated index. The record is re-read only with autoRefresh. A negative index at entry skips
    * the lookup.
    */
   public void checkValid() {
      // A negative rowState means the row itself is gone; this is checked before any slot lookup.
      if (this.cells.row.rowState() < 0) {
         throw new BiffException(7, MathStringHelpers.newBuilder("Cell's row has been removed: ").append(this.getCellName()).toString());
      } else {
         int index = this.cellIndex;
         if (index > -1) {
            // relocateColumn takes the stored column and the old slot and returns the current
            // slot, negative when the column is no longer in the row.
            index = this.cells.row.relocateColumn(this.cellData.column, index);
            this.cellIndex = index;
            if (index < 0) {
               // cellIndex already holds the negative value when this throws.
               throw new BiffException(7, MathStringHelpers.newBuilder("Cell has been removed: ").append(this.getCellName()).toString());
            }

            if (this.autoRefresh) {
               this.cellData = this.cells.row.fetchCell(index, this.cellData, 7);
            }
         }
      }
   }

   /**
    * Like checkValid, but this never re-reads the record and always relocates.
    */
   public void relocate() {
      if (this.cells.row.rowState() < 0) {
         throw new BiffException(7, MathStringHelpers.newBuilder("Cell's row has been removed: ").append(this.getCellName()).toString());
      } else {
         // cellData is left untouched, so data written into it and not yet read back is kept.
         this.cellIndex = this.cells.row.relocateColumn(this.cellData.column, this.cellIndex);
         if (this.cellIndex < 0) {
            throw new BiffException(7, MathStringHelpers.newBuilder("Cell has been removed: ").append(this.getCellName()).toString());
         }
      }
   }

   /**
    * The null check comes before the type check, so an empty value reports "no data". Accepted
    * types are 1, 6, and formulas whose cached result is 1 or 6, and everything else throws.
    */
   public DateTimeValue getDateValue() {
      if (this.autoRefresh) {
         this.checkValid();
      }

      // Unlike the numeric getters, this reads the raw record rather than resolved(), so a formula
      // is seen as type 5 and its cached result is used.
      Cell data = this.cellData;
      Object valueObj = data.value;
      if (valueObj == null) {
         throw new BiffException(7, MathStringHelpers.newBuilder("Cell contains no data in Cell ").append(this.getCellName()).toString());
      } else {
         int type = data.type;
         if (type == 0) {
            throw new BiffException(7, MathStringHelpers.newBuilder("Cell contains no data in Cell ").append(this.getCellName()).toString());
         } else {
            switch(type) {
            case 1:
               // A plain number is converted directly, whatever the cell's style.
               double serial = (Double)valueObj;
               return DateSerialConverter.toDateTime(serial, this.sheet.context.workbook.workbookSettings.calcSettings.date1904);
            case 5:
               FormulaCellValue fcv = (FormulaCellValue)valueObj;
               int formulaValueType = fcv.valueType;
               if (formulaValueType == 1) {
                  double formulaSerial = (Double)fcv.value;
                  return DateSerialConverter.toDateTime(formulaSerial, this.sheet.context.workbook.workbookSettings.calcSettings.date1904);
               }

               if (formulaValueType == 6) {
                  // Integer results are widened through CanvasUtil.intToDouble before conversion,
                  // so 45000 is treated like 45000.0.
                  double formulaSerial = CanvasUtil.intToDouble((Integer)fcv.value);
                  return DateSerialConverter.toDateTime(formulaSerial, this.sheet.context.workbook.workbookSettings.calcSettings.date1904);
               }
               break;
            case 6:
               double serialx = CanvasUtil.intToDouble((Integer)valueObj);
               return DateSerialConverter.toDateTime(serialx, this.sheet.context.workbook.workbookSettings.calcSettings.date1904);
            }

            // Reached by a formula whose cached type is neither 1 nor 6, and by every other
            // non-empty type such as 2, 3 and 4.
            throw new BiffException(7, MathStringHelpers.newBuilder("Not a DateTime value in Cell ").append(this.getCellName()).toString());
         }
      }
   }

   public double getDoubleValue() {
      if (this.autoRefresh) {
         this.checkValid();
      }

      Cell ref = this.cellData.resolved();
      int type = ref.type;
      // The type is tested on the resolved record; type 0 is not treated apart, so an empty cell
      // reports not numeric, with the sheet name in the message, as in "Sheet1!B3".
      if (type != 1) {
         if (type != 6) {
            throw new BiffException(7, MathStringHelpers.newBuilder("Not a numeric value in Cell ").append(this.sheet.context.name).append("!").append(this.getCellName()).toString());
         }

         // Integer values are widened, so 7 gives 7.0.
         return ((Integer)ref.value).intValue();
      }

      return (Double)ref.value;
   }

   /**
    * Type 6 is returned as stored. Type 1 must lie within the int range and is then rounded.
    */
   public int getIntValue() {
      if (this.autoRefresh) {
         this.checkValid();
      }

      Cell ref = this.cellData.resolved();
      int type = ref.type;
      // An empty cell gets its own message here, unlike in getDoubleValue.
      if (type == 0) {
         throw new BiffException(7, MathStringHelpers.newBuilder("Cell contains no data in Cell ").append(this.getCellName()).toString());
      }

      if (type != 1) {
         if (type != 6) {
            throw new BiffException(7, MathStringHelpers.newBuilder("Not a numeric value in Cell ").append(this.sheet.context.name).append("!").append(this.getCellName()).toString());
         }

         // An Integer record is returned without any range check.
         return (Integer)ref.value;
      }

      double value = (Double)ref.value;
      // The negated comparisons reject NaN as well as out-of-range values.
      if (!(value <= 2.147483647E09) || !(value >= -2.147483648E09)) {
         throw new BiffException(7, "Cell value type is double , but the value is out of integer range.");
      }

      // Example: 3.0 returns 3, while 3e9 fails the range test above.
      return MathUtil.round(value);
   }

   /**
    * Type 2 is accepted directly, and a formula only when its cached result type is 2.
    */
   public boolean getBoolValue() {
      if (this.autoRefresh) {
         this.checkValid();
      }

      Cell data = this.cellData;
      int type = data.type;
      if (type == 0) {
         throw new BiffException(7, MathStringHelpers.newBuilder("Cell contains no datain in Cell").append(this.getCellName()).toString());
      }

      Object value;
      if (type != 2) {
         FormulaCellValue fv;
         // fv is assigned only when type is 5, because of short-circuit evaluation, so a
         // non-formula cell never reaches the cast.
         if (type != 5 || (fv = (FormulaCellValue)data.value).valueType != 2) {
            throw new BiffException(7, MathStringHelpers.newBuilder("Cell value type is not booleanin Cell").append(this.getCellName()).toString());
         }

         // A formula yields its cached Boolean; a plain boolean cell yields its stored Boolean.
         value = fv.value;
      } else {
         value = data.value;
      }

      return (Boolean)value;
   }

   /**
    * When isSharedString is false there is one run holding the whole text. Otherwise there is one
    * run per split item, with its override font or the plain style font.
    */
   public ArrayList getRichTextRuns() {
      ArrayList runs = new ArrayList<>();
      // getFreshStyle runs checkValid even without autoRefresh and returns an aligned private
      // copy, so the fonts taken from it are not the table's objects.
      CellState plain = this.getFreshStyle();
      if (!this.isSharedString()) {
         TextToken tt = new TextToken();
         tt.text = this.getTextValue();
         FontState font = plain.font;
         tt.font = font;
         if (font != null) {
            font.cache = null;
         }

         runs.add(tt);
         runs.size();
      } else {
         RichText rt = (RichText)this.cellData.value;
         // The text length and the resolved style's font go to splitItems, which gives ItemNode
         // runs with start, length and an optional font override.
         ArrayList splitItems = rt.splitItems(this.sheet.context.workbook, this.getTextValue().length(), this.resolveStyle().getFont());

         for(int i = 0; i < splitItems.size(); ++i) {
            ItemNode item = (ItemNode)splitItems.get(i);
            TextToken tt = new TextToken();
            // Example: start 3 and length 4 take characters 3 to 6 of the stored text.
            tt.text = rt.text.substring(item.start, item.length + item.start);
            FontState font;
            if (item.fontOverride == null) {
               font = plain.getFont();
            } else {
               // An override is turned into a FontState through resolveFont.
               font = item.resolveFont();
            }

            tt.font = font;
            font.cache = null;
            runs.add(tt);
            runs.size();
         }
      }

      return runs;
   }

   /**
    * The type sets the hint passed to the format: 1 gives 14, 2 gives 3, 6 gives 9, and others 18.
    * Empty cells give null, and type 3 yields its string as result code 1. Outside compat mode a
    * numeric zero takes the zero-section path.
    */
   public static FormulaResult calculate(Cell cell, LogEvent evt, CellState state, Worksheet sheet) {
      boolean out;
      int resultHint;
      switch(cell.type) {
      case 0:
         // An empty record gives no result, which formatResult and formatWithStyle turn into "".
         return null;
      case 1:
         // The Double is unboxed before comparing, so -0.0 also counts as zero.
         out = !sheet.context.isCompatMode() && (Double)cell.value == 0.0;
         resultHint = 14;
         break;
      case 2:
         out = false;
         resultHint = 3;
         break;
      case 3:
         FormulaResult result = new FormulaResult();
         StringTable stringTable = evt.stringTable;
         result.set(1, cell.getString());
         return result;
      case 6:
         // Integer zero follows the same rule as Double zero, with hint 9.
         out = !sheet.context.isCompatMode() && (Integer)cell.value == 0;
         resultHint = 9;
         break;
      default:
         out = false;
         // Any other type, stored text included, uses hint 18 and the normal path.
         resultHint = 18;
      }

      if (out) {
         // zero values use the third section of a format with two semicolons
         String fmt = state.numberFormat;
         if (fmt != null) {
            int semiIndex = fmt.indexOf(59);
            // The format needs at least two ';', for example "0;-0;0.0". Only a three-range
            // piecewise format whose third range has kind 6, or kind 1 with value 0, is evaluated.
            // Anything else returns null, which the format helpers turn into "".
            if (semiIndex > -1 && fmt.indexOf(59, semiIndex + 1) > 0) {
               FormulaEngine formula = sheet.context.workbook.workbookSettings.calcSettings.engine;
               // resolveFormat gives the style's FormatPart; only type 6 is handled as piecewise
               // here.
               FormatPart part = formula.resolveFormat(state);
               if (part.getType() == 6) {
                  PiecewiseFunction piecewise = (PiecewiseFunction)part;
                  ScaleOption[] segs = piecewise.ranges;
                  if (segs.length == 3
                     && (segs[2].kind == 6 || segs[2].kind == 1 && segs[2].value == 0.0)) {
                     // The third piece is evaluated with hint 9 and value 0, the same hint Integer
                     // values use below.
                     return piecewise.pieces[2].evaluate(formula.calcContext, 9, 0);
                  }
               }
            }
         }

         return null;
      } else {
         // Normal path: the style's format evaluates the value with the hint chosen above, for
         // example a Double with 14 or a boolean with 3.
         return sheet.context.workbook.workbookSettings.calcSettings.engine.resolveFormat(state).evaluate(evt, resultHint, cell.value);
      }
   }

   /**
    * shared means out.style is still the registry's object. Each step that changes it first swaps
    * in a private copy and clears the flag.
    */
   public CellFormatState getFormatStyle(boolean horizontal, boolean applyBorders) {
      if (this.autoRefresh) {
         this.checkValid();
      }

      CellFormatState out = new CellFormatState();
      out.cell = this;
      // The table entry itself is taken, so shared stays true until some step swaps in a copy.
      out.style = this.sheet.context.workbook.cellFormatTable.styleAt(this.getStyleIndex());
      if (horizontal) {
         // out.shared tells the helper whether it must copy before changing; a returned object
         // that differs from out.style is therefore treated as private.
         CellState alignStyled = this.sheet.alignStyleHorizontal(out.style, this.cells.row.rowIndex(), this.cellData.column, 0, 1048575, out.shared, this.cells.table.styleInfo);
         if (alignStyled != out.style) {
            out.style = alignStyled;
            out.shared = false;
         }

         // The vertical step runs on the horizontal step's result with -1 for the target index,
         // where buildStyle passes its targetIndex.
         CellState vAlignedStyle = this.sheet.alignStyleVertical(out.style, this.cells.row, this.cellData.column, -1, 0, 16383, out.shared);
         if (vAlignedStyle != out.style) {
            out.style = vAlignedStyle;
            out.shared = false;
         }
      }

      if (applyBorders) {
         MergedRegion merged = this.getMergedRegion();
         // A cell outside every merged region skips the border copy.
         if (merged != null) {
            int w = merged.columnSpan();
            // Single-cell regions are skipped. For larger ones, sides 2 and 8 come from the
            // region's last cell when that cell has borders.
            if (merged.rowSpan() * w != 1) {
               CellRange bmm = merged.range;
               // lastRow and lastColumn give the bottom-right cell of the region, fetched with the
               // create flag set.
               CellHandle lower = this.sheet.getCell(bmm.lastRow, bmm.lastColumn, true);
               if (lower != null) {
                  CellState styleState = lower.resolveStyle();
                  if (styleState.hasBorders()) {
                     if (out.shared) {
                        // Copy-on-write: the table's object is cloned before its borders change.
                        CellState original = out.style;
                        (out.style = new CellState(this.sheet.context.workbook)).copyFrom(original, null);
                        out.shared = false;
                     }

                     // Only sides 2 and 8 are taken from the last cell; the other sides keep this
                     // cell's values.
                     out.style.getBorders().getSide(2).copyFrom(styleState.getBorders().getSide(2));
                     out.style.getBorders().getSide(8).copyFrom(styleState.getBorders().getSide(8));
                  }
               }
            }
         }
      }

      // Formatting rules run last, on top of alignment and merged borders, with the number-format
      // stage on and no evaluation context.
      this.applyFormatRules(out, true, null);
      return out;
   }

   /**
    * Display-only sheets show formula text for type 5 cells instead of a computed value. Fonts are
    * copied into new FontState objects.
    */
   public ArrayList getDisplayRuns(LogEvent eval, CellState sx) {
      ArrayList runs = new ArrayList<>();
      if (!this.isSharedString()) {
         TextToken tt = new TextToken();
         String rendered;
         if (this.sheet.context.isDisplayOnly()) {
            Cell tmp = this.cellData;
            // Display-only sheets render the stored record without calculating: formulas as their
            // text, other types through toDisplayString.
            rendered = tmp.type == 5 ? this.getFormulaText() : tmp.toDisplayString(true, this.sheet.context.workbook.workbookSettings.calcSettings);
         } else {
            // Otherwise the resolved value is calculated with the given event and style, then laid
            // out by formatWithStyle with eval.measurer.
            rendered = formatWithStyle(calculate(this.cellData.resolved(), eval, sx, this.sheet), eval.measurer, sx);
         }

         tt.text = rendered;
         FontState fontInfo = sx.font;
         // The run gets a new FontState copied from sx's font, so it can be changed without
         // touching sx; a null font leaves the run without one.
         if (fontInfo != null) {
            (tt.font = new FontState(this.sheet.context.workbook, null, false)).copyFrom(fontInfo, null);
         }

         runs.add(tt);
         runs.size();
      } else {
         RichText rt = (RichText)this.cellData.value;
         ArrayList splitItems = rt.splitItems(this.sheet.context.workbook, this.getTextValue().length(), this.resolveStyle().getFont());
         // Unlike getRichTextRuns, the plain font comes from the passed style sx, not from
         // getFreshStyle.
         FontState plain = sx.font;

         for(int i = 0; i < splitItems.size(); ++i) {
            ItemNode item = (ItemNode)splitItems.get(i);
            TextToken tt = new TextToken();
            tt.text = rt.text.substring(item.start, item.length + item.start);
            FontState fontInfo = item.fontOverride;
            if (fontInfo == null) {
               // Runs without an override use sx's font, and when that is null too the run's font
               // stays unset.
               fontInfo = plain;
            }

            if (fontInfo != null) {
               (tt.font = new FontState(this.sheet.context.workbook, null, false)).copyFrom(fontInfo, null);
            }

            runs.add(tt);
            runs.size();
         }
      }

      return runs;
   }

   public boolean isRichText() {
      if (this.autoRefresh) {
         this.checkValid();
      }

      // isSharedString reads the record as it stands, so this wrapper adds the refresh.
      return this.isSharedString();
   }

   /**
    * This is true only for type 4 whose run reports isShared, and the rich text paths cast the
    * value to RichText on that basis.
    */
   public boolean isSharedString() {
      Cell data = this.cellData;
      // && short-circuits, so the cast runs only for type 4.
      return data.type == 4 && ((RichTextRun)data.value).isShared();
   }

   public String getFormulaText() {
      FormulaTextRenderer opts = new FormulaTextRenderer(this.sheet.context, 0, false);
      // init runs before qualifySheets is cleared, so render sees false whatever init set.
      opts.init();
      opts.qualifySheets = false;
      return ((FormulaCellValue)this.cellData.value).render(opts);
   }

   /**
    * This checks for byte 25 followed by 1 at offset 2, or 4 with usesWideRefs. The array must be
    * longer than offset + 4.
    */
   public boolean isBoolFormula() {
      Cell data = this.cellData;
      int type = data.type;
      if (type == 5) {
         FormulaCellValue bytesVal = (FormulaCellValue)data.value;
         byte[] target;
         // Tokens, when present, are examined in preference to the raw bytes.
         if (bytesVal.getTokens() != null) {
            target = bytesVal.getTokens().tokens;
         } else {
            target = bytesVal.bytes;
         }

         // Example: with offset 2, an array of length 7 whose bytes 2 and 3 are 25 and 1
         // qualifies; length 6 does not.
         int offset = this.sheet.context.workbook.workbookSettings.isOoxml() ? 4 : 2;
         if (target.length > offset + 4 && target[offset] == 25 && target[offset + 1] == 1) {
            return true;
         }
      }

      return false;
   }

   public byte[] getFormulaBytes() {
      // Non-formula cells give null rather than throwing.
      return this.hasFormula() ? ((FormulaCellValue)this.cellData.value).bytes : null;
   }

   public FormulaCellValue getBytesValue() {
      Cell ref = this.cellData;
      return ref.type == 5 ? (FormulaCellValue)ref.value : null;
   }

   public boolean isArrayFormula() {
      // This and the neighbouring formula predicates return false for non-formula cells instead of
      // casting.
      return this.hasFormula() ? ((FormulaCellValue)this.cellData.value).isArray() : false;
   }

   public boolean isSharedFormula() {
      return this.hasFormula() ? ((FormulaCellValue)this.cellData.value).isSharedOwner() : false;
   }

   public boolean isSharedFormulaMember() {
      return this.hasFormula() ? ((FormulaCellValue)this.cellData.value).isSharedMemberOf(this.sheet) : false;
   }

   public boolean isArrayMaster() {
      if (this.autoRefresh) {
         this.checkValid();
      }

      // Under autoRefresh the slot is re-found first, unlike the neighbouring predicates.
      return this.hasFormula() ? ((FormulaCellValue)this.cellData.value).hasArrayRefCell() : false;
   }

   public FormulaTokens getBoundsToken() {
      // Gives the formula's FormulaTokens, which carry the tokens and their range; null for
      // non-formula cells.
      return this.hasFormula() ? ((FormulaCellValue)this.cellData.value).getTokens() : null;
   }

   /**
    * This gives an array formula cell and its members their own token copies. The master is
    * replaced in cellStore under the old key by a FormulaCellValue holding a relocated copy of the token
    * bytes. Every formula cell in the array range whose reference resolves to the master's row and
    * column then gets a separate relocated copy. Non-array cells are left untouched.
    */
   public void updateArrayFormula() {
      if (!this.isArrayFormula()) {
         return;
      }

      FormulaCellValue bv = (FormulaCellValue)this.cellData.value;
      // The tokens are read from the old value, which keeps them after it is replaced below.
      byte[] bv0 = bv.getTokens().tokens;
      byte[] newBV = new byte[bv0.length];
      // The array is copied before relocation, so bv0 stays unchanged and can seed each member's
      // copy below.
      System.arraycopy(bv0, 0, newBV, 0, bv0.length);
      // adjustOffsets rewrites the copy against the master's own row and column.
      ByteUtil2.adjustOffsets(newBV, -1, -1, bv.row, bv.col, this.sheet.context.workbook);
      // The new master takes the old one's fields and differs only in its bytes.
      FormulaCellValue newMaster = new FormulaCellValue(bv.row, bv.col);
      newMaster.copyFrom(bv);
      newMaster.bytes = newBV;
      // The new master is stored before the scan, so the fla != newMaster test skips the master
      // itself.
      this.sheet.cellStore.replace(bv.key, newMaster);
      // cellData now points at the new master too, so later reads through this handle see the
      // copied bytes.
      this.cellData.value = newMaster;
      CellRange addr = bv.getTokens().range;
      int startCol = addr.firstColumn;
      int endCol = addr.lastColumn;
      Worksheet sheet0 = this.sheet;
      CellAccess rows = sheet0.cellAccess;
      // The row iterator covers firstRow..lastRow of the array range, and each row's iterator
      // startCol..endCol.
      RangeIterator rowIter = rows.index.rangeOf(addr.firstRow, addr.lastRow, false);
      // One buffer is reused for every fetched member, so a member is only valid until the next
      // fetch.
      Cell tmpCell = new Cell();

      while(rowIter.hasNext()) {
         StoredRow cursor = rowIter.current();
         CellIterator cellIter = cursor.iterateRange(startCol, endCol, false);
         if (cellIter != null) {
            while(true) {
               int code = cellIter.next();
               // A negative code from the iterator ends the row.
               if (code < 0) {
                  break;
               }

               // tmpCell is refilled for every code, so fla is read before the next fetch.
               Cell member = cursor.fetchCell(code, tmpCell, 7);
               if (member.type == 5) {
                  FormulaCellValue fla = (FormulaCellValue)member.value;
                  // members pointing at the master get their own copy of the master tokens
                  if (fla != newMaster && this.sheet.context.workbook.pivotTables.containsRef((byte)1, fla.bytes)) {
                     // resolveRef writes the row and column that fla.bytes refers to into these
                     // one-element arrays.
                     int[] refRow = new int[]{0};
                     int[] refCol = new int[]{0};
                     this.sheet.context.workbook.pivotTables.resolveRef(fla.bytes, refRow, refCol);
                     int refRow1 = refRow[0];
                     int refCol1 = refCol[0];
                     // Members of other arrays in the same area resolve to a different master and
                     // are left alone.
                     if (refRow1 == newMaster.row && refCol1 == newMaster.col) {
                        byte[] newRf = new byte[bv0.length];
                        System.arraycopy(bv0, 0, newRf, 0, bv0.length);
                        // Each member gets the original master tokens rewritten against its own
                        // row and column, not the master's.
                        ByteUtil2.adjustOffsets(newRf, -1, -1, cursor.rowIndex(), member.column, this.sheet.context.workbook);
                        // The member's FormulaCellValue is changed in place, so no putCell is
                        // needed.
                        fla.bytes = newRf;
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * A passed styleIndex of 0 is not used, so column lookup runs instead.
    */
   public static int findStyleIndex(Worksheet sheet, int styleIndex, Cell cell) {
      int effective = cell.styleIndex;
      if (effective < 0) {
         // Example: own index 12 gives 12; own -1 with styleIndex 8 gives 8; own -1, styleIndex 0
         // and no column style gives 15.
         if (styleIndex > 0) {
            return styleIndex;
         } else {
            int fallback = sheet.getStyleIndexForColumn(cell.column);
            if (fallback != -1) {
               return fallback;
            } else {
               return 15;
            }
         }
      } else {
         return effective;
      }
   }

   public int getPixelWidth() {
      // Unlike getPixelHeight, no checkValid and no empty-text shortcut here.
      Point4 pt = this.getPixelSize();
      return pt.x;
   }

   /**
    * An empty or null display string gives height 0 without measuring.
    */
   public int getPixelHeight() {
      if (this.autoRefresh) {
         this.checkValid();
      }

      // toDisplayString(true, ...) gives the stored text without calculating, so a blank cell
      // never reaches the layout.
      String formulaText = this.cellData.toDisplayString(true, this.sheet.context.workbook.workbookSettings.calcSettings);
      if (formulaText != null && !"".equals(formulaText)) {
         Point4 pt = this.getPixelSize();
         // The height is the y of getPixelSize, so rotation and merged regions count.
         return pt.y;
      } else {
         return 0;
      }
   }

   public String getReference() {
      // Same text as getCellName.
      return CellFormatter.toCellName(this.getRowIndex(), this.cellData.column);
   }

   /**
    * A null value reports 3 whatever the type.
    */
   public int getValueType() {
      if (this.autoRefresh) {
         this.checkValid();
      }

      Cell data = this.cellData;
      Object val = data.value;
      // Checked before the type, so a non-empty type with no value also reports null (3).
      if (val == null) {
         return 3;
      } else {
         return this.getValueTypeCode(data.type, val);
      }
   }

   public int getColumnIndex() {
      return this.cellData.column;
   }

   public int getRowIndex() {
      // Read from the row, so it follows row moves without checkValid.
      return this.cells.row.rowIndex();
   }

   public CellState getStyleCopy() {
      Workbook2 wb = this.sheet.context.workbook;
      CellState out = new CellState(wb);
      // A new object filled from the table entry; changing it leaves the table alone until it is
      // registered again.
      out.initFromIndex(wb, this.getStyleIndex());
      return out;
   }

   /**
    * Indexes at or beyond the registry size are ignored. The index is written to both the record
    * and the row.
    */
   public void setStyleIndex(int styleIndex) {
      // Any negative index passes this test, so -1 clears the style; with 40 formats, index 40 is
      // dropped without notice.
      if (styleIndex < this.sheet.context.workbook.cellFormatTable.size()) {
         this.cellData.styleIndex = styleIndex;
         // Record and row are both written, so a later fetchCell reads back the same index.
         this.cells.row.setStyleAt(this.cellIndex, styleIndex);
      }
   }

   /** The cell's format. */
   public CellState getStyle() {
      return this.resolveStyle();
   }

   public CellState resolveStyle() {
      return getStyle(this.sheet, this.cells.row, this.cellData);
   }

   /**
    * This revalidates even when autoRefresh is false.
    */
   public CellState getFreshStyle() {
      this.checkValid();
      // applyH is true, so the copy includes the horizontal and vertical alignment steps.
      return buildStyle(this.sheet, this.cells, this.cellData, this.cellIndex, true);
   }

   /**
    * A merged cell sums the widths and heights of every covered column and row. Points become
    * pixels as value * dpi / 72 + 0.5, truncated, so 12 points at 96 dpi gives 16. x comes from
    * layout.right and y from layout.bottom.
    */
   public Point4 getPixelSize() {
      Worksheet ws = this.sheet;
      // The measure node gets this cell's position, a private style copy and, further below, the
      // rich text runs.
      ConstraintWidgetNode state = new ConstraintWidgetNode(this.getRowIndex(), this.cellData.column);
      state.baselineAnchor = this;
      // getStyleCopy gives a private object, so the layout reads rotation and font without
      // touching the table.
      state.widget = this.getStyleCopy();
      MergedRegion region = this.getMergedRegion();
      int colWidth;
      int rowHeight;
      if (region == null) {
         // Outside merged regions the box is this column's width and this row's height.
         colWidth = ws.getColumnWidthPixels(this.cellData.column);
         rowHeight = ws.getRowHeightPixels(this.getRowIndex());
      } else {
         CellRange rgn = region.range;
         colWidth = 0;

         // Example: a region over columns 2 to 4 of widths 64, 64 and 80 pixels gives 208.
         for(int c = rgn.firstColumn; c <= rgn.lastColumn; ++c) {
            colWidth += ws.getColumnWidthPixels(c);
         }

         rowHeight = 0;

         for(int r = rgn.firstRow; r <= rgn.lastRow; ++r) {
            rowHeight += ws.getRowHeightPixels(r);
         }
      }

      // The runs come from getRichTextRuns, which runs checkValid.
      state.children = this.getRichTextRuns();
      state.locked = false;
      TextLayoutBase layout = new MeasureLayout(state, colWidth, rowHeight);
      // splitNewlines runs before bottom and right are read, so line breaks count in the size.
      layout.splitNewlines();
      // points to pixels
      int px = (int)(layout.bottom * ByteUtils.getDpi() / 72.0F + 0.5);
      // Same conversion for the other axis: 9 points at 96 dpi give 9 * 96 / 72 + 0.5 = 12.5,
      // truncated to 12.
      int py = (int)(layout.right * ByteUtils.getDpi() / 72.0F + 0.5);
      Point4 out = new Point4(py, px);
      int absRot = Math.abs(state.widget.rotation);
      // A rotation of 0 or absolute value 255 keeps the unrotated size.
      if (absRot > 0 && absRot != 255) {
         // Degrees to radians: 90 gives about 1.571.
         double rotRad = absRot * 3.141592653589793 / 180.0;
         // The two helpers take the angle, px and a sine or cosine share of py, and their
         // truncated results replace the unrotated size.
         int sinScaled = (int)MathStringHelpers.computeSinScaled(rotRad, (double)px, Math.cos(rotRad) * py);
         int cosScaled = (int)MathStringHelpers.computeCosScaled(rotRad, (double)px, Math.sin(rotRad) * py);
         out = new Point4(sinScaled, cosScaled);
      }

      return out;
   }

   /**
    * A shared style is copied, so the caller never changes a registry entry.
    */
   public CellState getEffectiveStyle() {
      CellFormatState resolved = this.getFormatStyle(true, false);
      if (resolved.shared) {
         CellState out = new CellState(this.sheet.context.workbook);
         out.copyFrom(resolved.style, null);
         return out;
      } else {
         return resolved.style;
      }
   }

   /**
    * A null result, or one with no values and no error, gives "". An overflow gives the fixed run
    * of '#'.
    */
   public static String formatResult(FormulaResult result) {
      if (result != null && !(result.values.length < 1 && result.error == null)) {
         // The '#' run has a fixed length, independent of any width.
         if (result.overflow) {
            return "###############################################################################################################################################################################################################################################################";
         }

         // textAt(0, true) gives the first value's text.
         return result.textAt(0, true);
      }

      return "";
   }

   /**
    * An overflow with width 1 or less gives "#". A non-overflow with negative width gives the
    * plain string, and everything else is rendered at width.
    */
   public static String formatResultAt(FormulaResult result, int width, boolean padded) {
      if (result == null) {
         return "";
      }

      if (result.overflow) {
         // A wider overflow falls through to textAt, which gets width and padded like any other
         // result.
         if (width <= 1) {
            return "#";
         }
      } else if (width < 0) {
         // A negative width skips textAt and returns asString.
         return result.asString();
      }

      return result.textAt(width, padded);
   }

   /**
    * The checks run in this order: null or empty result gives "". Overflow gives as many '#' as
    * the measurer allows. General format returns the first text. Otherwise the last numeric item
    * sets the start offset, clamped at 0.
    */
   public static String formatWithStyle(FormulaResult result, TextMeasure measurer, CellState style) {
      if (result == null) {
         return "";
      } else if (result.values.length < 1 && result.error == null) {
         return "";
      } else if (result.overflow) {
         int count = measurer.countOf(null, '#');
         if (count < 1) {
            return "";
         } else {
            return TextUtil.repeat('#', count);
         }
      } else if (style.isGeneralFormat()) {
         // General format skips the numeric and alignment handling and returns the first text.
         return result.textAt(0, true);
      } else {
         if (result.size() > 0) {
            // The scan runs from the last item down and stops at the first number found.
            for(int i = result.size() - 1; i > -1; --i) {
               if (result.isNumberAt(i)) {
                  int start = Math.max(0, measurer.countOf(result.textAt(0, false), result.valueAt(i)));
                  return result.textAt(start, true);
               }
            }
         }

         switch(style.getAlignment()) {
         case 3: {
            // justified: spread the words over the measured width
            char[] textBytes = result.charsAt(0, true);
            if (textBytes != null && textBytes.length >= 1) {
               String trimmed = TextUtil.trimSpaces(new String(textBytes));
               // When trimming leaves nothing, the untrimmed characters are returned.
               if (trimmed.length() < textBytes.length) {
                  if (trimmed.equals("")) {
                     return new String(textBytes);
                  }

                  textBytes = trimmed.toCharArray();
               }

               // The padded characters of charsAt(0, true) are trimmed, while spaces are counted
               // over the same number of leading characters of the unpadded charsAt(0, false).
               int spaces = measurer.countOf(new String(result.charsAt(0, false), 0, textBytes.length), ' ');
               if (spaces < 1) {
                  // No space in the measured part: the trimmed text is returned unspread.
                  return trimmed;
               }

               DataBuffer buffer = new DataBuffer();
               // breakLines leaves the break offsets in buffer.positions and their number in
               // buffer.count, which the loop below reads.
               TextLayoutBase.breakLines(trimmed, false, spaces + 1, buffer);
               int lines = buffer.count;
               // No break, or more breaks than spaces, leaves the trimmed text as it is.
               if (lines == 0 || lines > spaces) {
                  return trimmed;
               }

               // Each break gets spaces / lines spaces and the remainder is dropped. With 4
               // spaces, "ab cd" and a break at 2, n is 9 and the result is "ab" followed by five
               // spaces and "cd".
               int spacesPerLine = spaces / lines;
               // The output length is the text length plus spacesPerLine for each break.
               int n = spacesPerLine * lines + textBytes.length;
               char[] buf2 = new char[n];
               int pos = textBytes.length;

               // Segments are copied from the end backwards: each lands at the right of the
               // remaining room with spacesPerLine spaces before it, so n moves left to the start
               // of the next gap.
               for(int i = lines - 1; i > -1; --i) {
                  int p = buffer.positions[i];
                  int delta = pos - p;
                  int offset = n - delta;
                  System.arraycopy(textBytes, p, buf2, offset, delta);
                  n = offset - spacesPerLine;
                  Arrays.fill(buf2, n, offset, ' ');
                  pos = p;
               }

               int first = buffer.positions[0];
               // The text before the first break goes to the start; the gap after it is filled
               // again, over the same cells the last loop step filled.
               System.arraycopy(textBytes, 0, buf2, 0, first);
               Arrays.fill(buf2, first, spacesPerLine + first, ' ');
               return new String(buf2);
            }

            return "";
         }
         case 4: {
            // fill: repeat the text as often as it fits
            char[] textBytes = result.charsAt(0, true);
            if (textBytes == null || textBytes.length < 1) {
               return "";
            }

            // Fewer than 2 repeats returns the text once, and 3 repeats of "ab" give "ababab".
            int times = measurer.repeatCount(null, result.textAt(0, false));
            if (times < 2) {
               return new String(textBytes);
            }

            char[] out = new char[textBytes.length * times];

            for(int index = times - 1; index > -1; --index) {
               // Each copy lands at a multiple of the text length, so the loop order does not
               // matter.
               System.arraycopy(textBytes, 0, out, textBytes.length * index, textBytes.length);
            }

            return new String(out);
         }
         default:
            // Other alignments return the first text, padded.
            return result.textAt(0, true);
         }
      }
   }

   /**
    * There are three stages, in this order: the matching validation entry, then conditional format
    * rules, then number format sections. Whenever state.shared is true, the style is copied before
    * it is changed.
    */
   public void applyFormatRules(CellFormatState state, boolean applied, EvalContext ctx) {
      WorkbookSheet sheetObj = this.sheet.context;
      Host host = sheetObj.validations;
      if (host != null && host.count() > 0) {
         // Validation lookups take two steps: indexOfCell finds the entry covering the cell and
         // indexOfRange the range inside it; both must be non-negative.
         int index = host.indexOfCell(this.getRowIndex(), this.cellData.column);
         if (index > -1) {
            int mapIndex = host.getItem(index).indexOfRange(this.getRowIndex(), this.cellData.column);
            if (mapIndex > -1) {
               // state is passed on, so the validation entry is applied before any formatting rule
               // sees the style.
               host.dispatcher.applyEntry(index, mapIndex, state);
            }
         }
      }

      ItemListBase formatRules = sheetObj.conditionalFormats;
      boolean sectionApplies = false;
      if (formatRules != null && formatRules.count() > 0) {
         if (ctx != null) {
            Cell dataRef;
            if (state.cell == null) {
               // The evaluation context is pointed at the cell being formatted: state.cell when
               // set, otherwise this one.
               ctx.row = this.getRowIndex();
               dataRef = this.cellData;
            } else {
               ctx.row = state.cell.getRowIndex();
               dataRef = state.cell.cellData;
            }

            ctx.column = dataRef.column;
         }

         // The rules receive the current style and whether it is still shared.
         RuleResult out = Logger4.evaluateRules(sheetObj, state.cell == null ? this : state.cell, ctx, state.style, state.shared);
         // Nothing changes unless a rule produced a style or extra flags.
         if (out.style != null || out.extra != null) {
            state.ruleStyle = out.style;
            state.ruleFlags = out.extra;
            RuleApplier applier = new RuleApplier(out);
            // The style is replaced only when the rule result or the applier has a style to apply.
            if (out.style != null || applier.getPendingStyle() != null) {
               // The rule's base style is the shared one, so it is re-pointed at the private copy.
               if (state.shared && out.baseStyle == state.style) {
                  state.makeCopy();
                  out.baseStyle = state.style;
               }

               // From here state.style is the applier's result and is treated as private.
               state.style = applier.getStyle();
               state.shared = false;
               if (applied) {
                  CellState styleResult = applier.result.style;
                  // A rule style with bit 16 turns off the number format stage below.
                  if (styleResult != null && styleResult.hasBit(16)) {
                     applied = false;
                  }
               }
            }
         }
      }

      // The number-format stage is skipped on display-only sheets.
      if (applied && !sheetObj.isDisplayOnly()) {
         String numFmt = state.style.numberFormat;
         if (TextUtil.isBlank(numFmt)) {
            // A blank code is looked up in the engine from the style's format index.
            numFmt = sheetObj.workbook.workbookSettings.calcSettings.engine.formatCode(state.style.getFormatIndex());
         }

         // Only formats containing '[' are compiled here. Types 0 and 3 never qualify. Numeric
         // zeros qualify only in compat mode, and every other type qualifies with code 18.
         if (numFmt != null && numFmt.indexOf(91) > -1) {
            Cell cellRef = this.cellData.resolved();
            int valTypeCode = 18;
            int type = cellRef.type;
            if (type != 0) {
               if (type != 1) {
                  if (type == 2) {
                     // Booleans qualify with code 3.
                     sectionApplies = applied;
                     valTypeCode = 3;
                  } else if (type != 3) {
                     if (type == 6) {
                        // Example: Integer 0 outside compat mode does not qualify, so a zero keeps
                        // the section font out; 5 qualifies with code 9.
                        if (sheetObj.isCompatMode() || (Integer)cellRef.value != 0) {
                           valTypeCode = 9;
                           sectionApplies = applied;
                        }
                     } else {
                        // Types other than 0, 1, 2, 3 and 6 qualify and keep code 18.
                        sectionApplies = applied;
                     }
                  }
               } else if (sheetObj.isCompatMode() || (Double)cellRef.value != 0.0) {
                  valTypeCode = 14;
                  sectionApplies = applied;
               }
            }

            if (sectionApplies) {
               FormatPart section = sheetObj.workbook.workbookSettings.calcSettings.engine.compileFormat(numFmt, state.shared);
               if (section.getType() == 6) {
                  // For a piecewise format, findSubFunction picks the section for the type code
                  // and value, and may give null.
                  section = ((PiecewiseFunction)section).findSubFunction(null, valTypeCode, cellRef.value);
               }

               // Only a section whose style is not default changes anything, and then only the
               // font, after makeCopy has made the style private.
               if (section != null && !section.getSection().style.isDefault) {
                  state.makeCopy();
                  state.style.getFont().applyFormat(section.getSection().style);
               }
            }
         }
      }
   }

   public Object getObjectValue() {
      // refreshIfStale rather than checkValid, so a detached handle only reindexes its row when it
      // has no style index of its own.
      this.refreshIfStale();
      return this.getValue();
   }

   public String getStringValue() {
      this.refreshIfStale();
      return this.getTextValue();
   }

   /**
    * Null clears the cell. When assign returns false, a type 1 result is stored as a date and a
    * type 4 result goes through setParsedValue, so apostrophes and error text are honoured.
    */
   public void setObjectValue(Object value) {
      if (value == null) {
         // null clears the cell after re-finding its slot.
         this.checkValid();
         this.setRawValue(0, null, true);
      } else {
         // The value's Java class gives the base type code that assign tries.
         int baseCellType = CanvasUtil.typeCode(value.getClass());
         Cell helper = new Cell();
         // A false result with type 1 or 4 reroutes to the date or parsed-text setter, each of
         // which runs checkValid itself.
         if (!helper.assign(baseCellType, value, this.autoRefresh)) {
            int type = helper.type;
            if (type == 1) {
               // A DateTimeValue goes through setDateValue, which stores negative serials as text.
               this.setDateValue((DateTimeValue)helper.value);
               return;
            }

            if (type == 4) {
               this.setParsedValue((String)helper.value);
               return;
            }
         }

         this.checkValid();
         // All other values are written as assign converted them, releasing the previous value.
         this.setRawValue(helper.type, helper.value, true);
      }
   }

   /**
    * A null style clears the style index. Borders are mirrored only when applyBorders is set and
    * the style has bit 1. Each neighbour is changed only when it exists and hasStyle is true.
    */
   public void applyStyleChanges(CellState style, boolean applyBorders) {
      if (style == null) {
         // null clears the cell's own style; no neighbour is touched.
         this.setStyleIndex(-1);
      } else {
         Workbook2 workbook = this.sheet.context.workbook;
         if (style.workbookRef == null) {
            // A style not yet tied to a workbook is attached to this one before it is registered.
            style.attach(workbook);
         }

         if (!applyBorders || !style.hasBit(1)) {
            // register returns the index of an equal format or appends a new one.
            this.setStyleIndex(workbook.cellFormatTable.register(style));
            return;
         }

         // This is read before the new index is set, so the comparisons below see the previous
         // borders.
         CellState oldStyle = this.getStyleCopy();
         // The neighbour on side 1 is updated only when this is not column 0, the style has bit 2
         // and side 1 differs from the previous style's.
         this.setStyleIndex(workbook.cellFormatTable.register(style));
         // mirror changed borders onto the neighbouring cells
         if (this.cellData.column > 0 && style.hasBit(2) && !style.getBorders().getSide(1).sameAs(oldStyle.getBorders().getSide(1))) {
            // This cell's side 1 is copied onto the neighbour's side 2. A border colour is copied
            // only when the new style is non-zero.
            CellHandle neighbour = this.sheet.peekCell(this.getRowIndex(), this.cellData.column - 1);
            if (neighbour != null && neighbour.hasStyle()) {
               // getStyleCopy gives the neighbour's current format as a private object to edit.
               CellState neighbourStyle = neighbour.getStyleCopy();
               StyleField newLeft = style.getBorders().getSide(1);
               StyleField neighbourRight = neighbourStyle.getBorders().getSide(2);
               neighbourRight.lineStyle = newLeft.lineStyle;
               neighbourRight.normalize();
               if (newLeft.lineStyle != 0) {
                  // The colour is copied only for a drawn line; a removed line keeps the
                  // neighbour's old colour.
                  neighbourStyle.getBorders().getSide(2).set(newLeft.color);
               }

               // setStyle registers the edited copy, so the neighbour gets its own table index.
               neighbour.setStyle(neighbourStyle);
            }
         }

         // The row above is updated whenever bit 4 is set, with no comparison against the previous
         // style, unlike the other three sides.
         if (this.getRowIndex() > 0 && style.hasBit(4)) {
            // This cell's side 4 is copied onto the cell above as its side 8.
            CellHandle neighbour = this.sheet.peekCell(this.getRowIndex() - 1, this.cellData.column);
            if (neighbour != null && neighbour.hasStyle()) {
               CellState neighbourStyle = neighbour.getStyleCopy();
               StyleField newTop = style.getBorders().getSide(4);
               StyleField neighbourBottom = neighbourStyle.getBorders().getSide(8);
               neighbourBottom.lineStyle = newTop.lineStyle;
               neighbourBottom.normalize();
               if (newTop.lineStyle != 0) {
                  neighbourStyle.getBorders().getSide(8).set(newTop.color);
               }

               neighbour.setStyle(neighbourStyle);
            }
         }

         // 16383 is the last column of the limits buildStyle passes, so the last column has no
         // neighbour to its right.
         if (this.cellData.column < 16383 && style.hasBit(3) && !style.getBorders().getSide(2).sameAs(oldStyle.getBorders().getSide(2))) {
            // This cell's side 2 is copied onto the next column as its side 1.
            CellHandle neighbour = this.sheet.peekCell(this.getRowIndex(), this.cellData.column + 1);
            if (neighbour != null && neighbour.hasStyle()) {
               CellState neighbourStyle = neighbour.getStyleCopy();
               StyleField newRight = style.getBorders().getSide(2);
               StyleField neighbourLeft = neighbourStyle.getBorders().getSide(1);
               neighbourLeft.lineStyle = newRight.lineStyle;
               neighbourLeft.normalize();
               if (newRight.lineStyle != 0) {
                  neighbourStyle.getBorders().getSide(1).set(newRight.color);
               }

               neighbour.setStyle(neighbourStyle);
            }
         }

         // 1048575 is likewise the last row of those limits.
         if (this.getRowIndex() < 1048575 && style.hasBit(5) && !style.getBorders().getSide(8).sameAs(oldStyle.getBorders().getSide(8))) {
            // This cell's side 8 is copied onto the row below as its side 4.
            CellHandle neighbour = this.sheet.peekCell(this.getRowIndex() + 1, this.cellData.column);
            if (neighbour != null && neighbour.hasStyle()) {
               CellState neighbourStyle = neighbour.getStyleCopy();
               StyleField newBottom = style.getBorders().getSide(8);
               StyleField neighbourTop = neighbourStyle.getBorders().getSide(4);
               neighbourTop.lineStyle = newBottom.lineStyle;
               neighbourTop.normalize();
               if (newBottom.lineStyle != 0) {
                  neighbourStyle.getBorders().getSide(4).set(newBottom.color);
               }

               neighbour.setStyle(neighbourStyle);
            }
         }
      }
   }

   /**
    * Only -1 triggers the fallback, which ends at 15.
    */
   public int getStyleIndex() {
      int data = this.cellData.styleIndex;
      if (data != -1) {
         return data;
      } else {
         // The row owner index goes to resolveStyleIndex. Example: own index -2 is returned as -2,
         // while -1 with no owner and no column style gives 15.
         data = resolveStyleIndex(this.sheet, CellTable.getOwnerIndex(this.cells.row), this.cellData.column);
         return data == -1 ? 15 : data;
      }
   }

   public String getFormula() {
      if (this.autoRefresh) {
         this.checkValid();
      }

      // Non-formula cells give null, not an empty string.
      if (this.cellData.type != 5) {
         return null;
      } else {
         return this.getFormulaText();
      }
   }

   /**
    * For a formula cell only the cached result changes. Other cells are written without releasing
    * the old value, and strings are interned first.
    */
   public void setTypedValue(int type, Object value) {
      Cell dataRef = this.cellData;
      if (dataRef.type == 5) {
         // The formula stays in place; only its cached type and value change, and no change is
         // recorded.
         FormulaCellValue fv = (FormulaCellValue)dataRef.value;
         fv.valueType = type;
         fv.value = value;
      } else if (type == 4) {
         this.setRawValue(4, this.sheet.context.workbook.hostSettings.internString((String)value), false);
      } else {
         this.setRawValue(type, value, false);
      }
   }

   /**
    * NaN and infinities are not stored as numbers but as a type 3 value.
    */
   public void setNumber(double val) {
      this.checkValid();
      if (!Double.isNaN(val) && !Double.isInfinite(val)) {
         this.setNumericValue(val);
      } else {
         this.setRawValue(3, (byte)42, true);
      }
   }

   /**
    * Zero or one run is stored as plain parsed text, and a single run's font is merged into the
    * cell style. Two or more runs become a RichText registered with the sheet styles.
    */
   public void setRichText(String text, ArrayList runs) {
      if (runs.size() != 0 && runs.size() != 1) {
         // The runs list is stored in the RichText as the same object, not copied.
         RichText rich = new RichText(text, null);
         rich.runs = runs;
         // Registered with the sheet styles before the cell points at it.
         this.sheet.getStyles().add(rich);
         this.setRawValue(4, rich, true);
      } else {
         this.setParsedValue(text);
         // A single run's font replaces the cell font after the text is stored.
         if (runs.size() == 1) {
            ItemNode item = (ItemNode)runs.get(0);
            // getFreshStyle gives a private copy, so its font can be changed before setStyle
            // registers it.
            CellState style = this.getFreshStyle();
            style.getFont().copyFrom(item.resolveFont(), null);
            this.setStyle(style);
         }
      }
   }

   /**
    * A null or whitespace-only formula clears the cell, and more than 8192 characters after
    * trimming throws code 5. An owner with simple shared tokens gets a fresh FormulaCellValue under the
    * same key. An array owner is unrolled first. Any other owner throws. A non-owner only loses
    * its cached result before the new bytes are parsed relative to this cell.
    */
   public void setFormula(String formula) {
      if (this.autoRefresh) {
         this.checkValid();
      }

      if (formula == null) {
         this.clearValue();
      } else {
         String trimmed = formula.trim();
         if (trimmed.length() < 1) {
            this.clearValue();
         } else if (trimmed.length() > 8192) {
            throw new BiffException(5, "The formula is too long. Formulas should not be longer than 8192 characters");
         } else {
            Cell dataRef = this.cellData;
            if (dataRef.type == 5) {
               FormulaCellValue bv = (FormulaCellValue)dataRef.value;
               if (bv.isFormulaOwner()) {
                  if (bv.getTokens().isSimple()) {
                     // The fresh value has no bytes yet; the cell stays type 5, so setBytes below
                     // fills this object instead of adding another.
                     FormulaCellValue b = new FormulaCellValue(bv.row, bv.col);
                     this.cellData.value = b;
                     this.sheet.cellStore.replace(bv.key, b);
                  } else {
                     if (!bv.isArray()) {
                        // Other owners with non-simple tokens that are not arrays, such as table
                        // formulas, cannot be changed here.
                        throw new BiffException(5, "Cannot change part of the array/table formula");
                     }

                     this.updateArrayFormula();
                     // updateArrayFormula replaced the value, so it is read again before its
                     // cached result is cleared.
                     bv = (FormulaCellValue)this.cellData.value;
                     bv.valueType = 0;
                     bv.value = null;
                  }
               } else {
                  // Only the cached result is cleared; the value object and its store entry are
                  // kept.
                  bv.valueType = 0;
                  bv.value = null;
               }
            }

            FormulaParser2 options = new FormulaParser2(this.sheet.context.workbook.workbookSettings, 0, false);
            // References in the text are parsed relative to this cell's sheet, row and column.
            this.setupStyleRequest(options);
            // setBytes swaps the bytes of the present formula value, or adds a new one when the
            // cell held no formula.
            this.setBytes(options.parseToBytes(trimmed, false));
         }
      }
   }

   /**
    * This does nothing unless the cell already holds a formula. The replacement keeps the old key
    * and copies the previous value's fields.
    */
   public void setFormulaTokens(FormulaTokens tokens) {
      if (this.hasFormula()) {
         FormulaCellValue prev = (FormulaCellValue)this.cellData.value;
         FormulaCellValue shared = new SharedFormulaCell(prev.row, prev.col, tokens);
         // copyFrom runs before the store replacement, so the stored value already carries the old
         // fields.
         shared.copyFrom(prev);
         this.sheet.cellStore.replace(prev.key, shared);
         // cellData points at the replacement too, keeping handle and store in step.
         this.cellData.value = shared;
      }
   }

   public void setFormulaValue(FormulaCellValue formulaValue) {
      // Added to the store before setRawValue, which releases and removes any previous formula
      // entry.
      this.sheet.cellStore.add(formulaValue);
      this.setRawValue(5, formulaValue, true);
   }

   /**
    * The offsets are passed on as the row and column counts of the array range.
    */
   public void setTextWithOffset(String value, int rowOffset, int colOffset) {
      FormulaParser2 options = new FormulaParser2(this.sheet.context.workbook.workbookSettings, 0, false);
      this.setupStyleRequest(options);
      // arrayFlag makes setArrayFormula mark every cell of the range with hasArrayRef.
      options.arrayFlag = true;
      this.setArrayFormula(options.parseToBytes(value, false), rowOffset, colOffset, options);
   }

   /**
    * References are parsed relative to this cell's row and column.
    */
   public final void setupStyleRequest(FormulaParser2 options) {
      options.currentClass = this.sheet.context;
      options.curRow = this.cells.row.rowIndex();
      options.curCol = this.cellData.column;
   }

   /**
    * The conversion writes straight into the cell buffer, so the old type and value are put back
    * before setRawValue runs. setRawValue compares the buffer with the new pair and returns early
    * when they match. Without the restore it would always see a match and store nothing.
    */
   public final void setNumericValue(double value) {
      if (this.autoRefresh) {
         Cell dataRef = this.cellData;
         int oldType = dataRef.type;
         Object oldValue = dataRef.value;
         CanvasUtil.writeDouble(value, dataRef);
         dataRef = this.cellData;
         int newType = dataRef.type;
         Object newValue = dataRef.value;
         dataRef.type = oldType;
         dataRef.value = oldValue;
         this.setRawValue(newType, newValue, true);
      } else {
         // Without autoRefresh the Double is stored as type 1 with no conversion.
         this.setRawValue(1, value, true);
      }
   }

   public void setBoolValue(boolean flag) {
      this.checkValid();
      this.setRawValue(2, flag ? Config2.trueValue : Config2.falseValue, true);
   }

   /**
    * This returns early when the type and value are unchanged, and for type 0 only the type is
    * compared. For any other type the current value must be non-null, because equals is called on
    * it. With overwrite, the old shared string or formula entry is released before the buffer is
    * replaced, and the row and change tracker are updated after.
    */
   public void setRawValue(int type, Object value, boolean overwrite) {
      Cell ref = this.cellData;
      if (ref.type == type && (type == 0 || ref.value.equals(value))) {
         return;
      }

      if (overwrite) {
         // Released while cellData still holds the old pair, so the right string or formula entry
         // is freed.
         this.releaseCurrentValue();
      }

      Cell newData = this.cellData;
      newData.type = type;
      newData.value = value;
      // putCell writes at cellIndex, which the setters that call checkValid first keep current.
      this.cells.row.putCell(this.cellIndex, newData);
      // The tracker is told after the row holds the new value.
      this.notifyChange();
   }

   /**
    * When the first byte is 5 and byte 4 is 1 or 2, a 15-byte record is built with byte 0 set to
    * 7. Bytes 5..8 are kept, and bytes 13..14 move to 9..10. Input must then be at least 15 bytes
    * long.
    */
   public void setRawBytes(byte[] data) {
      if (data[0] == 5 && (data[4] == 1 || data[4] == 2)) {
         byte[] newData = new byte[15];
         newData[0] = 7;
         newData[4] = data[4];
         System.arraycopy(data, 5, newData, 5, 4);
         System.arraycopy(data, 13, newData, 9, 2);
         this.setBytes(newData);
      } else {
         this.setBytes(data);
      }
   }

   /**
    * An existing formula keeps its FormulaCellValue and store entry, and only the bytes are swapped.
    */
   public void setBytes(byte[] data) {
      if (!this.hasFormula()) {
         // The new value is keyed by this cell's row and column and added to the store before the
         // cell points at it.
         FormulaCellValue cellValue = new FormulaCellValue(this.getRowIndex(), this.cellData.column, data);
         this.sheet.cellStore.add(cellValue);
         this.setRawValue(5, cellValue, true);
      } else {
         ((FormulaCellValue)this.cellData.value).bytes = data;
      }
   }

   /**
    * Unlike setRawValue, this always rewrites and notifies, even for equal text.
    */
   public void setStringValue(String value) {
      this.releaseCurrentValue();
      Cell data = this.cellData;
      data.type = 4;
      // The text is interned through the host settings before it is stored.
      data.value = this.sheet.context.workbook.hostSettings.internString(value);
      this.cells.row.putCell(this.cellIndex, this.cellData);
      this.notifyChange();
   }

   /**
    * A null value clears the cell. A leading apostrophe forces text. Without one, text that
    * ErrorValue.parse accepts becomes a type 3 value, and the same unshared text already stored is
    * left alone. With enforceStringLimit, text over 32767 characters is reported, checked after
    * the apostrophe is dropped.
    */
   public void setParsedValue(String value) {
      this.checkValid();
      if (value == null) {
         this.setRawValue(0, null, true);
         return;
      }

      if (value.length() > 0 && value.charAt(0) == '\'') {
         // a leading apostrophe forces text and marks the style as explicit
         value = value.substring(1);
         if (this.sheet.context.workbook.workbookSettings.calcSettings.enforceStringLimit && value.length() > 32767) {
            CellWriter2.reportTooLong(this.getCellName());
            throw null;
         }

         // applyH is false, so the copy is the cell's resolved style without the alignment steps.
         CellState style = buildStyle(this.sheet, this.cells, this.cellData, this.cellIndex, false);
         // The text is unchanged, so only the explicit flag on the style matters. An already set
         // style means there is nothing to do.
         if (this.matchesSharedString(value, this.cellData)) {
            if (style.isSet()) {
               return;
            }

            style.setExplicit(true);
            // register returns an equal format's index when one exists, so setting the explicit
            // flag need not add a format.
            int index = this.sheet.context.workbook.cellFormatTable.register(style);
            this.cellData.styleIndex = index;
            // Record and row get the new index, but the value is not rewritten.
            this.cells.row.setStyleAt(this.cellIndex, index);
            return;
         }

         // When the style is already set, this falls through to the plain string write at the end.
         if (!style.isSet()) {
            this.releaseCurrentValue();
            // A new buffer holds value and style together, so the row gets both in one
            // putCellWithFlags call.
            Cell body = new Cell();
            // In the flags, bit 4 marks a new value and bit 2 a new style, so 6 is both. Bit 4 is
            // cleared again when the stored value already equals the new one, and nothing is
            // written when no bit is left.
            int flags = 4;
            body.type = 4;
            body.value = this.sheet.context.workbook.hostSettings.internString(value);
            style.setExplicit(true);
            if ((body.styleIndex = this.sheet.context.workbook.cellFormatTable.register(style)) != this.cellData.styleIndex) {
               flags = 6;
            }

            if ((flags & 4) != 0) {
               Cell data = this.cellData;
               if (data.type == body.type && (body.type == 0 || data.value.equals(body.value))) {
                  flags &= ~4;
                  if (flags == 0) {
                     return;
                  }
               }

               // A change is recorded only when the value differs.
               this.notifyChange();
            }

            // The flags tell the row which parts of body to take; cellData itself is not updated
            // here.
            this.cells.row.putCellWithFlags(this.cellIndex, body, flags);
            return;
         }
      } else {
         // With no apostrophe to drop, the limit applies to the whole text.
         if (this.sheet.context.workbook.workbookSettings.calcSettings.enforceStringLimit && value.length() > 32767) {
            CellWriter2.reportTooLong(this.getCellName());
            throw null;
         }

         // Text that parses as an error value is stored as type 3, not as text.
         ErrorValue prepared = ErrorValue.parse(value);
         if (prepared != null) {
            // toValue gives the stored form of the error.
            this.setRawValue(3, prepared.toValue(), true);
            return;
         }

         if (this.matchesSharedString(value, this.cellData)) {
            return;
         }
      }

      // Every path that reaches here stores plain text, replacing whatever the cell held.
      this.setStringValue(value);
   }

   public final boolean matchesSharedString(String text, Cell cell) {
      if (cell.type != 4) {
         return false;
      }

      RichTextRun run = (RichTextRun)cell.value;
      // Shared runs never match, so rich text is always rewritten.
      return !run.isShared() && run.text.equals(text);
   }

   /**
    * Both -1 and 15 count as no style.
    */
   public boolean hasStyle() {
      int index = this.cellData.styleIndex;
      // 15 is the default format, so a cell pointing at it counts as unstyled.
      return index != -1 && index != 15;
   }

   /**
    * Serials below zero cannot be stored as numbers, so they become text. A format part of type 3
    * renders the date with hint 16, and any other part falls back to ByteUtil2.toText.
    */
   public void setDateValue(DateTimeValue dateTime) {
      this.checkValid();
      // The serial depends on the workbook's date1904 setting, so the same date can give different
      // numbers.
      double serialDate = DateSerialConverter.toSerial(dateTime, this.sheet.context.workbook.workbookSettings.calcSettings.date1904);
      if (serialDate < 0.0) {
         // dates before the epoch are stored as text
         Workbook2 wb = this.sheet.context.workbook;
         TextPool hostSettings = wb.hostSettings;
         FormulaEngine styles = wb.workbookSettings.calcSettings.engine;
         FormatPart part = styles.resolveFormat(this.resolveStyle());
         String textValue;
         if (part.getType() == 3) {
            // Hint 16 is passed with the DateTimeValue itself, not a serial number.
            textValue = part.evaluate(styles.calcContext, 16, dateTime).asString();
         } else {
            textValue = ByteUtil2.toText(dateTime);
         }

         // The text is interned before it is stored as type 4.
         this.setRawValue(4, hostSettings.internString(textValue), true);
      } else {
         // Non-negative serials go through setNumericValue and its restore step.
         this.setNumericValue(serialDate);
      }
   }

   public void setStyle(CellState style) {
      int index;
      if (style == null) {
         // null gives -1, which setStyleIndex accepts and which clears the cell's own style.
         index = -1;
      } else {
         if (style.workbookRef == null) {
            style.attach(this.sheet.context.workbook);
         }

         index = this.sheet.context.workbook.cellFormatTable.register(style);
      }

      this.setStyleIndex(index);
   }

   public void applyStyle(CellState style) {
      this.checkValid();
      // preserveBorders decides whether changed borders are mirrored onto neighbouring cells.
      this.applyStyleChanges(style, this.sheet.context.workbook.workbookSettings.calcSettings.preserveBorders);
   }

   /**
    * The value goes first: type 4 through copySharedFormula, formulas through copyFormulaValue,
    * anything else as a raw pair. The style follows. Within one workbook the index is reused.
    * Across workbooks with no context, the resolved style is registered in this workbook. With a
    * context that is not mode zero and not the same table, each source index is mapped once and
    * cached in context.stringMap.
    */
   public void copyFrom(CellHandle srcCell, SheetLinkMapper context) {
      if (srcCell.cellData.type == 4) {
         // The value is copied before the style, so strings and formulas are mapped first.
         this.copySharedFormula(srcCell, context);
      } else if (srcCell.hasFormula()) {
         this.copyFormulaValue(srcCell, context);
      } else {
         Cell sv = srcCell.cellData;
         // Other values are written with the same type and value object, so both cells refer to
         // one object.
         this.setRawValue(sv.type, sv.value, true);
      }

      int srcIndex;
      if (srcCell.sheet.context.workbook != this.sheet.context.workbook) {
         if (context == null) {
            // Without a context, the source's resolved format is registered here, so an equal
            // existing format is reused.
            this.setStyle(srcCell.resolveStyle());
            // Returns early: the style is final here and the index mapping below is skipped.
            return;
         }

         srcIndex = srcCell.getStyleIndex();
         if (!context.isModeZero() && !context.isSameWorkbook()) {
            if (context.stringMap == null) {
               context.stringMap = new HashMap<>();
            }

            // An index at or past the source table size is looked up under 15. Example: source
            // index 40 first registers a copy and caches 40 against its new index, say 52; later
            // cells with index 40 get 52 without registering again.
            int lookupIndex = srcIndex >= context.sourceTable.sheetList.cellFormatTable.size() ? 15 : srcIndex;
            Object key = context.stringMap.get(lookupIndex);
            if (key != null) {
               srcIndex = (Integer)key;
            } else {
               CellState srcStyle = context.sourceTable.sheetList.cellFormatTable.styleAt(srcIndex);
               int index = context.targetTable.sheetList.cellFormatTable.registerCopy(srcStyle, context);
               context.stringMap.put(srcIndex, index);
               srcIndex = index;
            }
         }
      } else {
         // Same workbook: the index is valid as it stands.
         srcIndex = srcCell.getStyleIndex();
      }

      // Also reached in mode zero or the same-workbook case, where the source index is kept.
      this.setStyleIndex(srcIndex);
   }

   /**
    * After the plain copy, a shared member is re-parsed from its formula text. When the rows
    * differ, token references move by newRow - origRow, so copying from row 4 to row 10 shifts
    * them by 6.
    */
   public void copyValueFrom(CellHandle srcCell, int rowShift, SheetLinkMapper context) {
      this.copyFrom(srcCell, context);
      if (srcCell.cellData.type == 5) {
         // A shared member is set again from its rendered formula text, so this cell gets a
         // formula of its own.
         if (srcCell.isSharedFormulaMember()) {
            this.setFormula(srcCell.getFormula());
         }

         // Row shifting runs only when the rows differ and the copy still holds a formula.
         if (srcCell.getRowIndex() != this.getRowIndex() && this.cellData.type == 5) {
            int origRow = srcCell.getRowIndex();
            int newRow = this.getRowIndex();
            FormulaCellValue fv = (FormulaCellValue)this.cellData.value;
            Workbook2 wb = this.sheet.context.workbook;
            int delta = newRow - origRow;
            // The three column arguments are 0, so only rows move, by delta from origRow.
            ByteUtil2.resizeInstructions(wb, newRow, delta, origRow, 0, 0, 0, fv.bytes, -1, -1);
            if (srcCell.isArrayMaster()) {
               // An array master's tokens get the same row shift as its bytes.
               ByteUtil2.resizeInstructions(this.sheet.context.workbook, newRow, delta, origRow, 0, 0, 0, fv.getTokens().tokens, -1, -1);
               // findRange gives the area to move from the bounds range, origRow and rowShift;
               // null clears the bounds of the copy.
               Object found = CanvasUtil.findRange(srcCell.getBoundsToken().range, origRow, rowShift);
               CellRange shifted;
               if (found == null) {
                  shifted = null;
               } else {
                  CellRange tableArea = (CellRange)found;
                  shifted = new CellRange();
                  // The bounds keep their height and move with the cell. Rows 4..7 copied from
                  // origRow 4 to newRow 10 become rows 10..13, and the columns are unchanged.
                  int firstRow = shifted.firstRow = newRow + tableArea.firstRow - origRow;
                  shifted.firstColumn = tableArea.firstColumn;
                  shifted.lastRow = tableArea.lastRow - tableArea.firstRow + firstRow;
                  shifted.lastColumn = tableArea.lastColumn;
               }

               this.getBoundsToken().range = shifted;
            }
         }
      }
   }

   public void copyFromBasic(CellHandle srcCell, SheetLinkMapper copyContext) {
      // Copies only the value; this cell's style is left as it is.
      int type = srcCell.cellData.type;
      if (type == 4) {
         this.copySharedFormula(srcCell, copyContext);
      } else if (srcCell.hasFormula()) {
         this.copyFormulaValue(srcCell, copyContext);
      } else {
         Cell sv = srcCell.cellData;
         this.setRawValue(sv.type, sv.value, true);
      }
   }

   /**
    * Within one workbook the run is shared and its refCount raised. Across workbooks, a run
    * already mapped by its key is reused. A plain unshared run is interned in the target.
    * Otherwise a clone is built, RichTextCopy when the source is rich text, and an equal existing
    * run is preferred over adding a new one.
    */
   public void copySharedFormula(CellHandle srcCell, SheetLinkMapper copyContext) {
      Cell sv = srcCell.cellData;
      RichTextRun src = (RichTextRun)sv.value;
      if (this.sheet.context.workbook == srcCell.sheet.context.workbook) {
         // Same workbook: the very same run is reused and its refCount raised before it is
         // written.
         ++src.refCount;
         this.setRawValue(4, src, true);
         return;
      }

      // sharedStringMap links source keys to target runs, so each source run is mapped once per
      // copy context.
      RichTextRun mapped = (RichTextRun)copyContext.sharedStringMap.get(src.key);
      if (mapped != null) {
         ++mapped.refCount;
         this.setRawValue(4, mapped, true);
         return;
      }

      if (!src.isShared() && !src.isRichText()) {
         // internRich gives this sheet's run for plain text, recorded under the source key.
         RichTextRun out = this.sheet.getStyles().internRich(src.text);
         copyContext.sharedStringMap.put(src.key, out);
         this.setRawValue(4, out, true);
      } else {
         RichText rich = (RichText)src;
         RichText clone;
         if (src.isRichText()) {
            clone = new RichTextCopy(rich.text);
         } else {
            clone = new RichText(rich.text, null);
         }

         RichTextRun result = clone;
         // copyTo fills the clone from the source run, with both cells and the context at hand.
         clone.copyTo(srcCell, rich, this, copyContext);
         // find looks for an equal run already in this sheet; reusing one raises its refCount
         // instead of adding.
         RichTextRun existing = this.sheet.getStyles().find(result);
         if (existing != null) {
            ++existing.refCount;
            result = existing;
         } else {
            this.sheet.getStyles().add(result);
         }

         this.setRawValue(4, result, true);
         // Recorded after the write, so later cells with the same source key take the shortcut
         // above.
         copyContext.sharedStringMap.put(src.key, result);
      }
   }

   /**
    * The master covers rowCount rows and columnCount columns from this cell. From row 2, column 3
    * with counts 2 and 3, the range is rows 2..3 and columns 3..5. Only the master holds the
    * tokens, and every other cell gets its own copy of formulaBytes.
    */
   public void setArrayFormula(byte[] arrayFormula, int rowCount, int columnCount, FormulaParser2 options) {
      int startRow = this.getRowIndex();
      int endRow = startRow + rowCount;
      short startColumn = this.cellData.column;
      int endColumn = startColumn + columnCount;
      FormulaCellValue firstCell = new SharedFormulaCell(startRow, startColumn, new FormulaTokens(CellRange.of(startRow, startColumn, endRow - 1, endColumn - 1), arrayFormula));
      // All cells of the range get the same reference bytes, encoded from the master's row and
      // column; the full formula lives only in the master's FormulaTokens.
      byte[] formulaBytes = FormulaParser2.encodeRef(startRow, this.cellData.column, options.relativeFlag, (byte)1);
      firstCell.bytes = formulaBytes;
      if (options.arrayFlag) {
         // hasArrayRef marks the cells only when the parser had arrayFlag set.
         firstCell.hasArrayRef(true);
      }

      // The slot is re-found before the master is written, because the stored index may be out of
      // date.
      this.checkValid();
      this.sheet.cellStore.add(firstCell);
      // The master is written before any other cell of the range.
      this.setRawValue(5, firstCell, true);
      if (columnCount > 1) {
         for(int i = this.cellData.column + 1; i < endColumn; ++i) {
            // wrap gives a handle that never re-reads, around the cell getCellOrCreate returns.
            CellHandle nextCell = wrap(this.cells, this.cells.getCellOrCreate(i, false, true));
            byte[] copy = new byte[formulaBytes.length];
            // Each cell gets its own copy of the reference bytes, so changing one cell's bytes
            // leaves the others alone.
            System.arraycopy(formulaBytes, 0, copy, 0, formulaBytes.length);
            FormulaCellValue fla = new FormulaCellValue(startRow, i, copy);
            if (options.arrayFlag) {
               fla.hasArrayRef(true);
            }

            // Each member's value is added to the sheet store before the cell points at it.
            nextCell.sheet.cellStore.add(fla);
            nextCell.setRawValue(5, fla, true);
         }
      }

      if (rowCount > 1) {
         for(int j = startRow + 1; j < endRow; ++j) {
            // Rows below the master are fetched with the create flag set.
            CellTable row = this.sheet.cellAccess.getRowOrCreate(j, false, true, false);

            for(int k = this.cellData.column; k < endColumn; ++k) {
               CellHandle newCell = wrap(row, row.getCellOrCreate(k, false, true));
               byte[] copy = new byte[formulaBytes.length];
               System.arraycopy(formulaBytes, 0, copy, 0, formulaBytes.length);
               FormulaCellValue fla = new FormulaCellValue(j, k, copy);
               if (options.arrayFlag) {
                  fla.hasArrayRef(true);
               }

               newCell.sheet.cellStore.add(fla);
               newCell.setRawValue(5, fla, true);
            }
         }

         // Creating rows can move this cell's slot, so its index is refreshed once more.
         this.checkValid();
      }
   }

   /**
    * needsRemap is set to true before remap, so a false afterwards means remap cleared it. In that
    * case the formula's cached result is stored instead of the formula, and string results go
    * through setParsedValue.
    */
   public void copyFormulaValue(CellHandle srcCell, SheetLinkMapper context) {
      if (context != null) {
         context.needsRemap = true;
      }

      FormulaCellValue src = (FormulaCellValue)srcCell.cellData.value;
      FormulaCellValue source;
      // In mode 2, a member whose reference resolves to an array master gets a standalone
      // FormulaCellValue. It carries the master's tokens relocated to the member's own row and column,
      // and this is what gets remapped.
      if (context != null && context.mode == 2) {
         if (!srcCell.hasFormula()) {
            src = null;
            source = src;
         } else {
            src = (FormulaCellValue)srcCell.cellData.value;
            byte[] refBytes = src.bytes;
            if (srcCell.sheet.context.workbook.pivotTables.containsRef((byte)1, refBytes)) {
               int[] refRow = new int[]{0};
               int[] refCol = new int[]{0};
               srcCell.sheet.context.workbook.pivotTables.resolveRef(refBytes, refRow, refCol);
               int row = refRow[0];
               int col = refCol[0];
               CellHandle arrayCell;
               if (row == srcCell.getRowIndex()) {
                  if (col == srcCell.cellData.column) {
                     arrayCell = srcCell;
                  } else {
                     // A reference in the same row is found by column with the create flag set;
                     // other rows use peekCell, which may give null.
                     arrayCell = wrap(srcCell.cells, srcCell.cells.getCellOrCreate(col, true, true));
                  }
               } else {
                  arrayCell = srcCell.sheet.peekCell(row, col);
               }

               FormulaCellValue master;
               if (arrayCell != null && arrayCell.hasFormula() && (master = (FormulaCellValue)arrayCell.cellData.value).isArray()) {
                  byte[] toks = master.getTokens().tokens;
                  byte[] copy = new byte[toks.length];
                  System.arraycopy(toks, 0, copy, 0, toks.length);
                  // The master tokens are rewritten against the source member's own row and
                  // column.
                  ByteUtil2.adjustOffsets(copy, -1, -1, src.row, src.col, srcCell.sheet.context.workbook);
                  source = new FormulaCellValue(src.row, src.col);
                  source.copyFrom(src);
                  source.bytes = copy;
               } else {
                  // A reference that does not lead to an array master keeps the member's own
                  // value.
                  source = src;
               }
            } else {
               source = src;
            }
         }
      } else {
         source = src;
      }

      // remap rewrites the source formula for this cell's row, column and workbook.
      FormulaCellValue result = source.remap(this.getRowIndex(), this.cellData.column, srcCell.sheet.context.workbook, this.sheet.context.workbook, context);
      if (context != null && !context.needsRemap) {
         FormulaCellValue original = (FormulaCellValue)srcCell.cellData.value;
         int type = original.valueType;
         Object value = original.value;
         if (type == 4) {
            // String results are parsed, so error text and leading apostrophes are treated like
            // typed text.
            this.setParsedValue((String)value);
         } else {
            this.setRawValue(type, value, true);
         }
      } else {
         // setFormulaValue adds the remapped value to this sheet's store before writing it.
         this.setFormulaValue(result);
      }
   }

   /**
    * This does nothing when the source is this very cell. Otherwise the calculation cache is
    * invalidated and the value cleared before copying. If the source is a shared member pointing
    * at an array master, that master is unrolled first, so the source holds its own tokens.
    */
   public final void copyCellFrom(CellHandle srcCell, SheetLinkMapper context) {
      this.checkValid();
      // Copying a cell onto itself would clear it first, so that case returns without changes.
      if (!this.isSameCell(srcCell)) {
         // Cached results are cleared before anything changes, and the old value is released
         // through clearValue.
         this.sheet.context.workbook.workbookSettings.clearCellCaches();
         this.clearValue();
         if (srcCell.isSharedFormulaMember() && srcCell.hasFormula()) {
            byte[] refBytes = ((FormulaCellValue)srcCell.cellData.value).bytes;
            if (srcCell.sheet.context.workbook.pivotTables.containsRef((byte)1, refBytes)) {
               int[] refRow = new int[]{0};
               int[] refCol = new int[]{0};
               srcCell.sheet.context.workbook.pivotTables.resolveRef(refBytes, refRow, refCol);
               int referencedRow = refRow[0];
               int referencedCol = refCol[0];
               CellHandle referenced;
               if (referencedRow == srcCell.getRowIndex()) {
                  if (referencedCol == srcCell.cellData.column) {
                     referenced = srcCell;
                  } else {
                     referenced = wrap(srcCell.cells, srcCell.cells.getCellOrCreate(referencedCol, true, true));
                  }
               } else {
                  referenced = srcCell.sheet.peekCell(referencedRow, referencedCol);
               }

               if (referenced != null && referenced.hasFormula() && ((FormulaCellValue)referenced.cellData.value).isArray()) {
                  // Unrolling gives each member its own copy of the master tokens, so copyFrom
                  // below copies this member's formula, not just the reference.
                  referenced.updateArrayFormula();
               }
            }
         }

         this.copyFrom(srcCell, context);
         // References are shifted only when the position changed. Copying from row 2, column 1 to
         // row 5, column 4 gives a row delta of 3 and a column delta of 3. Any bounds tokens are
         // then relocated to this cell.
         if (this.hasFormula() && (srcCell.getRowIndex() != this.getRowIndex() || srcCell.cellData.column != this.cellData.column)) {
            FormulaCellValue fv = (FormulaCellValue)this.cellData.value;
            Workbook2 wb = this.sheet.context.workbook;
            int dstRow = this.getRowIndex();
            int nr = this.getRowIndex() - srcCell.getRowIndex();
            int nrow = srcCell.getRowIndex();
            short fc = this.cellData.column;
            short srcCol = srcCell.cellData.column;
            // Rows and columns shift together: destination row, row delta, source row, then
            // destination column, column delta, source column.
            ByteUtil2.resizeInstructions(wb, dstRow, nr, nrow, fc, fc - srcCol, srcCol, fv.bytes, -1, -1);
            if (fv.getTokens() != null) {
               FormulaTokens t = fv.getTokens();
               WorkbookSheet context0 = this.sheet.context;
               Worksheet srcSheet = srcCell.sheet;
               // The bounds are relocated from the source's range to this cell's position.
               t.relocate(context0, srcCell.getBoundsToken().range, this.getRowIndex(), this.cellData.column);
            }
         }
      }
   }

   /**
    * This uses the same restore step as setNumericValue. CanvasUtil.exchange converts the buffer
    * in place, and the old pair goes back so that setRawValue sees a real change and releases the
    * old value.
    */
   public void exchangeValue(int type) {
      this.checkValid();
      Cell dataRef = this.cellData;
      int oldType = dataRef.type;
      Object oldValue = dataRef.value;
      CanvasUtil.exchange(type, dataRef);
      dataRef = this.cellData;
      int newType = dataRef.type;
      Object newValue = dataRef.value;
      dataRef.type = oldType;
      dataRef.value = oldValue;
      this.setRawValue(newType, newValue, true);
   }

   public void clearValue() {
      // An already empty cell returns early in setRawValue, so clearing twice writes nothing.
      this.setRawValue(0, null, true);
   }

   /**
    * This must run before a new value is written. Type 4 gives its run back to the host string
    * settings. Type 5 is unrolled first, and then removed from cellStore using the value as it
    * stands after updateArrayFormula, which may have replaced it.
    */
   public final void releaseCurrentValue() {
      Cell data = this.cellData;
      int type = data.type;
      if (type != 4) {
         if (type == 5) {
            // updateArrayFormula may replace the master value, storing the replacement under the
            // old key; the removal below then removes that replacement.
            this.updateArrayFormula();
            this.notifyChange();
            this.sheet.cellStore.remove(((FormulaCellValue)this.cellData.value).key);
         }
      } else {
         // The run is handed to release on the host settings before the cell stops pointing at it.
         this.sheet.context.workbook.hostSettings.release((RichTextRun)data.value);
      }
   }

   /**
    * This records the change only when trackChanges is on and a tracker exists.
    */
   public final void notifyChange() {
      Worksheet sheet = this.sheet;
      if (sheet.context.workbook.workbookSettings.calcSettings.trackRevisions) {
         ChangeTracker tracker = sheet.cellStore.changeTracker;
         if (tracker != null) {
            // Marked by the row's current index and the stored column.
            tracker.markChanged(this.cells.row.rowIndex(), this.cellData.column);
         }
      }
   }

   /**
    * An existing formula gets its bytes replaced. Otherwise a new FormulaCellValue is registered and
    * written at index.
    */
   public static void setArrayFormulaBytes(Worksheet sheet, StoredRow cursor, int index, Cell cellData, byte[] value) {
      if (cellData.type == 5) {
         ((FormulaCellValue)cellData.value).bytes = value;
      } else {
         // The new value is keyed by the row's current index and the record's column.
         FormulaCellValue fv = new FormulaCellValue(cursor.rowIndex(), cellData.column, value);
         sheet.cellStore.add(fv);
         cellData.type = 5;
         cellData.value = fv;
         // No old value is released and no change is recorded here, unlike setRawValue.
         cursor.putCell(index, cellData);
      }
   }

   /**
    * The codes match the names toString prints. Type 5 recurses on the cached result type.
    */
   public final int getValueTypeCode(int type, Object valueObj) {
      switch(type) {
      case 0:
         return 3;
      case 1:
      case 6:
         // Numbers split on the style: a date style gives 1, otherwise 4.
         return this.resolveStyle().isDateStyle() ? 1 : 4;
      case 2:
         return 0;
      case 3:
         return 2;
      case 4:
         return 5;
      case 5:
         FormulaCellValue fcv = (FormulaCellValue)valueObj;
         // Formulas report the type of their cached result, so a formula showing 3.5 reports 4.
         return this.getValueTypeCode(fcv.valueType, fcv.value);
      default:
         // Unknown types give 6, which toString prints through its default branch.
         return 6;
      }
   }

   @Override
   public String toString() {
      StringBuilder sb = MathStringHelpers.newBuilder("Aspose.Cells.Cell [ ");
      sb.append(this.getCellName());
      sb.append("; ValueType : ");
      String typeName;
      // getValueType runs twice, each time refreshing under autoRefresh. The text reads like "...
      // [ B3; ValueType : IsNumeric; Value : 12 ]", with the formula appended when there is one.
      switch(this.getValueType()) {
      case 0:
         typeName = "IsBool";
         break;
      case 1:
         typeName = "IsDateTime";
         break;
      case 2:
         typeName = "IsError";
         break;
      case 3:
         typeName = "IsNull";
         break;
      case 4:
         typeName = "IsNumeric";
         break;
      default:
         typeName = "IsString";
      }

      sb.append(typeName);
      if (this.getValueType() != 3) {
         // Null cells print no value part.
         sb.append(MathStringHelpers.newBuilder("; Value : ").append(this.getTextValue()).toString());
      }

      if (this.hasFormula()) {
         sb.append(MathStringHelpers.newBuilder("; Formula:").append(this.getFormula()).toString());
      }

      return ByteUtil2.toText(sb.append(" ]"));
   }

   /**
    * This returns null unless isSharedString is true.
    */
   public ItemNode[] getRunArray() {
      ItemNode[] out;
      if (this.isSharedString()) {
         // The split uses the text length and resolved font, the same as in getRichTextRuns.
         ArrayList runs = ((RichText)this.cellData.value).splitItems(this.sheet.context.workbook, this.getTextValue().length(), this.resolveStyle().getFont());
         int count = runs.size();
         out = new ItemNode[count];

         for(int i = 0; i < count; ++i) {
            out[i] = (ItemNode)runs.get(i);
         }
      } else {
         // Plain cells give null, not an empty array.
         out = null;
      }

      return out;
   }

   /**
    * This returns null when the cell is outside every merged region, and callers test for that.
    */
   public MergedRegion getMergedRegion() {
      Worksheet sheet = this.sheet;
      // Looked up anew on each call from the sheet's merged cells, by current row and column.
      return sheet.mergedCells.findAt(sheet, this.getRowIndex(), this.cellData.column);
   }
}
