package unnamed;
import java.util.Arrays;
import java.util.List;

public class CellWriter2 {

	// Moves a serial date by a number of working days. Weekdays whose bit is set
	// in skipWeekdays (64 >> day of week) and the dates in sparseRows are skipped.
	public static Complex findPeriodPosition(int diff, int baseRow,
			int[] sparseRows, EvalContext ctx, int skipWeekdays) {
		int daysInWeek = 7 - countSetBits(skipWeekdays);
		int sparsePos = 0;
		if (baseRow > 0) {
			if (sparseRows != null) {
				// sparseRows must be sorted ascending for binarySearch. The insertion point makes
				// sparsePos the first listed date not before diff.
				sparsePos = Arrays.binarySearch(sparseRows, diff);
				if (sparsePos < 0) {
					sparsePos = -sparsePos - 1;
				}
			}
			if (baseRow >= daysInWeek) {
				// Jumps whole weeks at once. With 5 working days a week, baseRow 12 moves diff 14
				// days ahead and leaves baseRow 2.
				int offset = baseRow / daysInWeek;
				diff += offset * 7;
				baseRow -= offset * daysInWeek;
				if (sparseRows != null && sparsePos < sparseRows.length) {
					// Repeats the weekly jump until fewer than a week's worth of working days
					// remain and every listed date passed over has been counted.
					while (true) {
						// A listed date passed over by the jump that falls on a working weekday
						// was counted as a working day, so it adds one back to baseRow.
						if (sparsePos < sparseRows.length
								&& sparseRows[sparsePos] <= diff) {
							CalendarDate cd = ctx.toDate(sparseRows[sparsePos]);
							if ((skipWeekdays & 64 >> cd.getDayOfWeek()) == 0) {
								baseRow++;
							}
							sparsePos++;
							continue;
						}
						if (baseRow < daysInWeek) {
							break;
						}
						int offset2 = baseRow / daysInWeek;
						diff += offset2 * 7;
						baseRow -= offset2 * daysInWeek;
					}
				}
				// The jump ended exactly on the count. If diff lands on a skipped weekday, step
				// back to the working day before it.
				if (baseRow == 0) {
					CalendarDate cd = ctx.toDate(diff);
					if ((skipWeekdays & 64 >> cd.getDayOfWeek()) != 0) do {
						cd = cd.addDays(-1.0);
						--diff;
					} while ((skipWeekdays & 64 >> cd.getDayOfWeek()) != 0);
					return new IntNode(diff);
				}
			}
			CalendarDate cd = ctx.toDate(diff);
			while (true) {
				cd = cd.addDays(1.0);
				++diff;
				// A listed date is stepped over without counting, whatever its weekday.
				if ((sparseRows != null && sparsePos < sparseRows.length) && sparseRows[sparsePos] == diff) {
					sparsePos++;
					continue;
				}
				// The decrement runs only on a working weekday, because && stops at the weekday
				// test.
				if ((skipWeekdays & 64 >> cd.getDayOfWeek()) == 0 && --baseRow < 1) {
					return new IntNode(diff);
				}
			}
		} else {
			// Zero or negative counts move backwards. A count of 0 returns diff unchanged.
			baseRow = -baseRow;
			if (sparseRows != null) {
				sparsePos = Arrays.binarySearch(sparseRows, diff);
				if (sparsePos < 0) {
					// Here sparsePos is the last listed date before diff, or -1 when there is
					// none.
					sparsePos = -sparsePos - 2;
				}
			}
			if (baseRow >= daysInWeek) {
				int offset = baseRow / daysInWeek;
				diff -= offset * 7;
				// A serial date below zero gives NUM_ERROR, here and in each later backward step.
				if (diff < 0) {
					return Constants.NUM_ERROR;
				}
				baseRow -= offset * daysInWeek;
				if (sparseRows != null && sparsePos > -1) {
					while (true) {
						if (sparsePos > -1
								&& sparseRows[sparsePos] >= diff) {
							CalendarDate cd = ctx
									.toDate(sparseRows[sparsePos]);
							if ((skipWeekdays & 64 >> cd.getDayOfWeek()) == 0) {
								baseRow++;
							}
							sparsePos--;
							continue;
						}
						if (baseRow < daysInWeek) {
							break;
						}
						int offset2 = baseRow / daysInWeek;
						diff -= offset2 * 7;
						if (diff < 0) {
							return Constants.NUM_ERROR;
						}
						baseRow -= offset2 * daysInWeek;
					}
				}
				// Mirror of the forward case: from a skipped weekday, step forward to the next
				// working day.
				if (baseRow == 0) {
					CalendarDate cd = ctx.toDate(diff);
					if ((skipWeekdays & 64 >> cd.getDayOfWeek()) != 0) do {
						cd = cd.addDays(1.0);
						++diff;
					} while ((skipWeekdays & 64 >> cd.getDayOfWeek()) != 0);
					return new IntNode(diff);
				}
			}
			CalendarDate cd = ctx.toDate(diff);
			while (baseRow > 0) {
				cd = cd.addDays(-1.0);
				--diff;
				if (diff < 0) {
					return Constants.NUM_ERROR;
				}
				if ((sparseRows != null && sparsePos > -1) && sparseRows[sparsePos] == diff) {
					sparsePos--;
				} else
					if ((skipWeekdays & 64 >> cd.getDayOfWeek()) == 0) {
					baseRow--;
				}
			}
		}
		return new IntNode(diff);
	}

