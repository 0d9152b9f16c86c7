package unnamed;

public class CellWriter2 {
	/**
	 * Loops until the expression stops changing kind. Kind 7 is always evaluated again. Kind 6 is
	 * evaluated again only outside array context and when its argument kind is 32. Any kind other
	 * than 6, 7 or 8 is returned unchanged, and kind 8 is split once before the loop ends.
	 */
	public static Value simplify(Value expression, Value[] constants, EvalContext ctx) {
		while (true) {
			int valueKind = expression.getType();
			if (valueKind == 6) {
				FunctionNode fnNode = (FunctionNode)expression;
				if (!ctx.isArrayContext) {
					if (fnNode.func.args.getKind() == 32) {
						expression = fnNode.evaluate(ctx);
						continue;
					}
				}

				return expression;
			}
			if (valueKind == 7) {
				expression = expression.evaluate(ctx);
				continue;
			}
			if (valueKind != 8) {
				return expression;
			}

			FormulaCellNode refNode = (FormulaCellNode)expression;
			BranchTarget ref = refNode.ref;
			// Narrow the reference; the remaining part goes to constants[0]
			if (ref.getFirstRow() <= ref.getLastRow()) {
				if (ref.isEmptyRange() || ref.isEmptyRange()) {
					return refNode;
				}
				// The mask keeps the low 14 bits of last, so c2 is in 0..16383, and it is used as
				// both the second and fourth bound of the narrowed reference.
				int c2 = ref.last & 0x3fff;
				BranchTarget newRef = ref.withBounds(ref.first, c2, ref.getFirstCol(), c2);
				FormulaCellNode newExpression = new FormulaCellNode(refNode.kind, newRef);
				// When constants is null the remaining part is dropped and only the narrowed
				// reference is returned.
				if (constants != null) {
					c2 = ref.getLastCol();
					BranchTarget newRef2 = ref.withBounds(ref.first, c2, ref.getFirstCol(), c2);
					constants[0] = new FormulaCellNode(refNode.kind, newRef2);
				}
				refNode = newExpression;
			}
			else {
				if (ref.getLastRow() == 1) {
					return refNode;
				}
				int c1 = ref.first;
				int c2 = ref.last & 0x3fff;
				int c3 = ref.getLastCol();
				BranchTarget newRef = ref.withBounds(c1, c2, c1, c3);
				FormulaCellNode newExpression = new FormulaCellNode(refNode.kind, newRef);
				if (constants != null) {
					c3 = ref.getFirstCol();
					BranchTarget newRef2 = ref.withBounds(c3, c2, c3, ref.getLastCol());
					constants[0] = new FormulaCellNode(refNode.kind, newRef2);
				}
				refNode = newExpression;
			}
			return refNode;
		}
	}

	/**
	 * basisYear picks the day count, and any other basis gives 0.0. With basisDays == 1, bases 2
	 * and 3 use the plain day difference.
	 */
	public static double yearFraction(DateTimeValue d1, DateTimeValue d2, byte basisDays, int basisYear) {
		switch (basisYear) {
		case 0:
			return yearFractionNasd(d1, d2, false);
		case 1:
			return daysBetween(d1, d2);
		case 2:
			if (basisDays == 1) {
				return daysBetween(d1, d2);
			}

			return yearFractionNasd(d1, d2, false);
		case 3:
			if (basisDays == 1) {
				return daysBetween(d1, d2);
			}

			// Day 29 of February becomes 28 because d3 puts d1's month and day into d2's year,
			// which may lack that day.
			if (d1.getDay() > 28 && d1.getMonth() == 2) {
				d1 = new DateTimeValue(d1.getYear(), d1.getMonth(), 28);
			}

			if (d2.getDay() > 28 && d2.getMonth() == 2) {
				d2 = new DateTimeValue(d2.getYear(), d2.getMonth(), 28);
			}

			DateTimeValue d3 = new DateTimeValue(d2.getYear(), d1.getMonth(), d1.getDay());
			// Whole years count as 365 days each, plus the days from d3 to d2. For example, day 10
			// of month 3 to day 15 of month 3 two years later gives 2 * 365 + 5 = 735.
			double userData7 = (double)((d2.getYear() - d1.getYear()) * 365);
			return userData7 + daysBetween(d3, d2);
		case 4:
			return yearFractionEuropean30(d1, d2);
		default:
			return 0.0;
		}
	}

