package unnamed;

import java.util.ArrayList;

public class CellWriter2 {

	/** Converts to Roman numerals. */
	public static String toRoman(int value, int mode) {
		char[] rn = new char[] { 'M', 'D', 'C', 'L', 'X', 'V', 'I' };
		char[] numerals = new char[256];
		int i;
		int ic = 0;
		int n;
		// Each place writes its digits in a fixed order: full units first, then the 9, 5 or 4
		// forms. Only the ones place writes single units. Example: 1994 gives M, CM, XC, IV, which
		// is MCMXCIV.
		outer: for (i = 1000, n = 0; i > 1; i /= 10, ic += 2) {
			while (true) {
				if (value < i) {
					int k1 = i / 10;
					int k2 = i - k1;
					if (value >= k2) {
						numerals[n++] = rn[ic + 2];
						numerals[n++] = rn[ic];
						value -= k2;
						if (value > 0) {
							continue;
						} else
							break;
					} else {
						k2 = i / 2;
						if (value >= k2) {
							numerals[n++] = rn[ic + 1];
							value -= k2;
							if (value > 0) {
								continue;
							} else
								break;
						} else {
							k2 -= k1;
							if (value >= k2) {
								numerals[n++] = rn[ic + 2];
								numerals[n++] = rn[ic + 1];
								value -= k2;
								if (value > 0) {
									continue;
								} else
									break;
							}
							// only the ones place writes single units; others move on to the next place
							if (i != 10) {
								if (value > 0) {
									continue outer;
								} else
									break;
							}
							numerals[n++] = rn[ic + 2];
							value -= 1;
							if (value > 0) {
								continue;
							} else
								break;
						}
					}
				} else {
					numerals[n++] = rn[ic];
					value -= i;
					if (value > 0) {
						continue;
					} else
						break;
				}
			}
			break;
		}
		StringBuilder buf = new StringBuilder(n);
		buf.append(numerals, 0, n);
		// Higher modes write shorter forms. The order of the rules matters, because later rules
		// rewrite the output of earlier ones. Example: 499 is CDXCIX; mode 2 rewrites it to CDIC
		// and then XDIX, mode 3 to VDIV, and mode 4 to ID.
		if (mode > 0) {
			NumberString2.replaceAll(buf, "XLV", "VL"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "XCV", "VC"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "CDL", "LD"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "CML", "LM"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "CMVC", "LMVL"); // $NON-NLS-1$ //$NON-NLS-2$
		}
		// Mode 1 alone takes these rules. Modes 2 and up take the next set instead.
		if (mode == 1) {
			NumberString2.replaceAll(buf, "CDXC", "LDXL"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "CDVC", "LDVL"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "CMXC", "LMXL"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "XCIX", "VCIV"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "XLIX", "VLIV"); // $NON-NLS-1$ //$NON-NLS-2$
		}
		if (mode > 1) {
			NumberString2.replaceAll(buf, "XLIX", "IL"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "XCIX", "IC"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "CDXC", "XD"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "CDVC", "XDV"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "CDIC", "XDIX"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "LMVL", "XMV"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "CMIC", "XMIX"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "CMXC", "XM"); // $NON-NLS-1$ //$NON-NLS-2$
		}
		if (mode > 2) {
			NumberString2.replaceAll(buf, "XDV", "VD"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "XDIX", "VDIV"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "XMV", "VM"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "XMIX", "VMIV"); // $NON-NLS-1$ //$NON-NLS-2$
		}
		if (mode == 4) {
			NumberString2.replaceAll(buf, "VDIV", "ID"); // $NON-NLS-1$ //$NON-NLS-2$
			NumberString2.replaceAll(buf, "VMIV", "IM"); // $NON-NLS-1$ //$NON-NLS-2$
		}
		return NumberString2.toNumberString(buf);
	}