	public static boolean containsParen(String s) {
		if (s != null) {
			char[] c = s.toCharArray();
			int i = 0;
			while (i < c.length) {
				if (c[i] == '(') {
					return true;
				} else
					if (c[i] == '\\') {
					if (++i < c.length) {
						if (c[i] == '(') {
							return true;
						}
						i++;
					} else {
						return false;
					}
				} else
				{
					i = TextUtils.nextIndex(c, i, c.length);
				}
			}
		}
		return false;
	}

	public static Complex switchValue(Complex[] e, EvalContext ctx) {
		Complex c = e[0].evaluate(ctx);
		// A value of type 0 stops evaluation and is returned as it is.
		if (c.getType() == 0) {
			return c;
		}

		MatchCell m = CanvasUtil.createMatcher(c, ctx, false);

		// Arguments after the first come in value/result pairs, and an even length leaves a final
		// default. With 4 arguments, e[1] and e[2] form a pair and e[3] is the default.
		for (int i = 1; i < e.length - 1; i += 2) {
			c = e[i].evaluate(ctx);
			if (c.getType() == 0) {
				return c;
			}

			if (m.matches(c, ctx)) {
				// The matching result is returned without being evaluated here.
				return e[i + 1];
			}

		}

		return (e.length % 2 == 0 ? e[e.length - 1] : EmptyValue.INSTANCE);
	}

