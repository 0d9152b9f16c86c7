package unnamed;

import java.util.ArrayList;

public class CellWriter2 {

	/**
	 * Returns the total label area height and, as a side effect, stores the label row height in
	 * drawContext0.labelHeight.
	 */
	public static int measureLayout(AbstractGraphics graphics0, DrawContext drawContext0, Rect2 rect0) {
		// The height of one line of "a" sets the two-line cap applied below.
		Point4 zero4 = ExtraFunctions.measureText(graphics0, "a", drawContext0.getFont());
		int i0 = 0;
		ChartModel chartModel0 = drawContext0.chart;
		Font2 font1 = drawContext0.getFont();
		LayoutNodeList layoutNodeList0 = drawContext0.chart.children;
		ArrayList arrayList0 = layoutNodeList0.barriers;
		ArrayList[] arrayListArray0 = layoutNodeList0.leftLists;
		float f0 = (float) rect0.width / (float) arrayList0.size();
		Size2 size0 = new Size2(f0, (float) rect0.height / 2.0f);
		Point4 targetSize2 = new Point4(0, 0);
		if (arrayList0.size() > 0) {
			for (int i1 = 0; i1 < arrayList0.size(); i1++) {
				SeriesEntry bEntry = (SeriesEntry) arrayList0.get(i1);
				Point4 thisSize = ExtraFunctions.measureWrappedText(graphics0, LabelFormatter.formatLabel(drawContext0.chart.valueFormat, bEntry.value, bEntry.unit, chartModel0.labelMode), 0, font1, size0, 1, 1);
				if (thisSize.x > targetSize2.x)
					targetSize2.x = thisSize.x;
				if (thisSize.y > targetSize2.y)
					targetSize2.y = thisSize.y;
			}
		} else {
			// With no barrier entries, a sample "123" is measured so the label row still gets a
			// height.
			targetSize2 = ExtraFunctions.measureWrappedText(graphics0, "123", 0, font1, size0, 1, 1);
		}
		// labels are at most two text lines high
		if (targetSize2.y > zero4.y * 2)
			targetSize2.y = zero4.y * 2;
		// The assignment to labelHeight happens inside the sum, so the stored value excludes the
		// left-list rows added below.
		i0 += drawContext0.labelHeight = drawContext0.padding() * 2 + targetSize2.y;
		int labelTitleHeight_B = 0;
		// Left-list rows are only counted when there are barrier entries; otherwise only the label
		// row counts.
		if (arrayListArray0 != null && arrayListArray0.length > 0 && arrayList0.size() > 0) {
			i0 += drawContext0.padding() * arrayListArray0.length;
			for (int i = 0; i < arrayListArray0.length; i++)
				labelTitleHeight_B += maxLabelSize(graphics0, arrayListArray0[i], 0, drawContext0, size0).y;
		}
		return i0 + labelTitleHeight_B;
	}

