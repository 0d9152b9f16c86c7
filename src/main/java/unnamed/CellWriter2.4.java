package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Evaluates a lookup function over three arguments. The first is a lookup range whose first row
 * holds the keys. The second is a 1-based column number or a key name. The third is a match range
 * whose header row names keys and whose later rows hold criteria. Cells within one criteria row
 * must all match, and the criteria rows are alternatives.
 */
public class CellWriter2 {

	public static Value evalLookupFunction(int opcode, Value[] args, EvalContext x) {
		Value v = CanvasUtil.dereference(args[0], x);
		if (v.getType() == 0) {
			//first arg is an error value
			//return the error value
			return v;
		}
		if (v.getType() != 8) {
			//argument is not a cell reference
			return Constants.ERROR;
		}
		BranchTarget lookupRange = ((FormulaCellNode) v).ref;
		if (lookupRange.getRowCount() < 2) {
			//lookup range too small
			return Constants.ERROR;
		}
		int width = lookupRange.getColumnCount();

		//build keys from the header row
		String[] keys = new String[width];
		// Header cells without text keep "" so every key slot holds a string for equalsIgnoreCase.
		Arrays.fill(keys, 0, width, "");
		int headerRow = lookupRange.row;
		PlaybackCursor p = new FormulaCellNode(64, lookupRange.create(headerRow, lookupRange.col & 0x3fff, headerRow, lookupRange.getEndColumn())).evaluateRange(x, false);
		p.reset();
		while (p.isValid()) {
			StringValue s = p.getRoot().toText(x);
			if (s != null) {
				keys[p.getPadding()] = s.value;
			}
		}
		p.close(true);

		//get criteria value: a 1-based column number or a key name
		Value criteria = args[1].evaluate(x);
		int keyIndex;
		findKey: {
			if (criteria.getType() == 3) {
				// A column number of 1 selects key 0; 0 or a number past the width gives an index
				// outside 0..width-1 and is rejected below.
				keyIndex = (int) ((IntNode) criteria).value - 1; //1-based to 0-based
			} else {
				if (criteria != EmptyValue.INSTANCE) {
					StringValue s = criteria.toText(x);
					if (s != null) {
						String text = s.value;
						//compare value to list of keys
						for (keyIndex = 0; keyIndex < width; keyIndex++) {
							// If headers repeat, the first equal key wins and keyIndex is left
							// pointing at it.
							if (ByteUtil2.equalsIgnoreCase(keys[keyIndex], text)) {
								break findKey;
							}
						}
					}
				}
				//can't be used as a criteria
				keyIndex = -1;
			}
		}

		if (keyIndex < 0 || keyIndex >= width) {
			//criteria doesn't match any key
			return Constants.ERROR;
		}

		Value matchValue = CanvasUtil.dereference(args[2], x);
		if (matchValue.getType() == 0) {
			//match range is an error value
			return matchValue;
		}
		if (matchValue.getType() != 8) {
			return Constants.ERROR;
		}
		BranchTarget matchRange = ((FormulaCellNode) matchValue).ref;
		if (matchRange.getRowCount() < 2) {
			//match range too small
			return Constants.ERROR;
		}

		//map each header of the match range to a key of the lookup range
		int matchHeaderRow = matchRange.row;
		p = new FormulaCellNode(64, matchRange.create(matchHeaderRow, matchRange.col & 0x3fff, matchHeaderRow, matchRange.getEndColumn())).evaluateRange(x, false);
		int matchWidth = matchRange.getColumnCount();
		int[] lookupIndex = new int[matchWidth];
		// matchCount[k] counts the match columns mapped to key k and sizes each row's criteria
		// array at that key. For example, two "Age" headers give 2, so both of a row's Age cells
		// must match.
		int[] matchCount = new int[width];
		Arrays.fill(lookupIndex, 0, matchWidth, -1);
		p.reset();
		while (p.isValid()) {
			StringValue s = p.getRoot().toText(x);
			if (s != null && !s.value.equals("")) {
				for (int k = 0; k < width; k++) {
					if (ByteUtil2.equalsIgnoreCase(s.value, keys[k])) {
						lookupIndex[p.getPadding()] = k;
						matchCount[k]++;
						break;
					}
				}
			}
		}
		p.close(true);

		//build one match table per criteria row
		p = new FormulaCellNode(64, matchRange.create(matchRange.row + 1, matchRange.col & 0x3fff, matchRange.getEndRow(), matchRange.getEndColumn())).evaluateRange(x, false);
		p.reset();
		int height = p.getJumpCount();
		boolean[] selected = new boolean[height];
		Arrays.fill(selected, 0, height, true);
		ArrayList<MatchCell[][]> tables = new ArrayList<>(height);
		for (int k = 0; k < height; k++) {
			tables.add(null);
		}
		int[] fillCount = new int[width];
		// Both bounds start at the key column so that column always stays inside any narrowed data
		// range.
		int maxColIndex = keyIndex;
		int minColIndex = maxColIndex;
		MatchCell[][] table = null;
		int tableRow = -1;
		while (p.isValid()) {
			// A new getMaxSize value starts a new criteria row; the previous row's table is
			// dropped if it collected no criteria.
			if (p.getMaxSize() != tableRow) {
				if (table != null && isEmptyTable(table)) {
					tables.set(tableRow, null);
				}
				tableRow = p.getMaxSize();
				table = new MatchCell[width][];
				tables.set(tableRow, table);
			}
			// Setting table to null also stops the rest of this row's cells from being recorded.
			if (lookupIndex[p.getPadding()] < 0) {
				//a column without a key keeps the row only if its cell is true
				BooleanValue flag = p.getRoot().evaluate(x).toBoolean(x);
				if (flag != null && flag.isTrue()) {
					continue;
				}
				selected[tableRow] = false;
				tables.set(tableRow, null);
				table = null;
				continue;
			}
			if (table != null) {
				int col = lookupIndex[p.getPadding()];
				MatchCell[] cells = table[col];
				if (cells == null) {
					// fillCount restarts only when a row first allocates this column, so cells of
					// one row never mix with another row.
					cells = table[col] = new MatchCell[matchCount[col]];
					fillCount[col] = 0;
				}
				MatchCell cell = CanvasUtil.buildMatchCell(p.getRoot(), x, false);
				cells[fillCount[col]++] = cell;
				//track which columns to check
				if (col < minColIndex) {
					minColIndex = col;
				} else if (col > maxColIndex) {
					maxColIndex = col;
				}
			}
		}
		p.close(true);
		if (table != null && isEmptyTable(table)) {
			tables.set(tableRow, null);
		}

		int tableCount = 0;
		boolean blank = true;
		for (int k = 0; k < height; k++) {
			if (selected[k]) {
				// A selected row with no criteria matches every data row, so the alternatives
				// reduce to visiting the whole key column. blank stays true only when no row is
				// selected.
				if (tables.get(k) == null) {
					//fall back to scanning the key column only
					tables = null;
					blank = false;
					break;
				}
				tableCount++;
				blank = false;
			}
		}

		BranchTarget dataRange = lookupRange.subRange(lookupRange.row + 1, lookupRange.col & 0x3fff, lookupRange.getEndRow(), lookupRange.getEndColumn());
		boolean collect = x.options.collectIndexes;
		GenericVisitor visitor;
		IndexCollector collector;
		if (collect) {
			collector = new IndexCollector();
			visitor = collector;
		} else {
			// RankAccumulator is given at most 100 as its size.
			int size = Math.min(dataRange.getRowCount(), 100);
			switch (opcode) {
			case 40:
				visitor = new CountingFilter(false, false);
				break;
			case 41:
				visitor = new CountAccumulator(false);
				break;
			case 42:
				visitor = new SumAccumulator3(false, false);
				break;
			case 43:
				visitor = new MinAccumulator(false, false);
				break;
			case 44:
				visitor = new MaxAccumulator(false, false);
				break;
			case 45:
			case 195:
				visitor = new RankAccumulator(size, opcode, false);
				break;
			case 47:
				visitor = new ExactMatchAccumulator(false, false, false);
				break;
			case 189:
				visitor = new WildcardAccumulator(false);
				break;
			case 196:
				visitor = new ExactMatchAccumulator(true, false, false);
				break;
			case 199:
				visitor = new CountingFilter(true, false);
				break;
			case 235:
				visitor = new AverageAccumulator();
				break;
			default:
				visitor = null;
				break;
			}
			collector = null;
		}

		// With no selected criteria row there is nothing to visit; an unknown opcode with no
		// visitor yields an empty value.
		if (blank) {
			if (visitor == null) {
				return EmptyValue.INSTANCE;
			}
			return visitor.getResult();
		}

		if (tables == null) {
			//visit every cell of the key column
			int col = (dataRange.col & 0x3fff) + keyIndex;
			BranchTarget keyColumn = dataRange.subRange(dataRange.row, col, dataRange.getEndRow(), col);
			PlaybackCursor cursor = new FormulaCellNode(64, keyColumn).evaluateRange(x, false);
			cursor.reset();
			while (cursor.isValid()) {
				if (collect) {
					collector.add(cursor.getMaxSize());
					continue;
				}
				// An error value returned by the visitor ends the scan and becomes the result.
				Value r = visitor.visit(cursor.getRoot(), x, true);
				if (r != null && r.getType() == 0) {
					cursor.close(true);
					return r;
				}
			}
			cursor.close(true);
		} else {
			//keep only the selected tables
			if (tableCount < height) {
				ArrayList<MatchCell[][]> kept = new ArrayList<>(tableCount);
				for (int k = 0; k < height; k++) {
					if (selected[k] && tables.get(k) != null) {
						kept.add(tables.get(k));
					}
				}
				tables = kept;
			}

			if (!(minColIndex <= (dataRange.col & 0x3fff) && maxColIndex >= dataRange.getEndColumn())) {
				//narrow the data range to the columns used by the criteria
				keyIndex -= minColIndex;
				// Columns and key index are rebased to the narrowed range. For example, min 2, max
				// 4 and key 3 give a width of 3 and a key index of 1.
				dataRange = dataRange.subRange(dataRange.row, (dataRange.col & 0x3fff) + minColIndex, dataRange.getEndRow(), (dataRange.col & 0x3fff) + maxColIndex);
				int span = maxColIndex - minColIndex;
				int newWidth = span + 1;
				for (int t = 0; t < tables.size(); t++) {
					MatchCell[][] oldTable = tables.get(t);
					MatchCell[][] newTable = new MatchCell[newWidth][];
					for (int c = minColIndex; c <= maxColIndex; c++) {
						MatchCell[] cells = oldTable[c];
						// Slots stay null when the cursor yields fewer cells than matchCount.
						// Trimming at the first null keeps the matching loops away from nulls, and
						// an empty first slot drops the column.
						if (cells != null && cells[0] != null) {
							//truncate unused slots
							if (cells.length > 1) {
								for (int n = 1; n < cells.length; n++) {
									if (cells[n] == null) {
										MatchCell[] trimmed = new MatchCell[n];
										System.arraycopy(cells, 0, trimmed, 0, n);
										cells = trimmed;
										break;
									}
								}
							}
							newTable[c - minColIndex] = cells;
						}
					}
					tables.set(t, newTable);
				}
				int[] newCounts = new int[newWidth];
				System.arraycopy(matchCount, minColIndex, newCounts, 0, newWidth);
				matchCount = newCounts;
				maxColIndex = span;
				minColIndex = 0;
			} else {
				for (int t = 0; t < tables.size(); t++) {
					MatchCell[][] current = tables.get(t);
					for (int c = minColIndex; c <= maxColIndex; c++) {
						MatchCell[] cells = current[c];
						if (cells != null && cells[0] != null) {
							//truncate unused slots
							if (cells.length > 1) {
								for (int n = 1; n < cells.length; n++) {
									if (cells[n] == null) {
										MatchCell[] trimmed = new MatchCell[n];
										System.arraycopy(cells, 0, trimmed, 0, n);
										current[c] = trimmed;
										break;
									}
								}
							}
						} else {
							current[c] = null;
						}
					}
				}
			}

			PlaybackCursor cursor = new FormulaCellNode(64, dataRange).evaluateRange(x, false);
			cursor.reset();
			if (!cursor.isValid()) {
				//empty table
				cursor.close(true);
			} else {
				if (minColIndex == maxColIndex) {
					//single criteria column
					do {
						Value cell = cursor.getRoot();
						// After narrowing, the only criteria column is 0, and at least one table
						// exists because blank is false.
						MatchCell[] criteriaCells = tables.get(0)[0];
						boolean matched = false;
						if (matchesCriterion(cell, criteriaCells[0], x)) {
							matched = true;
							for (int n = 1; n < criteriaCells.length; n++) {
								if (!matchesCriterion(cell, criteriaCells[n], x)) {
									matched = false;
									break;
								}
							}
						}
						if (!matched && tables.size() > 1) {
							for (int t = 1; t < tables.size(); t++) {
								MatchCell[] other = tables.get(t)[0];
								if (matchesCriterion(cell, other[0], x)) {
									boolean all = true;
									for (int n = 1; n < other.length; n++) {
										if (!matchesCriterion(cell, other[n], x)) {
											all = false;
											break;
										}
									}
									if (all) {
										matched = true;
										break;
									}
								}
							}
						}
						if (matched) {
							if (collect) {
								collector.add(cursor.getMaxSize());
							} else {
								Value r = visitor.visit(cursor.getRoot(), x, true);
								if (r != null && r.getType() == 0) {
									cursor.close(true);
									return r;
								}
							}
						}
					} while (cursor.isValid());
				} else {
					//multiple criteria columns
					int columns = dataRange.getColumnCount();
					// The first and last columns are always counted; each inner column is counted
					// once if any table uses it. For example, 5 columns with one inner column used
					// give 3, and 3 << 1 = 6 > 5 selects the row walk.
					int usedColumns = 2;
					for (int c = columns - 2; c > 0; c--) {
						for (int t = 0; t < tables.size(); t++) {
							if (tables.get(t)[c] != null) {
								usedColumns++;
								break;
							}
						}
					}

					if (usedColumns << 1 > dataRange.getColumnCount() && cursor instanceof BaseCursor) {
						//walk the cells row by row, skipping a row as soon as it fails
						int lastCol = dataRange.getColumnCount();
						Value keyValue = null;
						int currentRow = -1;
						int keyRow = -1;
						boolean rowMatches = false;
						int nextCol = 0;
						while (true) {
							if (cursor.getMaxSize() != currentRow) {
								//finish the previous row
								if (rowMatches && keyValue != null) {
									if (nextCol < lastCol) {
										if (lastCol == nextCol + 1) {
											if (matchCount[nextCol] > 0) {
												rowMatches = countIfMatches(tables, EmptyValue.INSTANCE, nextCol, selected, x) > 0;
											}
										} else {
											rowMatches = countValidRanges(tables, nextCol, lastCol, selected) > 0;
										}
									}
									if (rowMatches) {
										if (collect) {
											if (keyRow != -1) {
												collector.add(keyRow);
											}
										} else {
											Value r = visitor.visit(keyValue, x, true);
											if (r != null && r.getType() == 0) {
												cursor.close(true);
												return r;
											}
										}
									}
								}
								currentRow = cursor.getMaxSize();
								// selected is shared state passed to countIfMatches, so it is
								// reset to all rows before each data row.
								selected[0] = true;
								if (height > 1) {
									Arrays.fill(selected, 1, height, true);
								}
								keyRow = -1;
								rowMatches = true;
								nextCol = 0;
								keyValue = null;
							}
							int col = cursor.getPadding();
							// The cursor skips blank cells, so a gap is checked as empty. A single
							// gap column is checked with countIfMatches only when it has criteria;
							// wider gaps go to countValidRanges.
							if (col > nextCol) {
								//check the blank cells that were skipped
								if (col == nextCol + 1) {
									if (matchCount[nextCol] > 0) {
										rowMatches = countIfMatches(tables, EmptyValue.INSTANCE, nextCol, selected, x) > 0;
									}
								} else {
									rowMatches = countValidRanges(tables, nextCol, col, selected) > 0;
								}
							}
							nextCol = col + 1;
							if (rowMatches) {
								if (col == keyIndex) {
									keyValue = cursor.getRoot().evaluate(x);
									keyRow = cursor.getMaxSize();
									rowMatches = countIfMatches(tables, keyValue, col, selected, x) > 0;
								} else if (col > keyIndex && keyValue == EmptyValue.INSTANCE) {
									rowMatches = false;
								} else if (matchCount[col] > 0) {
									rowMatches = countIfMatches(tables, cursor.getRoot().evaluate(x), col, selected, x) > 0;
								}
							}
							if (rowMatches) {
								if (cursor.isValid()) {
									continue;
								}
							} else if (cursor.isInRange(currentRow + 1, 0)) {
								continue;
							}
							break;
						}

						//finish the last row
						if (rowMatches && keyValue != null) {
							if (nextCol < lastCol) {
								if (lastCol == nextCol + 1) {
									if (matchCount[nextCol] > 0) {
										rowMatches = countIfMatches(tables, EmptyValue.INSTANCE, nextCol, selected, x) > 0;
									}
								} else {
									rowMatches = countValidRanges(tables, nextCol, lastCol, selected) > 0;
								}
							}
							if (rowMatches) {
								if (collect) {
									if (keyRow != -1) {
										collector.add(keyRow);
									}
								} else {
									Value r = visitor.visit(keyValue, x, true);
									if (r != null && r.getType() == 0) {
										cursor.close(true);
										return r;
									}
								}
							}
						}
						return visitor.getResult();
					}

					if (maxColIndex == keyIndex) {
						//find the last column used by any table
						int c = dataRange.getColumnCount() - 1;
						boolean found = false;
						for (; c > -1; c--) {
							for (int t = 0; t < tables.size(); t++) {
								if (tables.get(t)[c] != null) {
									found = true;
									break;
								}
							}
							if (found) {
								maxColIndex = c;
								break;
							}
						}
					}

					int endCol = maxColIndex + 1;
					int rows = dataRange.getRowCount();
					for (int y = 0; y < rows; y++) {
						selected[0] = true;
						if (height > 1) {
							Arrays.fill(selected, 1, height, true);
						}
						Value keyValue = EmptyValue.INSTANCE;
						int keyRow = -1;
						boolean rowMatches = true;
						for (int c = 0; c < endCol; c++) {
							if (matchCount[c] > 0) {
								if (c == keyIndex) {
									keyValue = cursor.getCell(y, c).evaluate(x);
									// An empty key or a key failing every criteria row rejects the
									// row.
									if (keyValue == EmptyValue.INSTANCE || countIfMatches(tables, keyValue, c, selected, x) < 1) {
										keyRow = y;
										rowMatches = false;
										break;
									}
									keyRow = y;
								} else if (countIfMatches(tables, cursor.getCell(y, c).evaluate(x), c, selected, x) < 1) {
									rowMatches = false;
									break;
								}
							}
						}
						if (rowMatches) {
							if (keyValue == EmptyValue.INSTANCE) {
								// When the key column has no criteria, the key cell is read here
								// without evaluation.
								keyValue = cursor.getCell(y, keyIndex);
								keyRow = y;
							}
							if (keyValue != EmptyValue.INSTANCE) {
								if (collect) {
									if (keyRow != -1) {
										collector.add(keyRow);
									}
								} else {
									Value r = visitor.visit(keyValue, x, true);
									if (r != null && r.getType() == 0) {
										cursor.close(true);
										return r;
									}
								}
							}
						}
					}
				}
				cursor.close(true);
			}
		}
		return visitor.getResult();
	}
}