	public static boolean allocateWithinLimits(double[] remaining, double[] allocated, List children, int count, int column, double maxPositive, double maxNegative) {
		// Allocate items in order, but do not allow the total
		// to exceed its maximum or fall below its minimum.
		// Leave in remaining the part of the span that fits. Return false
		// if nothing of the span fits.

		allocated[0] = 0;

		// Example: maxPositive 10, items 3 and 4, and a span of 5. The items take 7, so only 3 of
		// the span fits; remaining becomes 3, allocated 10, and the result is true. A zero span
		// takes this branch.
		if (remaining[0] >= 0) {
			if (((remaining[0] > 0) && (maxPositive <= 0)) ||
				((remaining[0] == 0) && (maxPositive < 0))) {
				// Has a maximum measure of zero.
				remaining[0] = 0;
				allocated[0] = 0;
				return false;
			}

			// Only non-negative item values count against maxPositive. Missing items and negative
			// values are skipped.
			for (int i = 0; i < count; ++i) {
				Element curChild = (Element) children.get(i);
				CurveItem di = curChild.getCurveItems().getItem(column);
				if (di == null) {
					continue;
				}
				double positiveValue = di.getValue();
				if (positiveValue < 0) {
					continue;
				}
				if (allocated[0] + positiveValue <= maxPositive) {
					allocated[0] += positiveValue;
				} else {
					// The item is larger than we can allocate.
					// Nothing is left for the span.
					allocated[0] = maxPositive;
					remaining[0] = 0;
					return false;
				}
			}

			// Now that we know that all positive values are within the maximum,
			// allocate the rest of the span.
			if (remaining[0] + allocated[0] <= maxPositive) {
				allocated[0] += remaining[0];
			} else {
				// Only part of the span fits; keep that part in remaining.
				remaining[0] = maxPositive - allocated[0];
				allocated[0] = maxPositive;
			}
		} else {
			if (((remaining[0] < 0) && (maxNegative >= 0)) ||
				((remaining[0] == 0) && (maxNegative > 0))) {
				// Has a minimum measure of zero.
				remaining[0] = 0;
				allocated[0] = 0;
				return false;
			}

			// Only negative item values count against maxNegative.
			for (int i = 0; i < count; ++i) {
				Element curChild = (Element) children.get(i);
				CurveItem di = curChild.getCurveItems().getItem(column);
				if (di == null) {
					continue;
				}
				double negativeValue = di.getValue();
				if (negativeValue >= 0) {
					continue;
				}
				if (allocated[0] + negativeValue >= maxNegative) {
					allocated[0] += negativeValue;
				} else {
					// The item is smaller than we can allocate.
					// Nothing is left for the span.
					allocated[0] = maxNegative;
					remaining[0] = 0;
					return false;
				}
			}

			// Now that we know that all negative values are within the minimum,
			// allocate the rest of the span.
			if (remaining[0] + allocated[0] >= maxNegative) {
				allocated[0] += remaining[0];
			} else {
				// Only part of the span fits; keep that part in remaining.
				remaining[0] = maxNegative - allocated[0];
				allocated[0] = maxNegative;
			}
		}

		return true;
	}

	public static boolean allocateWithinLimitsScaled(double[] remaining, double[] allocated, List children, int count, int column, MeasureSpec measure, double scale) {
		double maxPositive = measure.getMaximum();
		double maxNegative = measure.getMinimum();
		return allocateWithinLimits(remaining, allocated, children, count, column, maxPositive * scale, maxNegative * scale);
	}

	/**
	 * True when every row is null or holds only null cells, and for an empty table.
	 */
	public static boolean isEmptyTable(MatchCell[][] x) {
		for (int i = 0; i < x.length; ++i) {
			if (x[i] == null) continue;
			if (x[i][0] != null) return false;
			if (x[i].length > 1) {
				for (int j = 1; j < x[i].length; ++j) {
					if (x[i][j] != null) return false;
				}
			}
		}
		return true;
	}

	public static double[][] transpose(double[][] x) {
		if (x == null) return null;
		// x needs at least one row, each at least x[0].length long. The result is n by m.
		int m = x.length, n = x[0].length;
		double[][] y = new double[n][];
		for (int i = 0; i < n; ++i) {
			y[i] = new double[m];
		}
		for (int i = 0; i < n; ++i) {
			for (int j = 0; j < m; ++j) {
				y[i][j] = x[j][i];
			}
		}
		return y;
	}

	public static double boundedIterate(double curX, double min, double diff, double max) {
		if (curX > max) {
			return min;
		}
		if (min > diff) {
			min = diff;
		}
		diff = diff - min;
		diff = diff < 0 ? 0 : diff;
		// Each step adds a stack frame until curX passes max.
		return boundedIterate(curX + 1, min, diff, max);
	}

	public static double[][] multiply(double[][] x, double[][] y) {
		if (x == null || y == null) return null;
		int m = x.length, n = x[0].length, p = y[0].length;
		// y needs at least n rows, and extra rows are ignored. A 2x3 times a 3x4 gives a 2x4.
		if (n > y.length) return null;
		double[][] z = new double[m][];
		for (int i = 0; i < m; ++i) {
			z[i] = new double[p];
		}
		double sum;
		for (int i = 0; i < m; ++i) {
			for (int j = 0; j < p; ++j) {
				sum = 0;
				for (int k = 0; k < n; ++k) {
					sum += x[i][k] * y[k][j];
				}
				z[i][j] = sum;
			}
		}
		return z;
	}