	// Fits known values (linear or exponential) and evaluates the fit at the new x values.
	public static Complex fitCurve(Complex[] args, EvalContext context, boolean exponential, boolean arrayMode) {
		// Only the first three arguments are ranges; a fourth, if present, is the constant flag
		// read separately.
		int length = Math.min(args.length, 3);
		CellRange[] ranges = new CellRange[length];
		CellRange knownX = null;
		ErrorCodeFormatter error;
		// Outside a busy evaluation, mark busy and, if the bounds are empty or oversized, narrow
		// them to the 3x3 block starting at the current cell. Both are restored right after the
		// arguments are read.
		if (!context.busy) {
			context.busy = true;
			BoundsFactory savedBounds = context.bounds;
			if (savedBounds.isEmpty() || context.bounds.isOversized()) {
				int row = context.row;
				short col = context.col;
				context.bounds = BoundsFactory.of(row, col, row + 2, col + 2);
			}
			error = DoubleFormatter.evaluateArgs(args, context, 0, ranges, null);
			context.busy = false;
			context.bounds = savedBounds;
		} else {
			error = DoubleFormatter.evaluateArgs(args, context, 0, ranges, null);
		}
		if (error != null)
			return error;
		// Every exit path releases all acquired ranges.
		if (ranges[0] == null) {
			for (int i = 0; i < length; i++) { if (ranges[i] != null) ranges[i].release(true); }
			return ErrorCodeFormatter.ERR_VALUE;
		}
		boolean useConst;
		if (args.length > 3) {
			Complex constArg = args[3];
			Complex constValue;
			// While busy, a non-special constant argument is read from the top-left cell of its
			// range.
			if (context.busy && !constArg.isSpecial()) {
				CellRange constRange = constArg.toCellRange(context, false);
				constValue = constRange.getItem(0, 0);
				constRange.release(true);
			} else {
				constValue = constArg.evaluate(context);
			}
			// Type 0 is an error and is passed through. Type 1 is a boolean flag. Any number (type
			// 3) means the constant is used.
			int type = constValue.getType();
			if (type == 0) {
				for (int i = 0; i < length; i++) { if (ranges[i] != null) ranges[i].release(true); }
				return constValue;
			}
			if (type == 1) {
				useConst = ((BoolValue) constValue).isTrue();
			} else {
				if (type != 3) {
					for (int i = 0; i < length; i++) { if (ranges[i] != null) ranges[i].release(true); }
					return ErrorCodeFormatter.ERR_NA;
				}
				useConst = true;
			}
		} else {
			useConst = true;
		}
		CellRange knownY = ranges[0];
		CellRange newX = length > 1 ? ranges[1] : null;
		CellRange thirdRange = length > 2 ? ranges[2] : null;
		Complex result;
		compute: {
			if (knownY != null) {
				if (newX != null) {
					// An omitted new-x argument shows up as an empty range with a blank first
					// cell, so the third range takes its place.
					if (newX.isEmpty() && newX.getItem(0, 0) == BlankValue.INSTANCE) {
						newX = thirdRange;
					} else if (thirdRange == null) {
						// new x values default to the known x values
						knownX = newX;
					} else {
						// The x ranges must agree in orientation and length with the known y
						// values; otherwise the result is N/A.
						if (knownY.isRowMajor() ? !newX.isRowMajor() && newX.getIndex() != thirdRange.getIndex()
								: knownY.isExpanded() && !newX.isExpanded() && newX.getJumpCount() != thirdRange.getJumpCount()) {
							result = ErrorCodeFormatter.ERR_NA;
							break compute;
						}
						knownX = newX;
						newX = thirdRange;
					}
				} else {
					knownX = newX;
					newX = thirdRange;
				}
				result = solveLeastSquares(knownY, knownX, context, useConst, false, exponential);
				if (result.getType() != 0) {
					int type = result.getType();
					double factor = 1.0;
					if (type == 3) {
						ComplexValue first = knownY.getItem(0, 0).toNumber(context, 0);
						Complex value = first;
						if (!useConst) {
							double base = first.value;
							if (newX != null) {
								value = newX.getItem(0, 0).evaluate(context);
								if (value.getType() == 0) {
									result = value;
									break compute;
								}
								ComplexValue number = value.toNumber(context, 0);
								if (number == null) {
									result = ErrorCodeFormatter.ERR_VALUE;
									break compute;
								}
								factor = number.value;
							}
							if (knownX != null) {
								double divisor = knownX.getItem(0, 0).toNumber(context, 0).value;
								if (divisor != 0.0) {
									// Single-value case with the constant off. Example: linear
									// with y=6, known x=2 and new x=5 gives 6/2*5 = 15. A zero
									// known x leaves the solver's number as the result.
									double fitted = exponential ? Math.pow(base, factor / divisor) : base / divisor * factor;
									result = new ComplexValue(fitted);
								}
							} else {
								double fitted = exponential ? Math.pow(base, factor) : base * factor;
								result = new ComplexValue(fitted);
							}
						} else {
							result = value;
						}
					} else {
						Complex[] coefficients = ((AbstractSheetCell) result).getSegments(0);
						// Two coefficients are the single-variable slope and intercept. Otherwise
						// the intercept is last and the slopes run in reverse, so variable k uses
						// coefficients[length-2-k].
						if (coefficients.length != 2) {
							if (newX == null) {
								// default x values are 1, 2, 3, ...
								int count;
								if (knownY.isExpanded()) {
									count = knownY.getIndex();
								} else {
									count = knownY.getJumpCount();
								}
								Complex[] xValues = new Complex[count];
								for (int i = 0; i < count; i++) {
									xValues[i] = new ComplexValue(i + 1.0);
								}
								boolean expanded = knownY.isExpanded();
								BlankValue blank = BlankValue.INSTANCE;
								// The generated x values are 1..count, laid out in the same
								// direction as the known y values.
								newX = new GeneratedRange(xValues, expanded, 0, count, 5, blank, 0, false);
							}
							if (!arrayMode) {
								double fitted = ((ComplexValue) coefficients[coefficients.length - 1]).value;
								int count;
								int byRow;
								if (knownY.isExpanded()) {
									count = newX.getJumpCount();
									byRow = 1;
								} else {
									count = newX.getIndex();
									byRow = 0;
								}
								int index = 0;
								while (true) {
									if (index >= count) {
										result = new ComplexValue(fitted);
										break compute;
									}
									result = (byRow != 0 ? newX.getItem(index, 0) : newX.getItem(0, index)).evaluate(context);
									if (result.getType() == 0) {
										break compute;
									}
									if (result.getType() != 3) {
										// A non-numeric new-x value ends the loop, and the result
										// is a VALUE error.
										break;
									}
									// Example: coefficients [m2, m1, b] with x1=2, x2=3. Linear
									// gives b + m1*2 + m2*3; exponential gives b * m1^2 * m2^3.
									int coefficientIndex = coefficients.length - 2 - index;
									fitted = exponential ? Math.pow(((ComplexValue) coefficients[coefficientIndex]).value, ((ComplexValue) result).value) * fitted
											: ((ComplexValue) coefficients[coefficientIndex]).value * ((ComplexValue) result).value + fitted;
									index++;
								}
								result = ErrorCodeFormatter.ERR_VALUE;
							} else {
								int rows = newX.getJumpCount();
								double[][] matrix = new double[rows][];
								int cols = newX.getIndex();
								for (int r = 0; r < rows; r++) {
									matrix[r] = new double[cols];
								}
								newX.reset();
								// loadMatrix returns null on success. When the known y values are
								// expanded, each matrix row is one variable; otherwise each column
								// is.
								if (DoubleFormatter.loadMatrix(newX, matrix, context, 12528) == null) {
									double[] slopes = new double[coefficients.length - 1];
									int k = 0;
									int coefficientCount;
									while (true) {
										int last = coefficients.length - 1;
										coefficientCount = coefficients.length;
										if (k >= last) {
											break;
										}
										slopes[k] = ((ComplexValue) coefficients[coefficientCount - 2 - k]).value;
										k++;
									}
									double intercept = ((ComplexValue) coefficients[coefficientCount - 1]).value;
									if (knownY.isExpanded()) {
										Complex[] values = new Complex[cols];
										for (int c = 0; c < cols; c++) {
											double sum;
											if (exponential) {
												sum = intercept;
												for (int r = 0; r < rows; r++) {
													sum *= Math.pow(slopes[r], matrix[r][c]);
												}
											} else {
												sum = intercept;
												for (int r = 0; r < rows; r++) {
													sum += slopes[r] * matrix[r][c];
												}
											}
											values[c] = new ComplexValue(sum);
										}
										BlankValue blank = BlankValue.INSTANCE;
										result = new ArrayRange(values, false, 0, cols, 0, 1, blank);
									} else {
										Complex[] values = new Complex[rows];
										for (int r = 0; r < rows; r++) {
											double[] row = matrix[r];
											double sum = intercept;
											int c = 0;
											if (exponential) {
												for (; c < row.length; c++) {
													sum *= Math.pow(slopes[c], row[c]);
												}
											} else {
												for (; c < row.length; c++) {
													sum += slopes[c] * row[c];
												}
											}
											values[r] = new ComplexValue(sum);
										}
										BlankValue blank = BlankValue.INSTANCE;
										result = new ArrayRange(values, true, 0, rows, 0, 1, blank);
									}
								} else {
									result = ErrorCodeFormatter.ERR_VALUE;
								}
							}
						} else {
							double slope = ((ComplexValue) coefficients[0]).value;
							double intercept = ((ComplexValue) coefficients[1]).value;
							if (newX == null) {
								int rows = knownY.getJumpCount();
								Complex[][] grid = new Complex[rows][];
								int cols = knownY.getIndex();
								// Without new x values, x counts 1, 2, 3, ... across rows in row
								// order. For a 2x2 shape, x is 1..4, giving slope*x+intercept, or
								// intercept*slope^x when exponential.
								int position = 1;
								for (int r = 0; r < rows; r++) {
									Complex[] row = grid[r] = new Complex[cols];
									for (int c = 0; c < cols; c++) {
										double xValue = position;
										double fitted = exponential ? Math.pow(slope, xValue) * intercept : xValue * slope + intercept;
										row[c] = new ComplexValue(fitted);
										position++;
									}
								}
								result = new MatrixValue(grid);
							} else {
								result = newX.getItem(0, 0).evaluate(context);
								if (result.getType() != 0) {
									if (result.getType() == 3) {
										if (!arrayMode) {
											ComplexValue number = (ComplexValue) result;
											double fitted = exponential ? Math.pow(slope, number.value) * intercept : slope * number.value + intercept;
											result = new ComplexValue(fitted);
										} else {
											int cols = newX.getIndex();
											int rows = newX.getJumpCount();
											double[][] matrix = new double[rows][];
											for (int r = 0; r < rows; r++) {
												matrix[r] = new double[cols];
											}
											newX.reset();
											if (DoubleFormatter.loadMatrix(newX, matrix, context, 12528) == null) {
												Complex[][] grid = new Complex[rows][];
												for (int r = 0; r < rows; r++) {
													double[] row = matrix[r];
													Complex[] values = grid[r] = new Complex[row.length];
													for (int c = 0; c < row.length; c++) {
														double fitted = exponential ? Math.pow(slope, row[c]) * intercept : row[c] * slope + intercept;
														values[c] = new ComplexValue(fitted);
													}
												}
												result = new MatrixValue(grid);
											} else {
												result = ErrorCodeFormatter.ERR_VALUE;
											}
										}
									} else {
										result = ErrorCodeFormatter.ERR_VALUE;
									}
								}
							}
						}
					}
				}
			} else {
				result = ErrorCodeFormatter.ERR_VALUE;
			}
		}
		for (int i = 0; i < length; i++)
			if (ranges[i] != null) ranges[i].release(true);
		return result;
	}