	/** Counts the set bits among the lowest seven. */
	public static int countSetBits(int bits) {
		int setBitCount = 0;
		// Bits above the lowest seven are ignored.
		for (int i = 0; i < 7; i++) {
			if ((bits & 1 << i) != 0) {
				setBitCount++;
			}
		}
		return setBitCount;
	}

	/** Number of days in a month. */
	public static int daysInMonth(int year, int month) {
		switch (month) {
		case 2:
			return new DateTimeValue(year, month + 1, 1).addDays(-1.0).getDay();
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			return 31;
		}
	}

	/**
	 * Convert the given value into a formatted string.
	 * 
	 * @param tc
	 *            the context that formats the value
	 * @param value
	 *            The value to be formatted
	 * @param formatString
	 *            The number format spec to use
	 * @return The value, formatted as a String
	 */
	public static String formatValue(ParseContext2 tc, Object value, String formatString) {
		if (value == null) {
			return ""; //$NON-NLS-1$
		}
		// An empty format is treated like no format. "standard" in any case becomes "General".
		if (formatString != null && "".equals(formatString)) { //$NON-NLS-1$
			formatString = null;
		}
		boolean prependSign = false;
		if (formatString != null && "standard".equals(formatString.toLowerCase())) //$NON-NLS-1$
		{
			formatString = "General"; //$NON-NLS-1$
		}
		return tc.format(formatString, value, prependSign).getText(0, true);
	}

	/** Prepare array string. */
	public static String toArrayString(ArrayList list) {
		StringBuilder sb = MathStringHelpers.newBuilderWithChar('{');
		for (int i = 0; i < list.size(); i++) {
			String val;
			Object m = list.get(i);
			if (m instanceof Double) {
				double d = (Double) m;
				// Whole values are written without a fraction, so 3.0 gives 3. The cast saturates
				// outside the int range, so those values use formatNumber. Any element that is not
				// a Double must be a String, or the cast throws. An empty list gives "{}".
				int intVal = (int) d;
				if (d == intVal) {
					sb.append(intVal);
				} else {
					val = CanvasUtil.formatNumber(d);
					sb.append(val);
				}
			} else {
				val = (String) m;
				sb.append(val);
			}
			sb.append(',');
		}
		// drop the trailing comma, if there is one
		String val = (list.isEmpty() ? sb.toString() : sb.substring(0, sb.length() - 1)) + "}";
		return val;
	}

	/**
	 * Counts the days from date1 to date2, both included, whose bit in the weekend
	 * mask is not set.
	 */
	public static int countWeekdays(int date1, int date2, EvalContext fs, int weekend) {
		if (date2 == date1) {
			// The shift binds before the mask. Weekday index 0 tests bit 6 (64) and index 6 tests
			// bit 0.
			return (64 >> fs.toDate(date1).getWeekdayIndex() & weekend) != 0 ? 0 : 1;
		}
		int setBitCount = countSetBits(weekend);
		int workDaysPerFullWeek = 7 - setBitCount;
		int numberOfDays = date2 - date1 + 1;
		int numberOfRemainingDays = numberOfDays % 7;
		// Every full week holds each weekday once. Example: 10 days with 2 mask bits set give 1 *
		// 5 plus whatever the 3 remaining days add.
		int endOfPeriod = numberOfDays / 7 * workDaysPerFullWeek;
		if (numberOfRemainingDays == 0) { // no remaining days to add
			return endOfPeriod;
		}
		// The remaining days are the last ones of the span. This is the first of them, and the
		// loop below steps through the rest.
		DateTimeValue lastDay = fs.toDate(date2 - numberOfRemainingDays + 1);
		if ((64 >> lastDay.getWeekdayIndex() & weekend) == 0) {
			endOfPeriod++;
		}
		while (--numberOfRemainingDays > 0) {
			lastDay = lastDay.addDays(1.0);
			if ((64 >> lastDay.getWeekdayIndex() & weekend) == 0) {
				endOfPeriod++;
			}
		}
		return endOfPeriod;
	}