	public static double computePayment(double rate, double nper, double pv, double fv, double type) {
		double payment;
		// With no interest, pv and fv are spread evenly: pv 1200 over 12 periods gives -100.
		if (rate == 0) {
			payment = -(fv + pv) / nper;
		} else {
			// solve for payment:
			// 0 = fv + pv*(r+1)^nper + pmt*((r+1)^nper-1)/r*(r*type+1)
			double r_plus_1_pow_nper = Math.pow(rate + 1, nper);
			// When (rate+1)^nper overflows, the fv term vanishes and the annuity factor tends to
			// 1/rate. Only the interest on pv is left.
			if (Double.isInfinite(r_plus_1_pow_nper)) {
				// better formula for extreme values of (r+1)^nper:
				payment = (-pv * rate) / (rate * type + 1);
			} else {
				// Type 1 puts payments at the start of each period, scaling the annuity by
				// (1+rate).
				payment = (-fv - pv * r_plus_1_pow_nper) / ((r_plus_1_pow_nper - 1) / rate * (type * rate + 1));
			}
		}
		return payment;
	}
	public static double cumulativeInterest(double rate, double nper, double pv, int startPeriod, int endPeriod, int type) {
		double payment = computePayment(rate, nper, pv, 0, type);
		int period = 1;
		double balance = pv;
		double totalInterest = 0;
		// With type 1 the first payment comes before any interest, so the loop begins at period 2.
		if (type == 1) {
			balance += payment;
			period = 2;
		}
		// Periods before startPeriod still run to carry the balance forward; only their interest
		// is left out.
		while (period <= endPeriod) {
			double interest = balance * rate;
			balance += payment + interest;
			if (startPeriod <= period) {
				totalInterest += interest;
			}
			++period;
		}
		return -totalInterest;
	}

	public static double netPresentValue(double rate, double[] values) {
		// Compute Sum(values[i] / (1+rate)^(i+1))
		rate += 1;
		double npv = 0, r = rate;
		// The first value is discounted one full period: rate 0.1 with values 110 and 121 gives
		// 100 + 100 = 200.
		for (int i = 0; i < values.length; ++i) {
			npv += values[i] / r;
			r *= rate;
		}
		return npv;
	}

	public static double yearLength(CalendarDate startDate, int basis) {
		if (basis == 1) {
			return (isLeapYear(startDate.getYear()) ? 366 : 365);
		}
		return daysInYearByBasis(startDate, startDate, basis);
	}

	public static double bondPrice(CalendarDate startDate, CalendarDate endDate, double couponRate, double ytm, double par, int frequency, int basis) {
		double e = monthsBetween(startDate, endDate, frequency, basis);
		CalendarDate adjStartDate = nextDateWithinRange(startDate, endDate, frequency, basis);
		double A1 = dayCount(adjStartDate, startDate, (byte) 1, basis);
		double E = couponDaysInPeriod(startDate, endDate, frequency, basis);
		double DSC = E - A1;
		// Coupon per period on a base of 100: couponRate 0.06 with frequency 2 gives 3.
		double c = 100 * couponRate / frequency;
		// Coupon share for the A1 of E days already elapsed, subtracted from the price.
		double a = c * A1 / E;
		// With a single period, redemption and last coupon are discounted by simple interest over
		// the fraction DSC/E.
		if (e == 1) {
			return (par + c) / ((DSC / E * ytm / frequency) + 1) - a;
		}
		// Discount the redemption value and each coupon payment.
		double r = ytm / frequency + 1;
		double exp = DSC / E;
		double total = par / Math.pow(r, e - 1 + exp);
		double coupons = 0;
		// Coupon ee is discounted by ee-1 whole periods plus the fraction DSC/E.
		for (int ee = 1; ee <= e; ee++) {
			coupons += c / Math.pow(r, ee - 1 + exp);
		}

		return total + coupons - a;
	}