	public static Complex solveRoot(double param1, double param2) {
		// param2 must be at least 1 and param1 must lie in [0, 1]. The endpoints 0 and 1 get fixed
		// answers without running the solver.
		if (param2 < 1 || param1 < 0 || param1 > 1) return ErrorCodeFormatter.ERR_NUM;
		else if (param1 == 0) return new ComplexValue(10000000d);
		else if (param1 == 1) return new ComplexValue(0.0);
		else {
			try {
				final RootSolver solver = new InverseSolver(param2, param1);
				// The solver starts at 1.0 and is allowed 100 iterations with a tolerance of
				// 1e-12. Any exception thrown while solving becomes a NUM error.
				solver.solve(1.0, 100, 1e-12);
				return new ComplexValue(solver.root);
			} catch (final Exception e) { return ErrorCodeFormatter.ERR_NUM; }
		}
	}

	// Sample variance of every param2-th value, using a running mean.
	public static double variance(double[] param1, int param2, int param3) {
		// Reads param3 values spaced param2 apart, so the array needs at least (param3-1)*param2+1
		// elements.
		final double mean = runningMean(param1, 0, param3, param2);
		double var = 0;
		for (int sum = 0; sum < param3; sum++) {
			final double E = param1[sum * param2] - mean;
			// var keeps the running average of squared deviations. The final n/(n-1) factor turns
			// it into the sample variance. Example: for 1 and 3 the mean is 2, the average squared
			// deviation is 1, and the result is 2.
			var += (E * E - var) / (sum + 1);
		}
		return (double) param3 / (param3 - 1) * var;
	}

