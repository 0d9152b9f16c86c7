package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CellWriter2 {
  /**
   * Looks up a value in the pivot table that holds the referenced cell,
   * by the data field name and optional pairs of field names and items.
   */
  public static Value lookupValue(Value a[], EvalContext ct) {
    // The one-element array receives the field name from readFieldName.
    String[] sOut = new String[1]; // we use this to save the field name of the input arguments
    Constants err = CanvasUtil.readFieldName(a, ct, 0, sOut); //Address of this argument: 0
    if(err != null)
      return err;
    // A missing field name is an error, even when the read itself succeeded.
    if(sOut[0] == null)
      return Constants.VALUE_ERROR; //Value Error if no field was defined

    Value v0 = a[1].resolve(ct); //get the reference argument

    //check if the argument refers to a cell
    int iSearchingId = v0.typeId();
    switch (iSearchingId) {
      default:
        return Constants.VALUE_ERROR; //for invalid input return #value
      case 0:
        return v0;
      case 8: { // cell reference
        BranchTarget sr = ((FormulaCellNode)v0).ref;
        ClassInfo pSheet = ct.sheet;
        if(sr.sheetRef() != null) { //reference to a sheet
          AreaRef r3 = sr.sheetRef();
          Workbook f = ct.document.workbook;
          // Only the low 16 bits are compared. A reference into another workbook gives #REF.
          if((r3.externalIndex & 0xFFFF) != f.windowPosition) // different book reference -> not found
            return Constants.REF_ERROR;
          // A reference whose two sheet indexes differ, or that points past the last sheet, gives
          // #REF.
          if(r3.sheetIndex != r3.sheetIndexCopy || (r3.sheetIndex & 0xFFFF) >= f.sheetCount()) {
            return Constants.REF_ERROR;
          }
          pSheet = f.getSheetAt(r3.sheetIndex & 0xFFFF);
        }

        PivotSheet pivSheet = pSheet.pivotSheet();

        int prCr = sr.row;
        // Only the low 14 bits of the column are used.
        int pcCr = (sr.col) & 0x3FFF;
        String sField = sOut[0];
        if (pivSheet == null)
          throw (null);
        ArrayList sRangeIdx = new ArrayList(); //vertical
        ArrayList sRangeHIdx = new ArrayList(); //horizontal
        HashMap sRangeIdxItemMatch = new HashMap(); //matched column items
        HashMap hashMatchedRangeTuples = new HashMap(); //matched rows: key = row, value = index of the row field
        ComparisonOperator comp = ComparisonOperator.newEqual();
        int tableCount = pivSheet.tableCount();
        //search for pivot table that contains the given cell
        for(int iPivot = 0; iPivot < tableCount; iPivot++) {
          PivotTable pr = pivSheet.tableAt(iPivot);
          if(!(prCr >= pr.startRow && prCr <= pr.startColumn && pcCr >= pr.endRow && pcCr <= pr.endColumn))
            continue; //not in range

          PivotFieldList fieldList = pr.rangeHelper.fields;
          int lim = fieldList.size();
          //search the data field by name
          for(int k = 0; k < lim; k++) {
            PivotFieldRef fi = fieldList.get(k);
            // The match ignores case and tests the end of the name or caption, so "Sum of Sales"
            // matches "Sales". The first field that matches decides the result, because every path
            // below returns.
            if(!((fi.name() != null && fi.name().toUpperCase().endsWith(sField.toUpperCase())) || (fi.caption() != null && fi.caption().toUpperCase().endsWith(sField.toUpperCase()))))
              continue;
            //case of dynamic range
            boolean bDynamicFound;
            if(pr.fieldRef != null && pr.fieldRef.kind == 2) {
              int index = pr.indexOfField(fi);
              // In the dynamic case the data field's column is seeded before any pairs are read.
              // The key is lastRow plus the field's index.
              sRangeIdxItemMatch.put(pr.lastRow + index, index + pr.lastRow);
              bDynamicFound = true;
            }
            else
              bDynamicFound = false;
            if(a.length > 2) { //we have one or more input field-item pairs
              //collect two-sized arrays of argument indexes by the axis of the field
              MultiMap mmRange = new MultiMap();
              MultiMap mmCol = new MultiMap();
              MultiMap mmItem = new MultiMap();

              //separate sorted indexes into axes
              int lx = a.length;
              // Arguments from index 2 onward come in pairs: a field name followed by its item.
              // Names not found in this table are left out, so the trailing slots of vFields stay
              // null.
              for (int i = 2; i < lx; i = i + 2) {
                String sFld = a[i].asText(ct).text;
                PivotFieldRef pfr = pr.rangeHelper.fieldsByName.find(sFld);
                if (pfr != null) {
                  int axis = pfr.kind;
                  Integer key = pfr.sortKey();
                  if (axis == 1) {
                    // Pairs are grouped by the kind of their field and keyed by sortKey. They are
                    // then laid out with kind 1 first, kind 2 next, and all others last.
                    mmRange.put(key, new int[]{i, i + 1});
                  }
                  else
                    if (axis == 2)
                      mmCol.put(key, new int[]{i, i + 1});
                    else
                      mmItem.put(key, new int[]{i, i + 1});
                }
              }
              //prepare array
              Value[] vFields = new Value[lx - 2];
              int vFi = 0;
              //compose array
              if (mmRange.count > 0) {
                Iterator itr = mmRange.values().iterator();
                while (itr.hasNext()) {
                  int[] a0 = (int[]) itr.next();
                  vFields[vFi++] = a[a0[0]];
                  vFields[vFi++] = a[a0[1]];
                }
              }
              if (mmCol.count > 0) {
                Iterator itr = mmCol.values().iterator();
                while (itr.hasNext()) {
                  int[] a0 = (int[]) itr.next();
                  vFields[vFi++] = a[a0[0]];
                  vFields[vFi++] = a[a0[1]];
                }
              }
              if (mmItem.count > 0) {
                Iterator itr = mmItem.values().iterator();
                while (itr.hasNext()) {
                  int[] a0 = (int[]) itr.next();
                  vFields[vFi++] = a[a0[0]];
                  vFields[vFi++] = a[a0[1]];
                }
              }
              //vFields is array of pairs fields and items
              //we keep order of row fields
              int iIdxPair = -1;
              for (int i = 0; i < vFields.length; i = i + 2) {
                String sFld = vFields[i] != null ? vFields[i].asText(ct).text : "";
                // The same equality operator is reused for every pair, with only its operand
                // changed.
                comp.operand = vFields[i + 1];
                //check if user field name is in the given range
                PivotFieldRef pfr = pr.rangeHelper.fieldsByName.find(sFld);
                if (pfr == null) {
                  return Constants.REF_ERROR; //no match by field name in the range
                }
                int axis = pfr.kind;
                if (axis == 2) {
                  ArrayList v = pr.collectCells(comp, true, ct, 0);
                  int lxA0 = v.size();
                  if (lxA0 == 0) {
                    return Constants.REF_ERROR; //for no values sure, no match
                  }
                  int indexOfField = pr.indexOfField(pfr); //get valid index of column field
                  for (int ai = 0; ai < lxA0; ai++) {
                    int[] cell = (int[]) v.get(ai);
                    if (cell[0] == indexOfField) { //this cell belongs to the field
                      if (sRangeIdxItemMatch.containsKey(cell[1])) {
                        if (bDynamicFound)
                          break;
                      }
                      else {
                        if (sRangeIdxItemMatch.size() != 0)
                          return Constants.REF_ERROR; //more than one matched column
                        // sRangeIdxItemMatch never holds more than one key. A second, different
                        // column returns #REF. A column that is already seeded only stops the scan
                        // when the dynamic case applied.
                        sRangeIdxItemMatch.put(cell[1], cell[1]);
                      }
                    }
                  }
                }
                else
                  if (axis == 1) {
                    //collect rows for matches
                    iIdxPair++; //track order of fields
                    int index = pr.indexOfField(pfr); //get index of the field in the range
                    // The offset is the field index minus the plain calculated items before it.
                    // For example, index 3 with such items at 0 and 2 gives offs 1.
                    int iiL = index - 1;
                    int offs = index;
                    for (int ii = iiL; ii >= 0; ii--) {
                      if (pr.rangeHelper.axisItems.get(ii).isPlain() && pr.rangeHelper.axisItems.get(ii).calculated) {
                        offs--; //decrement offset for element index
                      }
                    }

                    //collect row for particular field
                    ArrayList v = pr.collectCells(comp, false, ct, offs);
                    if(v.size() == 0) {
                      return Constants.REF_ERROR; //case of no found row is critical
                    }
                    // lwr is the column a fallback row must sit in.
                    int lwr = offs + pr.endRow;

                    int rccc;
                    ArrayList vFallToCols = new ArrayList(); //array for suitable columns
                    // A header column offset is used only if the axis item just before this field
                    // is not plain-calculated. Otherwise rccc is -1 and rows come from
                    // findRowsByAxis, matched against column lwr.
                    if(index > 0) {
                      if(!pr.rangeHelper.axisItems.get(iiL).isPlain() || !pr.rangeHelper.axisItems.get(iiL).calculated) {
                        rccc = index;
                        for (int ii = iiL; ii >= 0; ii--) {
                          if (pr.rangeHelper.axisItems.get(ii).isPlain() && pr.rangeHelper.axisItems.get(ii).calculated)
                            rccc--;
                        }
                      }
                      else { //a calculated item before -> dynamic columns case
                        vFallToCols = pr.findRowsByAxis(index);
                        rccc = -1;
                      }
                    }
                    else
                      if(!pr.rangeHelper.axisItems.get(0).isPlain() || !pr.rangeHelper.axisItems.get(0).calculated) {
                        rccc = 0;
                      }
                      else {
                        vFallToCols = pr.findRowsByAxis(index);
                        rccc = -1;
                      }
                    ArrayList vRows;
                    //if the offset leads to a header column use it, else fall back to the found columns
                    if(rccc >= 0) {
                      // The offset is shifted by endRow so it can be compared with the absolute
                      // column of each cell.
                      rccc += pr.endRow;
                      vRows = new ArrayList();
                      int ly = v.size();
                      for (int iy = 0; iy < ly; iy++) {
                        int[] cell = (int[]) v.get(iy);
                        if (cell[1] == rccc) {
                          vRows.add(new int[] { cell[0], index });
                          vRows.size();
                        }
                      }
                    }
                    else {
                      vRows = new ArrayList();
                      int sf0 = v.size();
                      int sf01 = vFallToCols.size();
                      for (int if0 = 0; if0 < sf0 ; if0++) {
                        for(int if01 = 0; if01 < sf01 ; if01++)
                          if(((int[]) v.get(if0))[0] == ((Integer)vFallToCols.get(if01)).intValue() && ((int[]) v.get(if0))[1] == lwr) {
                            vRows.add(new int[] { ((Integer)vFallToCols.get(if01)).intValue(), index });
                            vRows.size();
                          }
                      }
                    }
                    int vRowsSize = vRows.size();

                    //intersect all ranges in list
                    if (hashMatchedRangeTuples.size() != 0 || iIdxPair != 0) {
                      boolean bHaltProcedure = false;
                      HashMap tmpHash = (HashMap)hashMatchedRangeTuples.clone();
                      for (int i0i = 0; i0i < vRowsSize; i0i++) {
                        //get row and test the value for it
                        int key = ((int[]) vRows.get(i0i))[0];
                        int kval = ((int[])vRows.get(i0i))[1];
                        Iterator vIterator = tmpHash.keySet().iterator();
                        while(vIterator.hasNext()) {
                          Object o = vIterator.next();
                          KeyValuePair pEntry = new KeyValuePair(o, tmpHash.get(o));
                          int keyOfFirst = ((Integer)pEntry.key).intValue(); //index of row in original range
                          int valueOfFirst = ((Integer)pEntry.value).intValue(); //index of field in original range
                          int iEndPos = Math.min(valueOfFirst, kval);
                          boolean bMismatched = false;
                          for(int j = 0; j <= iEndPos; j++) {
                            // Two rows belong to the same branch only if their rowOffsets entries
                            // agree from position 4 up to the shallower of the two field levels.
                            // Any difference means the rows are unrelated.
                            if (((int[])pr.rowOffsets.get(key - pr.firstRow))[j + 4] != ((int[])pr.rowOffsets.get(keyOfFirst - pr.firstRow))[j + 4]) {
                              bMismatched = true;
                              break;
                            }
                          }
                          // A matched row is replaced only by a row on the same branch and at a
                          // deeper field level. At most one replacement happens per field.
                          if(bMismatched || valueOfFirst >= kval)
                            continue;
                          //the row is a deeper level of the same hierarchy: replace it
                          hashMatchedRangeTuples.remove(Integer.valueOf(keyOfFirst));
                          if(hashMatchedRangeTuples.containsKey(key))
                            hashMatchedRangeTuples.remove(Integer.valueOf(key));
                          hashMatchedRangeTuples.put(key, kval);
                          bHaltProcedure = true;
                          break;
                        }
                        if(bHaltProcedure)
                          break;
                      }
                    }
                    else {
                      //first row field: take all found rows
                      for (int i00 = 0; i00 < vRowsSize; i00++) {
                        // For the first row field, every found row is taken, together with the
                        // field index.
                        if (!hashMatchedRangeTuples.containsKey(((int[]) vRows.get(i00))[0]))
                          hashMatchedRangeTuples.put(((int[]) vRows.get(i00))[0], ((int[]) vRows.get(i00))[1]);
                      }
                    }
                    if (hashMatchedRangeTuples.size() == 1) {
                      Iterator itr = hashMatchedRangeTuples.keySet().iterator();
                      Object o = itr.next();
                      KeyValuePair itemPair = new KeyValuePair(o, hashMatchedRangeTuples.get(o));
                      // When a single row remains and the header offset is known, its field index
                      // must equal that offset. Otherwise the pairs disagree and the result is
                      // #REF.
                      if (rccc != -1 && ((Integer)itemPair.value).intValue() != rccc - pr.endRow)
                        return Constants.REF_ERROR;
                    }
                  }
                  else {
                    return Constants.REF_ERROR; //field of another axis
                  }
              }
              if (sRangeIdxItemMatch.size() == 0) {
                // Without a matched column, exactly one matched row is required.
                if (hashMatchedRangeTuples.size() != 0 && hashMatchedRangeTuples.size() <= 1) {
                  Iterator itr = hashMatchedRangeTuples.keySet().iterator();
                  int iRowIndex = -1;
                  while(itr.hasNext())
                    iRowIndex = (Integer) itr.next();
                  int iColIndexFirst = (Integer) hashMatchedRangeTuples.get(iRowIndex);
                  //if last field in range or a plain expanded field we get value just by row, elsewise find the item row
                  int iIndexToGet = (!pr.rangeHelper.axisItems.get(iColIndexFirst).isExpanded() || !pr.rangeHelper.axisItems.get(iColIndexFirst).isPlain()) && iColIndexFirst != pr.rangeHelper.axisItems.size() - 1
                      ? pr.findItemIndex(iRowIndex, iColIndexFirst) : iRowIndex;
                  return CanvasUtil.pivotCellValue(pivSheet.layout.cells, iIndexToGet, pr.endColumn, true, ct);
                }
                return Constants.REF_ERROR;
              }
              // The map holds one key at this point, and it is the column to read.
              Iterator itr = sRangeIdxItemMatch.keySet().iterator();
              int iColumn = -1;
              while(itr.hasNext())
                iColumn = (Integer) itr.next();
              // Without row fields, the first rowOffsets entry keyed to the data field is used, or
              // row 0 if none exists. The row is relative to firstRow.
              if (hashMatchedRangeTuples.size() == 0) {
                //no row fields: take the first row of the data field, or the first row
                int index = pr.indexOfField(fi);
                int iRow = 0;
                for (; iRow < pr.rowOffsets.size(); iRow++) {
                  CellKey cellKey = new CellKey((int[]) pr.rowOffsets.get(iRow));
                  if (cellKey.isFieldKey() && cellKey.field() == index)
                    break;
                }
                if (iRow >= pr.rowOffsets.size())
                  iRow = 0;
                return CanvasUtil.pivotCellValue(pivSheet.layout.cells, iRow + pr.firstRow, iColumn, true, ct);
              }
              // Several remaining rows make the lookup ambiguous.
              if (hashMatchedRangeTuples.size() > 1) { //more than one matched row
                return Constants.REF_ERROR;
              }
              Iterator itr1 = hashMatchedRangeTuples.keySet().iterator();
              int iRowIndex = -1;
              int iColIndexFirst = -1;
              while(itr1.hasNext()) {
                iRowIndex = (Integer) itr1.next();
                iColIndexFirst = (Integer) hashMatchedRangeTuples.get(iRowIndex);
              }
              int iIndexToGet = (!pr.rangeHelper.axisItems.get(iColIndexFirst).isExpanded() || !pr.rangeHelper.axisItems.get(iColIndexFirst).isPlain()) && iColIndexFirst != pr.rangeHelper.axisItems.size() - 1
                  ? pr.findItemIndex(iRowIndex, iColIndexFirst) : iRowIndex;
              return CanvasUtil.pivotCellValue(pivSheet.layout.cells, iIndexToGet, iColumn, true, ct);
            }
            //only the data field is given
            int l;
            if (sRangeIdxItemMatch.size() == 0) {
              l = pr.endColumn;
            }
            else {
              Iterator itr = sRangeIdxItemMatch.keySet().iterator();
              l = -1;
              while(itr.hasNext())
                l = (Integer) itr.next();
            }
            // A negative column yields an empty value instead of a cell read.
            return l < 0 ? EmptyValue.INSTANCE : CanvasUtil.pivotCellValue(pivSheet.layout.cells, pr.startColumn, l, true, ct);
          }
        }
        // This is reached when no table contains the cell, or no field in it matches the name.
        return Constants.REF_ERROR; //nothing found to return
      }
    }
  }

  /**
   * Implements matrix operations on matrix arguments:
   * determinant (163), inverse (164) and product (165).
   */
  public static Value matrixOperation(int func, Value[] a, EvalContext c, int nargs) {
    // set up matrices
    ArrayList matrices = new ArrayList(nargs);
    for(int arg = 0; arg < nargs; arg++) {
      Value obj = a[arg];
      if(obj == EmptyValue.INSTANCE)
        return Constants.VALUE_ERROR; // empty matrix
      else if(obj.isError()) // return error code immediately
        return obj;
      PlaybackCursor rid = obj.toCursor(c, false);
      if (rid.status() == 0) { // return error code immediately
        return rid.getItem(0, 0);
      }
      // Squareness is checked before filling, and the cursor is released on this early exit as
      // well.
      if (func == 163 && rid.getJumpCount() != rid.getIndex()) {
        rid.release(true);
        return Constants.VALUE_ERROR; // matrix not square
      }
      // The matrix is sized from getJumpCount() by getIndex(), the same pair that is compared for
      // squareness above.
      double[][] mg = new double[rid.getJumpCount()][rid.getIndex()];
      rid.reset();
      Constants err = CanvasUtil.fillMatrix(rid, mg, c, 28912);
      rid.release(true);
      if (err != null) // return error code immediately
        return err;
      matrices.add(mg);
    }

    switch (func) {
      case 163:
        double[][] m = (double[][])matrices.get(0);

        // algorithm to convert matrix to triangular matrix
        int startAtMax = m[0].length;

        // This is Gaussian elimination to upper triangular form. For example, [[0,2],[3,4]] has
        // pivot 0, so row 1 is subtracted: row 0 becomes [-3,-2] and row 1 becomes [0,2]. The
        // product is -3*2 = -6, which equals 0*4-2*3.
        for (int p = 0; p<m[0].length-1 ; p++){

          //If the pivot cell value is 0 we need to find a row below
          // with index q that does not have a 0 and subtract it from row p
          double pivot = m[p][p];
          if (pivot == 0) {
            //find row q below that has a non-zero
            int q = -1;
            for(int a0 = p+1; a0<startAtMax; a0++) {
                if(m[a0][p] != 0) {
                    q = a0;
                    break;
                }
            }
            // A zero column at and below the pivot makes the matrix singular, so the determinant
            // is 0.
            if(q == -1)
                return new IntNode(0.0); // det = 0

            if(pivot == 0) {
              //subtract q from p, but only from p onwards... the earlier part of p should still be 0's
              for(int a0 = p ; a0 < m[0].length; a0++){
                // Subtracting another row leaves the determinant unchanged. The columns before p
                // are zero in both rows, so they are skipped.
                m[p][a0] = m[p][a0] - m[q][a0];
              }
            }
          }

          // Just iterate over the rest of the rows, subtracting the appropriate
          // multiple of row p
          for(int l = p+1; l < m.length; l++) {
            double factor = m[l][p] / m[p][p];

            // Also set m[l][p] = 0 as it should be for triangular matrix
            m[l][p] = 0;
            for(int c0 = p+1; c0 < m[0].length; c0++) {
              m[l][c0] = m[l][c0] - factor * m[p][c0];
            }
          }

        }

        // det(M) = det(T), the product of the diagonal
        double det = 1.0;
        // The determinant of a triangular matrix is the product of its diagonal.
        for (int r0 = 0; r0<m.length;r0++){
          det = det * m[r0][r0];

            }
        return new IntNode(det); // return determinant
      case 165:
        double[][] mat0 = (double[][])matrices.get(0);
        double[][] mat1 = (double[][])matrices.get(1);
        // The column count of the first matrix must equal the row count of the second. For
        // example, 2x3 times 3x4 gives 2x4.
        if(mat0[0].length != mat1.length) {
          return Constants.VALUE_ERROR; // bad dimensions
        }

        //compute mat0 * mat1
        mat0 = multiply(mat0, mat1);
        Value result[][] = CanvasUtil.toValues(mat0);
        return new JaggedArrayValue(result);
      case 164:
        double[][] input_mat = (double[][])matrices.get(0);
        double[][] result_mat = invertMatrix(input_mat);
        // When there is no inverse, the result keeps the input's size, with every cell holding
        // #NUM.
        if(result_mat == null) { // no inverse: fill the result with the error
          return new FilledArrayValue(Constants.NUM_ERROR, input_mat[0].length, input_mat.length);
        }
        // create array of values
        Value[][] vo = CanvasUtil.toValues(result_mat);
        return new JaggedArrayValue(vo);
    }

    return null;
  }
}