	public static Complex unwrapSingleValue(CellRange range, EvalContext ctx) {
		Complex result = null;
		if (range.isSingleCell() && range.getRangeType() != 5) {
			Complex rangeVal = range.getCell(0, 0);
			rangeVal = rangeVal.evaluate(ctx);
			if (rangeVal.getType() == 3) {
				result = null;
			} else if (rangeVal.getType() == 0) {
				result = rangeVal;
			} else {
				result = Constants.VALUE_ERROR;
			}
		} else {
			result = null;
		}
		return result;
	}
	public static double yearFractionEuropean30(CalendarDate startDate, CalendarDate endDate) {
		int endDay = endDate.getDay();
		int startDay = startDate.getDay();
		// Each day 31 becomes 30 independently, unlike yearFractionNasd, where the end depends on
		// the start.
		if (startDay == 31) {
			startDay = 30;
		}
		if (endDay == 31) {
			endDay = 30;
		}
		startDate = new CalendarDate(startDate.getYear(), startDate.getMonth(), startDay);
		endDate = new CalendarDate(endDate.getYear(), endDate.getMonth(), endDay);
		return days360(startDate, endDate);
	}

	public static double yearFractionByBasis(CalendarDate startDate, CalendarDate endDate, int frequency, int basis) {
		switch (basis) {
			case 0:
				return yearFractionNasd(nextDateWithinRange(startDate, endDate, frequency, basis), startDate, false);
			case 1:
				return daysBetween(nextDateWithinRange(startDate, endDate, frequency, basis), startDate);
			case 2:
				return daysBetween(nextDateWithinRange(startDate, endDate, frequency, basis), startDate);
			case 3:
				return daysBetween(nextDateWithinRange(startDate, endDate, frequency, basis), startDate);
			case 4:
				return yearFractionEuropean30(nextDateWithinRange(startDate, endDate, frequency, basis), startDate);
		}
		// An unknown basis gives 0.
		return 0.0;
	}

	public static double yearFractionNasd(CalendarDate startDate, CalendarDate endDate, boolean bParityRule) {
		// End day 31 becomes 30 only under the parity rule or when the start day is 30 or 31.
		if (endDate.getDay() == 31 && (bParityRule || startDate.getDay() >= 30)) {
			endDate = new CalendarDate(endDate.getYear(), endDate.getMonth(), 30);
		}
		if (startDate.getDay() == 31) {
			startDate = new CalendarDate(startDate.getYear(), startDate.getMonth(), 30);
		}
		return days360(startDate, endDate);
	}

	public static Complex evaluateFirstMatch(NodeVisitor visitor, Complex[] args, EvalContext ctx, int argIndex) {
		Complex cycleResult, result = null;
		Complex[] finalArgs = args;
		Complex evalResult;
		// The first argument giving a type 0 result ends the walk; otherwise the visitor's own
		// result is returned.
		for (int i = argIndex; i < args.length; ++i) {
			int fpx = 0;
			cycleResult = finalArgs[i];
			if (cycleResult.isSimple()) {
				result = visitor.visit(cycleResult, ctx, false);
				if (result != null && result.getType() == 0) {
					return result;
				}
				continue;
			}

			int iterationOperator = cycleResult.getKind();
			// Kind 32 is resolved against ctx before the test for kind 64.
			if (iterationOperator == 32) {
				iterationOperator = cycleResult.resolveKind(ctx);
			}
			boolean isParensFunction = (iterationOperator != 64);

			if (ctx.arrayFormula || (iterationOperator == 96) || cycleResult.isRangeReference(ctx)) {
				CellRange rng2 = cycleResult.toRange(ctx, false);
				boolean bIgnoreEmptyValueCells = false;
				CallbackResolver resolver;

				if (isParensFunction && rng2.isSingleCell() && rng2.getRangeType() != 8) {
					resolver = new CallbackResolver(visitor);
				} else {
					resolver = new CallbackResolver(visitor);
					// Multi-cell ranges skip empty cells for non-64 kinds or in array formulas.
					if (isParensFunction || ctx.arrayFormula) {
						bIgnoreEmptyValueCells = true;
					}
				}
				result = CanvasUtil.visitRange(rng2, resolver, ctx, bIgnoreEmptyValueCells, true);
				rng2.release(true);
			} else {
				evalResult = cycleResult.resolve(ctx);
				if (evalResult.isSimple()) {
					result = visitor.visit(evalResult, ctx, false);
					if (result != null && result.getType() == 0) {
						return result;
					}
					continue;
				}
				CellRange rng2 = evalResult.toRange(ctx, false);
				if (rng2.isSingleCell()) {
					if (isParensFunction && evalResult.getType() != 8) {
						cycleResult = rng2.getCell(0, 0);
						if (cycleResult.resolveKind(ctx) != 64) {
							fpx = 1;
						}
						result = visitor.visit(cycleResult, ctx, fpx != 0);
					} else {
						result = visitor.visit(rng2.getCell(0, 0), ctx, isParensFunction);
					}
				} else {
					result = CanvasUtil.visitRange(rng2, visitor, ctx, isParensFunction, true);
				}
				rng2.release(true);
			}
			if (result != null) {
				int errTest = result.getType();
				if (errTest == 0) {
					return result;
				}
			}
		}
		return visitor.getResult();
	}