	/**
	 * Multiplies the (row, col) cell of each range. Once a value is non-numeric or NaN, that range
	 * and every later one are scanned instead, and the result becomes ERROR_VALUE unless a scan
	 * returns an error first.
	 */
	public static Complex evaluateProduct(CellRange[] ranges, EvalContext context, int row, int col) {
		double product = 1.0;
		ScanState state = null;
		boolean scanning = false;
		for (int i = 0; i < ranges.length; i++) {
			if (scanning) {
				Complex result = DoubleFormatter.evaluateStep(ranges[i], state, context, true, true);
				if (result != null && result.getType() == 0) {
					for (; i < ranges.length; i++) ranges[i].release(true);
					return result;
				}
			} else {
				Complex value = ranges[i].getItem(row, col).evaluate(context);
				int type = value.getType();
				if (type == 0) {
					for (; i < ranges.length; i++) ranges[i].release(true);
					return value;
				}
				ComplexValue number;
				if (type == 3 && !(number = (ComplexValue) value).isNaN()) {
					product *= number.value;
				} else {
					scanning = true;
				}
				if (scanning) {
					state = new ScanState();
					Complex result = DoubleFormatter.evaluateStep(ranges[i], state, context, true, true);
					if (result != null && result.getType() == 0) {
						for (; i < ranges.length; i++) ranges[i].release(true);
						return result;
					}
				}
			}
		}
		if (scanning)
			return ComplexValue.ERROR_VALUE;
		return new ComplexValue(product);
	}