	/**
	 * This method inverts a matrix
	 *
	 * @param a
	 *            - a desired 2-dimensional array of doubles to invert
	 * @return a - an inverted array if a has a valid inverse, NULL otherwise
	 */
	public static double[][] invertMatrix(double a[][]) {

		// Fix Array Dimensions
		int m = a.length; // Rows
		int n = a[0].length + a[0].length; // Columns

		// The input is augmented to [A | I]. After elimination the right half holds the inverse.
		// Rows and columns are taken to be equal.
		double[][] aFixed = new double[m][n];

		for (int i = 0; i < aFixed.length; i++) {
			for (int j = 0; j < aFixed[i].length; j++) {
				if (j < a[0].length) {
					aFixed[i][j] = a[i][j];
				} else if (j == a[0].length + i) {
					aFixed[i][j] = 1.0;
				} else
					aFixed[i][j] = 0.0;
			}
		}

		n = aFixed[0].length;

		// Elementary Row Operations
		// In order to proceed to RREF, we perform
		// Elementary Row Operations to get a matrix
		// in Row Echelon Form
		int k, i, ii;
		// Partial pivoting: the row with the largest absolute value in this column, at or below
		// the pivot, is swapped up.
		for (i = 1; i <= m; i++) {
			double max = Math.abs(aFixed[i - 1][i - 1]);
			k = i - 1;
			for (ii = i - 1; ii < m; ii++) {
				if (Math.abs(aFixed[ii][i - 1]) > max) {
					max = Math.abs(aFixed[ii][i - 1]);
					k = ii;
				}
			}
			if (k != i - 1) {
				for (int h = 0; h < n; h++) {
					double temp = aFixed[i - 1][h];
					aFixed[i - 1][h] = aFixed[k][h];
					aFixed[k][h] = temp;
				}
			}
			for (k = i; k < m; k++) {
				// Only an exactly zero pivot returns null. Near-singular input still yields a
				// result.
				if (aFixed[i - 1][i - 1] == 0) {
					return null; // Failure, matrix is singular
				}
				double t = aFixed[k][i - 1] / aFixed[i - 1][i - 1];
				for (int j = 0; j < n; j++) {
					aFixed[k][j] = aFixed[k][j] - t * aFixed[i - 1][j];
				}
			}
		}

		// Reduced Row Echelon Form
		// Manipulating Row Echelon Matrix operations to get
		// Reduced Row Echelon Form
		for (i = m - 2; i >= 0; i--) {
			for (k = i; k >= 0; k--) {
				if (aFixed[i + 1][i + 1] == 0) {
					return null; // Failure, matrix is singular
				}

				double t = aFixed[k][i + 1] / aFixed[i + 1][i + 1];
				for (int j = 0; j < n; j++) {
					aFixed[k][j] = aFixed[k][j] - t * aFixed[i + 1][j];
				}
			}
		}

		// Matrix is now Diagonal
		// Manipulating matrix so it is diagonal matrix pivots
		for (i = 0; i < m; i++) {
			double t = aFixed[i][i];
			if (t == 0) {
				return null; // Failure, matrix is singular
			}
			for (int j = 0; j < n; j++) {
				aFixed[i][j] = aFixed[i][j] / t;
			}
		}

		double[][] aInv = new double[a.length][a.length];

		// Set A's Inverse
		for (i = 0; i < m; i++) {
			aInv[i] = new double[m];
			for (int j = 0; j < m; j++) {
				aInv[i][j] = aFixed[i][m + j];
			}
		}

		return aInv;
	}

	public static double dayDifference360(DateTimeValue d1, DateTimeValue d2) {
		double day = d2.getDay() - d1.getDay();
		double month = d2.getMonth() - d1.getMonth();
		double year = d2.getYear() - d1.getYear();
		// Example: a month difference of 2 and a day difference of -30 give 30.
		return year * 360 + month * 30 + day;
	}