	public static double sumAbsoluteAmounts(List items, int i) {
		double sum = 0;
		CurveItem d;
		for (int index = 0; index < items.size(); ++index) {
			d = ((Element) items.get(index)).getCurveItems().getItem(i);
			if (d != null) {
				// Magnitudes are summed: -3 and 4 give 7.
				sum += Math.abs(d.getValue());
			}
		}
		return sum;
	}

	public static Complex indexLookup(Complex[] e, EvalContext ctx, boolean useRow) {
		Complex val = e[0].evaluate(ctx);
		// An empty lookup value is searched for as a blank.
		if (val == EmptyValue.INSTANCE) {
			val = IntNode.BLANK;
		} else
			if (val.getType() == 0) {
			return val;
		}
		Complex rngArg = e[1];
		if (rngArg == EmptyValue.INSTANCE) {
			return Constants.NA_ERROR;
		} else
			if (rngArg.getType() == 0) {
			return rngArg;
		}
		CellRange rng = rngArg.toRange(ctx, false);
		if (rng.isSingleCell()) {
			if (rng.getRangeType() == 0) {
				rng.release(true);
				return rng.getCell(0, 0);
			} else
				if (rngArg.getKind() == 64) {
				rng.release(true);
				return Constants.NA_ERROR;
			}
		}

		// Approximate matching is used unless the value is text and exact text matching is set. A
		// false fourth argument forces exact matching.
		boolean fl = (val.getType() != 2 || !ctx.settings.useExactTextMatch());
		if (e.length > 3) {
			boolean[] bl = new boolean[1];
			Constants errVal = CanvasUtil.readBooleanArg(e, ctx, 3, bl);
			if (errVal != null) {
				rng.release(true);
				return errVal;
			}
			if (!bl[0]) {
				fl = false;
			}
		}
		int idx = match(val, useRow ? rng.getRow(0) : rng.getColumn(0), fl ? 1 : 0, ctx);
		rng.release(true);
		if (idx == -1) {
			return Constants.NA_ERROR;
		}
		double[] dArg = new double[1];

		Constants errVal = CanvasUtil.readNumberArg(e, ctx, 2, dArg, 7);
		if (errVal != null) {
			return errVal;
		}
		// The row or column number is 1-based and truncated: 2.9 selects the second.
		int retIdx = (int) dArg[0] - 1;
		if (retIdx < 0) {
			return Constants.VALUE_ERROR;
		}
		if (useRow) {
			if (retIdx < rng.getRowCount()) {
				return rng.getCell(idx, retIdx);
			} else {
				return Constants.REF_ERROR;
			}
		} else {
			if (retIdx < rng.getColumnCount()) {
				return rng.getCell(retIdx, idx);
			} else {
				return Constants.REF_ERROR;
			}
		}
	}

	public static CalendarDate adjustLeapFebruary(CalendarDate d, int basis) {
		// For bases 1 and 3, February 28 and 29 of a leap year both become the 28th.
		if ((basis == 1 || basis == 3) && (isLeapYear(d.getYear()) && d.getMonth() == 2 && d.getDay() >= 28)) {
			return new CalendarDate(d.getYear(), d.getMonth(), 28);
		}
		return d;
	}

	public static double interpolate(double[] vals, double col) {
		// col must be at least 0, and below vals.length-1 unless whole: 1.25 gives 0.75*vals[1] +
		// 0.25*vals[2].
		int left = (int) col;
		double rightWeight = col - left;
		if (rightWeight == 0) {
			return vals[left];
		} else {
			return (1 - rightWeight) * vals[left] + rightWeight * vals[left + 1];
		}
	}