	/**
	 * Unknown operation codes fall through the switch and return the null result left by
	 * evaluateArgs.
	 */
	public static Complex evaluateOperation(int operation, Complex[] args, EvalContext context, int firstArg, int maxArgs) {
		int count = Math.min(args.length - firstArg, maxArgs);
		CellRange[] ranges = new CellRange[count];
		boolean busy = context.busy;
		Complex result;
		if (!busy) {
			context.busy = true;
			BoundsFactory savedBounds = context.bounds;
			if (savedBounds.isEmpty() || context.bounds.isOversized()) {
				int row = context.row;
				short col = context.col;
				context.bounds = BoundsFactory.of(row, col, row + 2, col + 2);
			}
			result = DoubleFormatter.evaluateArgs(args, context, firstArg, ranges, null);
			context.busy = false;
			context.bounds = savedBounds;
		} else {
			result = DoubleFormatter.evaluateArgs(args, context, firstArg, ranges, null);
		}
		if (result != null)
			return result;
		switch (operation) {
			case 49:
			case 51: {
				boolean stats;
				boolean useConst;
				// args[2] is the constant flag, where blank means the constant is kept. args[3]
				// asks for statistics. Operation 51 selects the exponential fit.
				if (args.length > 2) {
					int flagCount = args.length - 2;
					boolean[] flags = new boolean[flagCount];
					ErrorCodeFormatter error = DoubleFormatter.loadBooleanArgs(args, context, 2, flags);
					if (error != null)
						return error;
					if (args[2] != BlankValue.INSTANCE) {
						useConst = flags[0];
					} else {
						useConst = true;
					}
					if (flagCount > 1) {
						stats = flags[1];
					} else {
						stats = false;
					}
				} else {
					useConst = true;
					stats = false;
				}
				result = solveLeastSquares(ranges[0], count > 1 ? ranges[1] : null, context, useConst, stats, operation == 51);
				break;
			}
			case 306:
			case 511: {
				CellRange first = ranges[0];
				CellRange second = ranges[1];
				if (first.getSize() == second.getSize()) {
					int degrees;
					// Degrees of freedom are (cols-1)*(rows-1) for a 2-D range and n-1 for a
					// single row or column. Example: a 3x4 range gives 2*3 = 6.
					if (first.getJumpCount() > 1) {
						if (first.getIndex() > 1) {
							int rowsLess = first.getJumpCount() - 1;
							degrees = (first.getIndex() - 1) * rowsLess;
						} else {
							degrees = first.getJumpCount() - 1;
						}
					} else if (first.getIndex() > 1) {
						degrees = first.getIndex() - 1;
					} else {
						// single cells have no degrees of freedom
						result = unwrapSingleValue(first, context);
						if (result == null)
							result = unwrapSingleValue(second, context);
						if (result == null)
							result = ErrorCodeFormatter.ERR_REF;
						break;
					}
					result = compareRanges(context, first, second, new DegreesOfFreedomAggregator(degrees));
				} else {
					result = ErrorCodeFormatter.ERR_REF;
				}
				break;
			}
			case 309:
			case 311:
			case 315:
			case 562:
				// The paired operations need ranges of equal size; otherwise they return a REF
				// error.
				if (ranges[0].getSize() != ranges[1].getSize())
					return ErrorCodeFormatter.ERR_REF;
				result = compareRanges(context, ranges[0], ranges[1], new ContextPairAggregator(operation, context, args[0]));
				break;
			case 307:
			case 308:
			case 314:
			case 514:
			case 515: {
				CellRange first = ranges[0];
				int size = first.getSize();
				if (size != ranges[1].getSize())
					return ErrorCodeFormatter.ERR_REF;
				result = compareRanges(context, first, ranges[1], new SizedPairAggregator(operation, size));
				break;
			}
			case 303:
				if (ranges[0].getSize() != ranges[1].getSize())
					return ErrorCodeFormatter.ERR_REF;
				result = compareRanges(context, ranges[0], ranges[1], new PairDeviationAggregator());
				break;
			case 304:
				if (ranges[0].getSize() != ranges[1].getSize())
					return ErrorCodeFormatter.ERR_REF;
				result = compareRanges(context, ranges[0], ranges[1], new PairProductAggregator());
				break;
			case 305:
				if (ranges[0].getSize() != ranges[1].getSize())
					return ErrorCodeFormatter.ERR_REF;
				result = compareRanges(context, ranges[0], ranges[1], new PairRatioAggregator());
				break;
			case 312:
				if (ranges[0].getSize() != ranges[1].getSize())
					return ErrorCodeFormatter.ERR_REF;
				result = compareRanges(context, ranges[0], ranges[1], new CorrelationAggregator());
				break;
			case 313:
				if (ranges[0].getSize() != ranges[1].getSize())
					return ErrorCodeFormatter.ERR_REF;
				// Operation 313 reuses the correlation from 312 and squares it.
				result = compareRanges(context, ranges[0], ranges[1], new CorrelationAggregator());
				// squared correlation
				if (result.getType() == 3) {
					double value = ((ComplexValue) result).value;
					result = new ComplexValue(value * value);
				}
				break;
			default:
				break;
		}
		for (int i = 0; i < count; i++)
			if (ranges[i] != null) ranges[i].release(true);
		return result;
	}