	/**
	 * Works on a child context and takes separate paths for one, two, or three or more arguments.
	 * Cursors are released before most returns.
	 */
	public static Value product(Value[] exprs, EvalContext ctx) {
		ctx = ctx.child();
		if (exprs.length == 1) {
			Value firstExpr = exprs[0];
			if (firstExpr == EmptyValue.INSTANCE) {
				return Constants.ERR_VALUE;
			}

			Value result = firstExpr;
			if (result.getType() == 0) {
				return result;
			}

			PlaybackCursor cursor = CanvasUtil.toCursor(result, ctx);
			// A depth of 0 means the cursor holds one ready item, and that item is returned.
			int rowCount = cursor.getDepth();
			if (rowCount == 0) {
				result = cursor.getItem(0, 0);
				return result;
			}

			if (cursor.isEmpty()) {
				PlaybackCursor pc = cursor;
				Value expression6 = pc.getItem(0, 0);
				result = expression6.evaluateValue(ctx);
				if (result.getType() == 3) {
					return result;
				}

				if (result.getType() == 0) {
					return result;
				}

				rowCount = pc.getDepth();
				return (rowCount == 5) ? IntNode.ZERO : Constants.ERR_VALUE;
			}

			CountAccumulator cb = new CountAccumulator(false);
			Value expression9 = CanvasUtil.evaluateCursor(cursor, cb, ctx, true, true);
			cursor.release(true);
			if (expression9 != null) {
				if (expression9.getType() == 0) {
					return expression9;
				}

				return cb.result();
			}

			return cb.result();
		}

		PlaybackCursor pcursor1;
		CountAccumulator cb;
		PlaybackCursor pcursor2;
		if (exprs.length == 2) {
			Value expression = exprs[0];
			if (expression == EmptyValue.INSTANCE) {
				return Constants.ERR_VALUE;
			}

			Value expression2 = expression;
			if (expression2.getType() == 0) {
				return expression2;
			}

			pcursor1 = CanvasUtil.toCursor(expression2, ctx);
			if (pcursor1.getDepth() == 0) {
				pcursor1.release(true);
				Value expression8 = pcursor1.getItem(0, 0);
				return expression8;
			}

			Value expression3 = exprs[1];
			if (expression3 == EmptyValue.INSTANCE) {
				return Constants.ERR_VALUE;
			}

			if (expression3.getType() == 0) {
				return expression3;
			}

			pcursor2 = CanvasUtil.toCursor(expression3, ctx);
			if (pcursor2.getDepth() == 0) {
				pcursor1.release(true);
				pcursor2.release(true);
				Value expression5 = pcursor2.getItem(0, 0);
				return expression5;
			}

			// Element-wise work needs both arguments to share jump count and index. Otherwise both
			// are only scanned for a type 0 value, and the result is ERR_VALUE.
			if (pcursor1.getJumpCount() == pcursor2.getJumpCount()
					&& pcursor1.getIndex() == pcursor2.getIndex()) {
				if (pcursor1.isEmpty()) {
					pcursor1.release(true);
					pcursor2.release(true);
					Value expression3c = pcursor1.getItem(0, 0)
							.evaluateValue(ctx);
					if (expression3c.getType() == 3) {
						double userData5 = ((IntNode)expression3c).value;
						expression3c = pcursor2.getItem(0, 0).evaluateValue(ctx);
						if (expression3c.getType() == 3) {
							// A zero first factor gives ZERO whatever the second holds, and a NaN
							// second factor also gives ZERO.
							if (userData5 == 0.0) {
								return IntNode.ZERO;
							}

							IntNode num4 = (IntNode)expression3c;
							return num4.isNan() ? IntNode.ZERO : new IntNode(userData5 * num4.value);
						}

						if (expression3c.getType() == 0) {
							return expression3c;
						}

						return (pcursor1.getDepth() == 5) ? IntNode.ZERO : Constants.ERR_VALUE;
					}

					if (expression3c.getType() == 0) {
						return expression3c;
					}

					// A non-numeric first item is allowed only when the first argument's ref type
					// is 96.
					if (exprs[0].getRefType() != 96) {
						return Constants.ERR_VALUE;
					}

					expression3c = pcursor2.getItem(0, 0).evaluateValue(ctx);
					if (expression3c.getType() == 0) {
						return expression3c;
					}

					if (expression3c.getType() != 3 && pcursor2.getDepth() != 5) {
						return Constants.ERR_VALUE;
					}

					return IntNode.ZERO;
				}

				ScalingExpression cb2 = new ScalingExpression(ctx);
				CompositeCursor2 composite = new CompositeCursor2(pcursor1, pcursor2, cb2, ctx);
				cb = new CountAccumulator(false);
				Value expression7 = CanvasUtil.evaluateCursor(composite, cb, ctx, true, true);
				if (expression7 != null && expression7.getType() == 0) {
					// Prefer an error found in the first argument
					if (cb2.count > 0) {
						Value firstError = CanvasUtil.evaluateCursor(pcursor1, new ValueAccumulator(), ctx, true, false);
						if (firstError != null && firstError.getType() == 0) {
							expression7 = firstError;
						}
					}

					pcursor1.release(true);
					pcursor2.release(true);
					return expression7;
				}

				pcursor1.release(true);
				pcursor2.release(true);
				return cb.result();
			}

			ValueAccumulator v2 = new ValueAccumulator();
			Value expression3c = CanvasUtil.evaluateCursor(pcursor1, v2, ctx, true, true);
			pcursor1.release(true);
			if (expression3c != null && expression3c.getType() == 0) {
				pcursor2.release(true);
				return expression3c;
			}

			expression3c = CanvasUtil.evaluateCursor(pcursor2, v2, ctx, true, true);
			pcursor2.release(true);
			if (expression3c != null && expression3c.getType() == 0) {
				return expression3c;
			}

			return Constants.ERR_VALUE;
		}

		int count = exprs.length;
		PlaybackCursor[] cursors = new PlaybackCursor[count];
		// The bounds stay -1 until the first argument sets them, and later arguments only shrink
		// them.
		int firstRow = -1;
		int rowCount = 0;
		int colCount = 0;
		int lastRow = -1;
		int firstCol = -1;
		int lastCol = -1;
		int index = 0;
		// Set when an argument holds an error or has another shape
		int invalid = 0;
		// Set when an argument holds a blank or zero value
		int hasZero = 0;

		// Process each argument and collect information needed to compute
		// the product:
		while (index < exprs.length) {
			Value expression10 = exprs[index];
			if (expression10 == EmptyValue.INSTANCE) {
				for (int m = 0; m < index; m++) {
					cursors[m].release(true);
				}

				return Constants.ERR_VALUE;
			}

			if (expression10.getType() == 0) {
				for (int m = 0; m < index; m++) {
					cursors[m].release(true);
				}

				return expression10;
			}

			pcursor1 = CanvasUtil.toCursor(expression10, ctx);
			if (pcursor1.getDepth() == 0) {
				for (int m = 0; m < index; m++) {
					cursors[m].release(true);
				}

				return pcursor1.getItem(0, 0);
			}

			cursors[index] = pcursor1;
			if (index == 0) {
				rowCount = pcursor1.getJumpCount();
				colCount = pcursor1.getIndex();
				firstRow = pcursor1.getEndIndex();
				boolean fullRange = false;
				// A negative end index means the cursor has no bounds, so its tail alone decides
				// the argument.
				if (firstRow >= 0) {
					lastRow = pcursor1.getGroupCount();
					firstCol = pcursor1.getFlags();
					lastCol = pcursor1.getPosition();
					if (firstRow > 0 || firstCol > 0 || lastRow < rowCount - 1 || lastCol < colCount - 1) {
						Value tail = pcursor1.getTail();
						if (tail.getType() == 3 && !((IntNode)tail).isNan()) {
							fullRange = true;
						}
					}
				}
				else {
					Value tail = pcursor1.getTail();
					int tailType = tail.getType();
					if (tailType == 0) {
						invalid = 1;
					} else if (tailType != 3 || ((IntNode)tail).isNan()) {
						hasZero = 1;
					} else {
						fullRange = true;
					}
				}

				// Cells outside the bounds hold a non-zero number, so the whole range counts
				if (fullRange) {
					lastRow = rowCount - 1;
					lastCol = colCount - 1;
					firstRow = 0;
					firstCol = 0;
				}
			}
			else if (invalid == 0) {
				// Later arguments must match the first one's jump count and index, or the whole
				// call becomes invalid.
				if (rowCount == pcursor1.getJumpCount() && colCount == pcursor1.getIndex()) {
					if (hasZero == 0) {
						int curFirstRow = pcursor1.getEndIndex();
						if (curFirstRow < 0) {
							Value tail = pcursor1.getTail();
							if (tail == EmptyValue.INSTANCE || tail == IntNode.ZERO || tail.getType() != 3 || ((IntNode)tail).value == 0.0) {
								hasZero = 1;
							} else if (tail.getType() == 0) {
								invalid = 1;
							}
						} else {
							int curLastRow = pcursor1.getGroupCount();
							int curFirstCol = pcursor1.getFlags();
							int curLastCol = pcursor1.getPosition();
							if (curFirstRow > 0 || curFirstCol > 0 || curLastRow < rowCount - 1 || curLastRow < colCount - 1) {
								Value tail = pcursor1.getTail();
								if (tail.getType() == 0) {
									invalid = 1;
								} else if (tail.getType() != 3 || ((IntNode)tail).isNan()) {
									// Intersect the bounds with those of the previous arguments
									if (curLastRow < firstRow || curFirstRow > lastRow || curLastCol < firstCol || curFirstCol > lastCol) {
										hasZero = 1;
									} else {
										if (curLastRow < lastRow) {
											lastRow = curLastRow;
										}

										if (curFirstRow > firstRow) {
											firstRow = curFirstRow;
										}

										if (curLastCol < lastCol) {
											lastCol = curLastCol;
										}

										if (curFirstCol > firstCol) {
											firstCol = curFirstCol;
										}
									}
								}
							}
						}
					}
				} else {
					invalid = 1;
				}
			}

			index++;
		}

		// Only when every shape matches and no argument forces zero. A 1x1 shape is multiplied
		// directly. When the intersected bounds leave one cell, productAtCell is used. Otherwise a
		// union or range cursor is built.
		if (invalid == 0 && hasZero == 0) {
			IEvaluator evaluator;
			CombinedCursor combined;
			if (rowCount == 1) {
				if (colCount == 1) {
					// The product starts at 1.0, so items 2, 3 and 4 give 24. Once userData7d is
					// set, no further items are multiplied and the result is ZERO.
					double userData3 = 1.0;
					int userData7d = 0;

					for (int userData6 = 0; userData6 < count; userData6++) {
						PlaybackCursor pc = cursors[userData6];
						Value expression12 = pc.getItem(0, 0).evaluateValue(ctx);
						int expression13d = expression12.getType();
						if (expression13d == 0) {
							// Earlier cursors were already released at the end of their
							// iterations, so only this one and the ones after it remain.
							for (int m = userData6; m < count; m++) {
								cursors[m].release(true);
							}

							return expression12;
						}

						if (expression13d != 3) {
							// Type 10, or a non-numeric item whose depth is not 5, makes the
							// result ERR_VALUE. Any other non-numeric item gives ZERO.
							if (expression13d == 10 || pc.getDepth() != 5) {
								invalid = 1;
							} else {
								userData7d = 1;
							}
						} else if (userData7d == 0) {
							IntNode num7 = (IntNode)expression12;
							if (!num7.isNan()) {
								userData3 *= num7.value;
							} else {
								userData7d = 1;
							}
						}

						pc.release(true);
					}

					if (invalid != 0) {
						return Constants.ERR_VALUE;
					}

					if (userData7d != 0) {
						return IntNode.ZERO;
					}

					return new IntNode(userData3);
				}

				if (firstCol == lastCol) {
					return productAtCell(cursors, ctx, 0, firstCol);
				}

				evaluator = new IEvaluator(ctx);
				combined = new UnionCursor(cursors, evaluator, ctx);
			} else if (colCount == 1) {
				if (firstRow == lastRow) {
					return productAtCell(cursors, ctx, firstRow, 0);
				}

				evaluator = new IEvaluator(ctx);
				combined = new UnionCursor(cursors, evaluator, ctx);
			} else if (firstRow == lastRow) {
				if (firstCol == lastCol) {
					return productAtCell(cursors, ctx, firstRow, firstCol);
				}

				evaluator = new IEvaluator(ctx);
				combined = new RangeCursor(cursors, evaluator, ctx);
			} else {
				evaluator = new IEvaluator(ctx);
				combined = new RangeCursor(cursors, evaluator, ctx);
			}

			cb = new CountAccumulator(false);
			Value expression20 = CanvasUtil.evaluateCursor(combined, cb, ctx, true, true);
			if (expression20 != null && expression20.getType() == 0) {
				// Prefer the first error found in the evaluated arguments
				if (evaluator.count > 0) {
					ValueAccumulator v5 = new ValueAccumulator();
					int evaluated = evaluator.count;
					for (int userData6 = 0; userData6 < evaluated; userData6++) {
						Value expression13 = CanvasUtil.evaluateCursor(cursors[userData6], v5, ctx, true, false);
						if (expression13 != null && expression13.getType() == 0) {
							expression20 = expression13;
							break;
						}
					}
				}
			} else {
				expression20 = cb.result();
			}

			// Release waits until after the error rescans because those rescans read the cursors
			// again.
			for (int userData6 = 0; userData6 < count; userData6++) {
				cursors[userData6].release(true);
			}

			return expression20;
		}

		// A 1x1 shape with a forced zero gives ZERO, unless some item is non-numeric with a depth
		// other than 5.
		if (invalid == 0 && rowCount == 1 && colCount == 1) {
			for (int userData6 = 0; userData6 < count; userData6++) {
				if (cursors[userData6].getItem(0, 0).evaluateValue(ctx).getType() != 3 && cursors[userData6].getDepth() != 5) {
					for (int m = userData6 + 1; m < count; m++) {
						cursors[m].release(true);
					}

					return Constants.ERR_VALUE;
				}
			}

			return IntNode.ZERO;
		}

		// Otherwise the arguments are scanned in order and the first type 0 value wins. Without
		// one, mismatched shapes give ERR_VALUE and the zero case gives ZERO.
		ValueAccumulator cb2 = new ValueAccumulator();

		for (int userData6 = 0; userData6 < count; userData6++) {
			PlaybackCursor v5 = cursors[userData6];
			Value expression13 = CanvasUtil.evaluateCursor(v5, cb2, ctx, true, true);
			v5.release(true);
			if (expression13 != null && expression13.getType() == 0) {
				for (int m = userData6 + 1; m < count; m++) {
					cursors[m].release(true);
				}

				return expression13;
			}
		}

		if (invalid != 0) {
			return Constants.ERR_VALUE;
		}

		return IntNode.ZERO;
	}
}