	// Out-of-range arguments give an error value;
	// a failed computation gives zero.
	public static Complex computeSafe(double col, double k, double n) {
		// The bounds 0 and 1 for col are accepted.
		if (col < 0 || col > 1 || k <= 0 || n <= 0) {
			return Constants.NUM_ERROR;
		}
		try {
			return new IntNode(CanvasUtil.inverseDistribution(col, k, n));
		} catch (Exception ex) {
			return new IntNode(0.0);
		}
	}

	public static double runningMean(double[] matrix, int itemIndex, int itemCount, int incr) {
		double mean = 0.0;
		// itemCount is an end index, not a count, and elements are read at i*incr. Values 2, 4, 6
		// give means 2, 3, 4; an empty range gives 0.
		for (int i = itemIndex; i < itemCount; i++) {
			mean = (matrix[i * incr] - mean) / (i - itemIndex + 1) + mean;
		}
		return mean;
	}

	public static Measure createSeries(MeasureRequest request, float rotation, float start, float sweep, double[] rgData, ItemClickListener itemClickedListener, boolean isStacked) {
		Measure series;

		if (isStacked) {
			series = new StackedSeries(request, rotation, start, sweep, rgData);
		} else {
			series = new FlatSeries(request, rotation, start, sweep, rgData);
		}

		series.listener = itemClickedListener;
		series.initialize();
		return series;
	}

	public static float computeScale(Viewport size, boolean isPortrait) {
		float fRet = 250.0F;
		if (isPortrait) {
			if (size.getHeight() > 480) {
				// Scale falls by 100 for each 480 of height beyond 480: height 960 gives 150.
				fRet -= (size.getHeight() - 480.0F) / 480.0F * 100.0F;
			}
		} else {
			if (size.getWidth() > 288) {
				fRet -= (size.getWidth() - 288.0F) / 288.0F * 100.0F;
			}
		}

		// Never below 100.
		return fRet < 100.0F ? 100.0F : fRet;
	}

	// Collects the distinct whole values of the range that lie beyond valueToFind,
	// below it for a negative column and above it for a positive one.
	public static Object findMatchingIndices(int valueToFind, int column, Complex rangeArg, EvalContext ctx) {
		CellRange rng = rangeArg.toRange(ctx, false);
		// A range of type 0 yields its single cell directly.
		if (rng.getRangeType() == 0) {
			return rng.getCell(0, 0);
		}
		int length = rng.getCellCount();
		double[] copyOfValues = new double[length];
		int index;

		rng.reset();

		Complex err = CanvasUtil.collectNumbers(rng, copyOfValues, ctx, 61685);

		rng.release(true);
		// Only a non-zero type from collectNumbers lets the values be used; otherwise that value
		// is returned.
		if (err.getType() != 0) {
			// Sorting puts equal whole parts side by side, so comparing with previous keeps each
			// one once.
			Arrays.sort(copyOfValues);
			boolean findNext = column < 0;
			boolean anyMatch = column == 0;
			int[] result = null;
			int k = 0;
			if (!anyMatch) {
				result = new int[length];
			}

			int previous = 0;
			double d = 0;
			for (int i = 0; i < length; ++i) {
				d = copyOfValues[i];
				// Every value must be a valid date, even when column is 0 and nothing is
				// collected.
				if (!ctx.isValidDate(d)) {
					return Constants.NUM_ERROR;
				}
				if (!anyMatch) {
					// Fractions are cut off: 3.7 counts as 3.
					index = (int) d;
					if (index != previous) {
						if ((findNext ? index < valueToFind : index > valueToFind)) {
							result[k++] = index;
						}
						previous = index;
					}
				}
			}

			// Column 0, or no value beyond valueToFind, gives null rather than an empty array.
			if (anyMatch || k < 1) {
				return null;
			}

			if (k < result.length) {
				int[] smallerArray = new int[k];
				System.arraycopy(result, 0, smallerArray, 0, k);
				return smallerArray;
			}
			return result;
		} else {
			return err;
		}
	}

	// Characters outside ASCII count as two.
	public static int charWidth(char c) {
		if (c > 0x7f) {
			return 2;
		} else {
			return 1;
		}
	}

}