	// Finds pattern ('?' matches any character) in text from position start; the result counts character widths.
	public static Complex findText(String pattern, String text, int start) {
		char[] patternChars = pattern.toCharArray();
		char[] textChars = text.toCharArray();
		if (sumCharValues(patternChars) + start - 1 > sumCharValues(textChars)) {
			return ErrorCodeFormatter.ERR_VALUE;
		}
		if (patternChars.length == 0) {
			// An empty pattern matches at start.
			return new ComplexValue(start);
		}
		int textLength = textChars.length;
		int patternLength = patternChars.length;
		int[] fallback = new int[patternLength];
		int last = patternLength - 1;
		int charIndex = 0;
		// Builds a prefix fallback table in which '?' in the pattern matches any character, so a
		// mismatch never rescans text already consumed.
		fallback[0] = -1;
		int position = 0;
		int prefix = -1;
		while (position < last) {
			if (prefix != -1 && patternChars[prefix] != '?' && patternChars[position] != patternChars[prefix]) {
				prefix = fallback[prefix];
				continue;
			}
			position++;
			prefix++;
			fallback[position] = prefix;
		}
		last++;
		// start is 1-based.
		int textPos = start - 1;
		int matched = 0;
		while (textPos < textLength && matched < last) {
			if (matched != -1 && patternChars[matched] != '?' && textChars[textPos] != patternChars[matched]) {
				matched = fallback[matched];
				continue;
			}
			textPos++;
			matched++;
		}
		if (matched >= last) {
			int matchStart = textPos - last;
			// The returned position is 1-based and counted in character widths. Example: "b?d" in
			// "abcd" matches at index 1, so with all widths equal to 1 the result is 2.
			int result = 0;
			for (; charIndex < matchStart; charIndex++) {
				result += charWidth(textChars[charIndex]);
			}
			result++;
			return new ComplexValue(result);
		}
		return ErrorCodeFormatter.ERR_VALUE;
	}
}