	public static int days360(DateTimeValue d1, DateTimeValue d2, boolean isApproxMonths) {

		boolean isLastFebruary = false;

		if (d2.getDay() == 29 && d2.getMonth() == 2 && DateTimeValue.isLeapYear(d2.getYear())) {
			isLastFebruary = true;
		}

		// d3 is d2 moved into d1's year, so whole years count as 360 days each. If d3 falls before
		// d1, one year less is counted and d3 moves one year on.
		int y1 = d2.getYear() - d1.getYear();

		DateTimeValue d3 = d2.addYears(d1.getYear() - d2.getYear());
		int totalDays = 0;
		if (!DateUtils.isBefore(d3, d1)) {
			totalDays += 360 * y1;

			// When d2 is 29 February of a leap year and d3 lands in a non-leap year, one day is
			// added back.
			if (isLastFebruary && !DateTimeValue.isLeapYear(d3.getYear())) {
				totalDays++;
			}
		} else {
			totalDays += 360 * (y1 - 1);
			d3 = d3.addYears(1);

			if (isLastFebruary) {
				totalDays++;
			}
		}
		// The span crosses a year end: count the rest of d1's year plus the days into d3's year.
		// Example: from month 11 day 15 to month 2 day 10 gives 60 - 15 + 30 + 10 = 85.
		if (d3.getYear() > d1.getYear()) {
			totalDays += (d3.getMonth() - 1) * 30;
			totalDays += d3.getDay();

			// An end day of 31 counts as 30 in approximate mode, or when the start day is 30 or
			// 31.
			if (d3.getDay() == 31 && (isApproxMonths == true || d1.getDay() == 30 || d1.getDay() == 31)) {
				totalDays--;
			}
			totalDays += (13 - d1.getMonth()) * 30;
			totalDays += -d1.getDay();

			if (d1.getDay() == 31) {
				totalDays++;
			}
		} else {
			totalDays += (d3.getMonth() - d1.getMonth()) * 30;
			totalDays += d3.getDay();
			totalDays -= d1.getDay();

			switch (d1.getDay()) {
			case 29:
				if (isApproxMonths == false && d1.getMonth() == 2 && DateTimeValue.isLeapYear(d1.getYear())) {
					totalDays--;
				}
				break;
			case 31:
				// Applies to 30 day months also
				totalDays++;
				break;
			case 28:
				if (isApproxMonths == false && d1.getMonth() == 2 && d1.getYear() != 1900
						&& !DateTimeValue.isLeapYear(d1.getYear())) {
					// This subtracts two days in total. Year 1900 is left out.
					totalDays = --totalDays - 1;
				}
				break;
			}

			if (d3.getDay() == 31 && (isApproxMonths == true || d1.getDay() == 30 || d1.getDay() == 31)) {
				totalDays--;
			}
		}

		return totalDays;
	}

	public static int days360Between(int startDate, int endDate, boolean isApproxMonths, EvalContext ec) {
		if (startDate == endDate) {
			return 0;
		}
		if (startDate == 60) {
			// day 60 is counted from the following day, plus one
			DateTimeValue d1 = ec.toDate(startDate + 1);
			DateTimeValue d2 = ec.toDate(endDate);
			return days360(d1, d2, isApproxMonths) + 1;
		}
		DateTimeValue d1 = ec.toDate(startDate);
		DateTimeValue d2 = ec.toDate(endDate);

		return days360(d1, d2, isApproxMonths);
	}

	/**
	 * 2.5 gives 3 and -2.5 gives -3. Zero gives -0.0 through Math.ceil.
	 */
	public static double roundHalfAwayFromZero(double d) {
		if (d > 0) {
			return (double) Math.floor(d + 0.5d);
		}
		return (double) Math.ceil(d - 0.5d);
	}

	/** The result of yearFraction, not less than zero. */
	public static double nonNegativeDayDifference(DateTimeValue d1, DateTimeValue d2, int dayCountMode) {
		double days = yearFraction(d1, d2, (byte) 1, dayCountMode);

		// Negative results are clamped to 0.
		return Math.max(days, 0.0);
	}

	/** Calculation of joint probability. */
	public static Value jointProbability(Value[] args, EvalContext ctx) {
		ValueRange[] v = new ValueRange[2];
		Constants valErr = CanvasUtil.collectRanges(args, ctx, 0, v, Constants.ERROR_NA);
		// Both ranges are released on every early exit, and each one as soon as it has been read.
		if (valErr != null) {
			if (v[0] != null) {
				v[0].release(true);
			}
			if (v[1] != null) {
				v[1].release(true);
			}
			return valErr;
		}
		int size = v[0].size();
		int probSize = v[1].size();
		if (size != probSize) {
			v[0].release(true);
			v[1].release(true);
			return Constants.ERROR_NA;
		}
		double[] data1 = new double[size];
		v[0].reset();
		Value b3 = CanvasUtil.readNumbers(v[0], data1, ctx, 45632);
		v[0].release(true);
		if (b3.getType() == 0) {
			v[1].release(true);
			return b3;
		}
		double[] data2 = new double[size];

		v[1].reset();
		Value b2 = CanvasUtil.readNumbers(v[1], data2, ctx, 8768);
		v[1].release(true);
		if (b2.getType() == 0) {
			return b2;
		}
		double sum = 0;
		for (int i = 0; i < data2.length; i++) {

			// Each probability must lie in 0..1, and the running sum must not exceed 1.
			if (data2[i] < 0 || data2[i] > 1) {
				return Constants.ERROR_NUM;
			}
			sum += data2[i];
			if (sum > 1) {
				return Constants.ERROR_NUM;
			}
		}
		double[] tmp = new double[args.length - 2];
		valErr = CanvasUtil.readNumberArgs(args, ctx, 2, tmp, 7);
		if (valErr != null) {
			return valErr;
		}
		double x = tmp[0];
		double jointProbRet = 0.0;
		// With two bounds, values in the inclusive range x..y are summed. With one bound, only the
		// first exact match counts.
		if (tmp.length > 1) {
			double y = tmp[1];
			for (int i = 0; i < data1.length; i++) {
				if (data1[i] <= y && data1[i] >= x) {
					jointProbRet += data2[i];
				}
			}
		} else {
			for (int i = 0; i < data1.length; i++) {
				if (data1[i] == x) {
					jointProbRet += data2[i];
					break;
				}
			}
		}

		return new IntNode(jointProbRet);
	}

	/**
	 * Draws a rectangle shape with round corners.
	 */
	public static void drawRoundedRect(AbstractGraphics gc, GradientFilter shape, float x, float y, float width,
			float height, float diam) {
		// Save and restore keep the hint and the fill from affecting later drawing.
		gc.save();
		gc.setHint(4, true);
		Path2 path = new Path2();
		float arc = diam * 2.0F;
		path.addLine(x + diam, y, x + width - arc, y);
		path.addArc(x + width - arc, y, arc, arc, 270, 90);
		path.addLine(x + width, y + diam, x + width, y + height - arc);
		path.addArc(x + width - arc, y + height - arc, arc, arc, 0, 90);
		path.addLine(x + width - arc, y + height, x + diam, y + height);
		path.addArc(x, y + height - arc, arc, arc, 90, 90);
		path.addLine(x, y + height - arc, x, y + diam);
		path.addArc(x, y, arc, arc, 180, 90);
		path.close();
		gc.fill(shape, path);
		gc.restore();
	}

	public static Value chiSquareComplement(double x, double freedom) {
		// Any exception from the gamma computation is returned as a NUM error.
		if (x < 0 || freedom < 1 || freedom > 10000000000L) {
			return Constants.ERROR_NUM;
		}

		try {
			double res = CanvasUtil.incompleteGamma(freedom * .5, x * .5);

			return new IntNode(1.0 - res);
		} catch (Exception e) {
			return Constants.ERROR_NUM;
		}
	}

}
