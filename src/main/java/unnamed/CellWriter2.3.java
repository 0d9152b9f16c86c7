package unnamed;

import java.util.ArrayList;

public class CellWriter2
{

public static Value betaInverse(double p, double a, double b)
	{
		boolean ref = true;
		double q;
		// The shape parameters must be at least 1 and below 1E10, and p must lie in [0, 1].
		if ((p < 0.0) || (p > 1.0) || (a < 1.0) || (b < 1.0) || (a >= 1.0E10D) || (b >= 1.0E10D))
		{
			q = Double.NaN;
		}
		else if (p == 0.0D)
		{
			ref = false;
			q = 1.0E9D;
		}
		else if (p == 1.0D)
		{
			ref = false;
			q = 0.0D;
		}
		else
		{
			q = 0.0D;
			try
			{
				ContinuedFraction fBeta = new BetaContinuedFraction(a, b,
						p);
				if (p < 0.00001D)
				{
					fBeta.solve(2000, 100, 1E-10D);
					ref = false;
				}
				else
				{
					fBeta.solve(1.0D, 100, 1E-10D);
					ref = false;
				}
				q = fBeta.root;

			} catch (Exception ex)
			{
			}
		}
		// ref is cleared only after solve returns, so invalid arguments and an exception from the
		// solver both end in INVALID_NUMBER.
		if (ref)
		{
			return Constants.INVALID_NUMBER;
		}
		return new IntNode(q);
	}

	public static Value betaDistribution(double x, double alpha, double beta,
										 double lowBound, double highBound, boolean accumflag)
	{
		if ((x < lowBound) || (x > highBound) || (highBound <= lowBound) || (alpha <= 0.0D) || (beta <= 0.0D))
		{
			return Constants.INVALID_NUMBER;
		}
		double prob;
		if (accumflag)
		{
			// x is rescaled from [lowBound, highBound] onto [0, 1].
			prob = ByteUtils.incompleteBeta((x - lowBound) / (highBound - lowBound), alpha, beta);
		}
		else
		{
			double op = alpha + beta;
			double c = CanvasUtil.gamma(op) / CanvasUtil.gamma(alpha) / CanvasUtil.gamma(beta);
			double p = Math.pow(x - lowBound, alpha - 1.0D);
			double q = Math.pow(highBound - x, beta - 1.0D);
			// Density on [lowBound, highBound]: with alpha = beta = 1 on [0, 2], c is 1 and the
			// result is 1 / 2 = 0.5.
			prob = p * q / Math.pow(highBound - lowBound, op - 1.0D) * c;
		}
		// x at a bound with alpha or beta below 1 raises zero to a negative power, which is
		// infinite and ends here.
		if ((Double.isNaN(prob)) || (Double.isInfinite(prob)))
		{
			return Constants.INVALID_NUMBER;
		}
		return new IntNode(prob);
	}

	public static Value networkDays(Value[] args, EvalContext context)
	{
		double[] tmp = new double[2];
		Constants fb = CanvasUtil.readNumbers(args, context, 0, tmp, 7);
		if (fb != null)
		{
			return fb;
		}
		if ((context.isValidDate(tmp[0])) && (context.isValidDate(tmp[1])))
		{
			int startdate = (int) tmp[0];
			int enddate = (int) tmp[1];
			boolean negtag = false;
			// The dates are ordered for counting, and negtag flips the sign afterwards. 5 weekdays
			// with 1 holiday give 4, or -4 if the dates were given in reverse.
			if (startdate > enddate)
			{
				startdate = (int) tmp[1];
				enddate = (int) tmp[0];
				negtag = true;
			}
			int holidays = 0;
			// An omitted or empty holiday argument counts as no holidays.
			if (args.length > 2 && args[2] != EmptyValue.INSTANCE)
			{
				// Holidays and weekdays use the same weekend tag 65, which is also the default of
				// networkDaysIntl, so both functions agree when no weekend argument is given.
				Value value = countDistinctInRange(startdate, enddate, args[2], context, 65);
				if (value.getType()==0)
				{
					return value;
				}
				holidays = (int) ((IntNode) value).value;
			}
			int weekdays = countWeekdays(startdate, enddate, context, 65);
			double result;
			if (negtag)
			{
				result = holidays - weekdays;
			}
			else
			{
				result = weekdays - holidays;
			}
			return new IntNode(result);
		}
		return Constants.INVALID_NUMBER;
	}

	public static Value xnpv(Value[] args, EvalContext context)
	{
		// args[0] is the rate, args[1] the amounts and args[2] the dates.
		if (args[0] == EmptyValue.INSTANCE)
		{
			return Constants.MISSING_VALUE;
		}
		double[] tmp = new double[1];
		Constants fb = CanvasUtil.readNumbers(args, context, 0, tmp, 7);
		if (fb != null)
		{
			return fb;
		}
		double rate = tmp[0];
		if (rate <= 0.0D)
		{
			return Constants.INVALID_NUMBER;
		}
		Value value = args[1];
		if (value == EmptyValue.INSTANCE)
		{
			return Constants.MISSING_VALUE;
		}
		if (value.getType() == 0)
		{
			return value;
		}
		PlaybackCursor rangeCursor = value.toCursor(context, false);
		int dept = rangeCursor.getDepth();
		if (dept == 0)
		{
			return rangeCursor.getItem(0, 0);
		}
		Value value2 = args[2];
		if (value2 == EmptyValue.INSTANCE)
		{
			// Every exit after a cursor is obtained calls setVisible(true) on each cursor obtained
			// so far, and a new exit needs the same.
			rangeCursor.setVisible(true);
			return Constants.MISSING_VALUE;
		}
		if (value2.getType() == 0)
		{
			rangeCursor.setVisible(true);
			return value2;
		}
		PlaybackCursor rangeCursor2 = value2.toCursor(context, false);
		dept = rangeCursor2.getDepth();
		if (dept == 0)
		{
			rangeCursor.setVisible(true);
			return rangeCursor2.getItem(0, 0);
		}
		// Both ranges must give the same jump count times index product, and the number of pairs
		// walked is checked against it at the end.
		int rangeLinearIndex = rangeCursor.getJumpCount() * rangeCursor.getIndex();
		if (rangeCursor2.getJumpCount() * rangeCursor2.getIndex() != rangeLinearIndex)
		{
			rangeCursor.setVisible(true);
			rangeCursor2.setVisible(true);
			return Constants.INVALID_NUMBER;
		}
		int preDay = 0;
		double result = 0.0D;
		double aa1 = 1.0D + rate;
		rangeCursor.reset();
		rangeCursor2.reset();
		int i = 0;
		while (rangeCursor2.isValid())
		{
			if (!rangeCursor.isValid())
			{
				rangeCursor.setVisible(true);
				rangeCursor2.setVisible(true);
				return Constants.INVALID_NUMBER;
			}
			// Both cursors must report position i at each step, so each amount is paired with the
			// date in the same place.
			if (rangeCursor2.getWidth() != i)
			{
				rangeCursor.setVisible(true);
				rangeCursor2.setVisible(true);
				return Constants.INVALID_NUMBER;
			}
			int width = rangeCursor.getWidth();
			if (width != i)
			{
				rangeCursor.setVisible(true);
				rangeCursor2.setVisible(true);
				return Constants.INVALID_NUMBER;
			}
			i++;
			Value middleDay = rangeCursor2.getRoot().evaluate(context);
			// Dates must be numbers (type 3). A type-0 value is returned unchanged, and any other
			// type gives WRONG_TYPE.
			if (middleDay.getType() != 3)
			{
				rangeCursor.setVisible(true);
				rangeCursor2.setVisible(true);
				if (middleDay.getType() != 0)
				{
					return Constants.WRONG_TYPE;
				}
				return middleDay;
			}
			int rDay = (int) ((IntNode) middleDay).value;
			// preDay is set only from the first entry, where width is 0. So every date is measured
			// from the first date and checked against it, not against the previous date, and a
			// date before the first returns INVALID_NUMBER.
			if (rDay < preDay)
			{
				rangeCursor.setVisible(true);
				rangeCursor2.setVisible(true);
				return Constants.INVALID_NUMBER;
			}
			if (width < 1)
			{
				preDay = rDay;
			}
			Value moneyValue = rangeCursor.getRoot().evaluate(context);
			if (moneyValue.getType() != 3)
			{
				rangeCursor.setVisible(true);
				rangeCursor2.setVisible(true);
				return Constants.INVALID_NUMBER;
			}
			double value1 = ((IntNode) moneyValue).value;
			// Each amount is discounted by 365-day years from the first date. At rate 0.1, an
			// amount of 1100 due 365 days after the first date adds 1100 / 1.1 = 1000.
			result += value1 / Math.pow(aa1, (rDay - preDay) / 365.0D);
		}
		rangeCursor.setVisible(true);
		rangeCursor2.setVisible(true);
		if (i != rangeLinearIndex)
		{
			return Constants.INVALID_NUMBER;
		}
		return new IntNode(result);
	}

	public static boolean matchesAllCells(Graphics graphics, ArrayList ranges, Property prop,
										  ArrayList rendererList, ArrayList tmpColorList)
	{
		Path2 pathCopy = new Path2();
		pathCopy.addLine((Point3) ranges.get(0), (Point3) ranges.get(1));
		if (ranges.size() == 3)
		{
			pathCopy.addLine((Point3) ranges.get(1), (Point3) ranges.get(2));
		}
		else if (ranges.size() == 4)
		{
			pathCopy.addLine((Point3) ranges.get(2), (Point3) ranges.get(3));
		}
		// Slot 0 caches the renderer and is replaced on each call, so the list keeps one entry.
		// The filter below is taken from it, so the replacement must come first.
		if (tmpColorList.size() == 0)
		{
			tmpColorList.add(CanvasUtil.createRenderer(prop));
		}
		else
		{
			tmpColorList.set(0, CanvasUtil.createRenderer(prop));
		}
		pathCopy.applyFilter((((GradientFilter) tmpColorList.get(0)).lutFilter));
		// An empty rendererList returns true.
		int i = 0;
		for (int m = rendererList.size(); i < m; i++)
		{
			Path2 pathData = (Path2) rendererList.get(i);

			// A new AreaShape is made per entry, so each test starts from the same pathCopy.
			AreaShape pathArea = new AreaShape(pathCopy);
			boolean result;
			pathArea.intersectPath(pathData);
			result = graphics.backend.accepts(pathArea);
			if (!result)
			{
				return false;
			}
		}
		return true;
	}

	public static Value criteriaAggregate(Value[] args, EvalContext context)
	{
		Value value1 = args[0].evaluate(context);
		if (value1.getType() == 0)
		{
			return value1;
		}
		// args[0] gives the criterion text and args[1] a flag. A type-0 value from either is
		// returned, and one that cannot be converted gives WRONG_TYPE.
		StringValue rigthStr = value1.toStringValue(context);
		if (rigthStr == null)
		{
			return Constants.WRONG_TYPE;
		}
		Value value2 = args[1].evaluate(context);
		if (value2.getType() == 0)
		{
			return value2;
		}
		BooleanValue2 boolValue = value2.toBooleanValue(context);
		if (boolValue == null)
		{
			return Constants.WRONG_TYPE;
		}
		LineBreakSink sumVisitor = new LineBreakSink(boolValue.isTrue(), rigthStr.text);
		PlaybackCursor rangeCursor = args[2].toCursor(context, false);
		value1 = CanvasUtil.visitRange(rangeCursor, sumVisitor, context, true, true);
		rangeCursor.setVisible(true);
		// A type-0 result from walking the range is returned; otherwise the visitor's accumulated
		// result is.
		if ((value1 == null) || (value1.getType() != 0))
		{
			value1 = sumVisitor.getResult();
		}
		return value1;
	}

	public static boolean matchesAllOffsetCells(Graphics graphics, ArrayList boxList, Property prop,
												PieSlice[] pieList, ArrayList rendererList)
	{
		Path2 boxPath = new Path2();
		boxPath.addLine((Point3) boxList.get(0), (Point3) boxList.get(1));
		boxPath.addLine((Point3) boxList.get(1), (Point3) boxList.get(2));
		// Here rendererList, not a separate list, caches the renderer in slot 0.
		if (rendererList.size() == 0)
		{
			rendererList.add(CanvasUtil.createRenderer(prop));
		}
		else
		{
			rendererList.set(0, CanvasUtil.createRenderer(prop));
		}
		boxPath.applyFilter((((GradientFilter) rendererList.get(0)).lutFilter));
		int i = 0;
		for (int m = pieList.length; i < m; i++)
		{
			Path2 pathData = new Path2();
			Rect3 boxData = pieList[i].bounds;
			pathData.addArc(boxData.x, boxData.y, boxData.width, boxData.height, pieList[i].startAngle,
					pieList[i].sweepAngle);
			AreaShape pathArea = new AreaShape(boxPath);
			boolean result;
			pathArea.intersectPath(pathData);
			result = graphics.backend.accepts(pathArea);
			if (!result)
			{
				return false;
			}
			pathData = new Path2();
			boxData = pieList[i].bounds;
			pathData.addArc(boxData.x, boxData.y + pieList[i].depth, boxData.width, boxData.height,
					pieList[i].startAngle, pieList[i].sweepAngle);
			pathArea = new AreaShape(boxPath);
			pathArea.intersectPath(pathData);
			result = graphics.backend.accepts(pathArea);
			if (!result)
			{
				return false;
			}
		}
		return true;
	}

	public static Value networkDaysIntl(Value[] args, EvalContext context)
	{
		double[] tmp = new double[2];
		Constants fb = CanvasUtil.readNumbers(args, context, 0, tmp, 7);
		if (fb != null)
		{
			return fb;
		}
		if ((context.isValidDate(tmp[0])) && (context.isValidDate(tmp[1])))
		{
			int startdate = (int) tmp[0];
			int enddate = (int) tmp[1];
			boolean negtag = false;
			if (startdate > enddate)
			{
				startdate = (int) tmp[1];
				enddate = (int) tmp[0];
				negtag = true;
			}
			int weekendTag = 65;
			int holidays = 0;
			if (args.length > 2)
			{
				Value value = args[2].evaluate(context);
				// Unlike the holiday argument, an empty weekend argument is rejected rather than
				// defaulted.
				if (value == EmptyValue.INSTANCE)
				{
					return Constants.INVALID_NUMBER;
				}
				// A result of binaryFromCode that is not a number (type 3) is returned as is.
				value = binaryFromCode(value);
				if (value.getType() != 3)
				{
					return value;
				}
				weekendTag = (int) ((IntNode) value).value;
				if ((args.length > 3) && (args[3] != EmptyValue.INSTANCE))
				{
					value = countDistinctInRange(startdate, enddate, args[3], context, weekendTag);
					if (value.getType()==0)
					{
						return value;
					}
					holidays = (int) ((IntNode) value).value;
				}
			}
			// every day of the week is a weekend day
			if (weekendTag == 127)
			{
				return IntNode.ZERO;
			}
			int weekdays = countWeekdays(startdate, enddate, context, weekendTag);
			double result;
			if (negtag)
			{
				result = holidays - weekdays;
			}
			else
			{
				result = weekdays - holidays;
			}
			return new IntNode(result);
		}
		return Constants.INVALID_NUMBER;
	}

	public static boolean matchesAllCellsWithRange(Graphics graphics, ArrayList ranges,
														 ShapeStyle shapeStyle,
														 ArrayList rendererList, ArrayList tmpColorList)
	{
		Path2 pathCopy = new Path2();
		pathCopy.addLine((Point3) ranges.get(0), (Point3) ranges.get(1));
		if (ranges.size() == 3)
		{
			pathCopy.addLine((Point3) ranges.get(1), (Point3) ranges.get(2));
		}
		else if (ranges.size() == 4)
		{
			pathCopy.addLine((Point3) ranges.get(2), (Point3) ranges.get(3));
		}
		// The renderer is created from the path before applyFilter runs, and the filter comes from
		// that renderer, so the two steps cannot swap.
		if (tmpColorList.size() == 0)
		{
			tmpColorList.add(shapeStyle.createRenderer(pathCopy));
		}
		else
		{
			tmpColorList.set(0, shapeStyle.createRenderer(pathCopy));
		}
		pathCopy.applyFilter((((GradientFilter) tmpColorList.get(0)).lutFilter));
		int i = 0;
		for (int m = rendererList.size(); i < m; i++)
		{
			Path2 pathData = (Path2) rendererList.get(i);

			AreaShape pathArea = new AreaShape(pathCopy);
			boolean result;
			pathArea.intersectPath(pathData);
			result = graphics.backend.accepts(pathArea);
			if (!result)
			{
				return false;
			}
		}
		return true;
	}

	public static boolean matchesAllOffsetCellsWithRange(Graphics graphics, ArrayList boxList,
																 ShapeStyle shapeStyle, ArcSlice[] pieList, ArrayList rendererList)
	{
		Path2 boxPath = new Path2();
		boxPath.addLine((Point3) boxList.get(0), (Point3) boxList.get(1));
		boxPath.addLine((Point3) boxList.get(1), (Point3) boxList.get(2));
		if (rendererList.size() == 0)
		{
			rendererList.add(shapeStyle.createRenderer(boxPath));
		}
		else
		{
			rendererList.set(0, shapeStyle.createRenderer(boxPath));
		}
		boxPath.applyFilter((((GradientFilter) rendererList.get(0)).lutFilter));
		int i = 0;
		for (int m = pieList.length; i < m; i++)
		{
			Path2 pathData = new Path2();
			Rect3 boxData = pieList[i].bounds;
			pathData.addArc(boxData.x, boxData.y, boxData.width, boxData.height, pieList[i].startAngle,
					pieList[i].sweep);
			AreaShape pathArea = new AreaShape(boxPath);
			boolean result;
			pathArea.intersectPath(pathData);
			result = graphics.backend.accepts(pathArea);
			if (!result)
			{
				return false;
			}
			pathData = new Path2();
			boxData = pieList[i].bounds;
			pathData.addArc(boxData.x, boxData.y + pieList[i].depth, boxData.width, boxData.height,
					pieList[i].startAngle, pieList[i].sweep);
			pathArea = new AreaShape(boxPath);
			pathArea.intersectPath(pathData);
			result = graphics.backend.accepts(pathArea);
			if (!result)
			{
				return false;
			}
		}
		return true;
	}

	public static Value yearFrac(Value[] members, EvalContext context)
	{
		double[] dArr = new double[members.length];
		Constants value = CanvasUtil.readNumbers(members, context, 0, dArr, 7);
		if (value != null)
		{
			return value;
		}

		int startD;
		int endD;
		if ((context.isValidDate(dArr[0])) && (context.isValidDate(dArr[1])))
		{
			startD = (int) dArr[0];
			endD = (int) dArr[1];
			// The order of the two dates does not change the result.
			if (startD > endD)
			{
				startD = (int) dArr[1];
				endD = (int) dArr[0];
			}
		}
		else
		{
			return Constants.INVALID_NUMBER;
		}

		int countMode=0;
		if(members.length>2)
		{
			// The basis is truncated to int, and values outside 0 to 4 fall through to
			// INVALID_NUMBER.
			countMode= (int) dArr[2];
		}
		switch (countMode)
		{
			case 0:
			{
				double result=days360Between( startD , endD, false, context)/360.0;
				return new IntNode(result);
			}
			case 1:
			{
				if (startD == endD)
				{
					return new IntNode(0.0D);
				}
				DateTimeValue sd = context.toDate(startD);
				DateTimeValue ed = context.toDate(endD);
				int sYear = sd.getYear();
				int eYear = ed.getYear();
				sd = new DateTimeValue(sYear, 1, 1);
				ed = new DateTimeValue(eYear + 1, 1, 1);
				// The span runs from 1 January of sYear to 1 January after eYear. One common year
				// gives 365 days per year, while a leap year followed by a common year gives (366
				// + 365) / 2 = 365.5.
				DateInterval interval = DateUtils.periodBetween(ed, sd);
				// average number of days per year over the covered years
				double passYear = (double) (int) interval.toDays() / (eYear - sYear + 1);
				double result = (endD - startD) / passYear;
				return new IntNode(result);
			}
			case 2:
			{
				double result = (endD - startD) / 360D;
				return new IntNode(result);
			}
			case 3:
			{
				// Actual days over 365, so 730 days give 2.0.
				double result = (endD - startD) / 365D;
				return new IntNode(result);
			}
			case 4:
			{
				if (startD == endD)
				{
					return new IntNode(0.0D);
				}
				double result=days360Between(startD, endD, true,context)/360.0;
				return new IntNode(result);
			}
		}
		return Constants.INVALID_NUMBER;
	}

	public static Value xirr(Value[] params, EvalContext context)
	{
		if ((params[0] == EmptyValue.INSTANCE) || (params[1] == EmptyValue.INSTANCE))
		{
			return Constants.MISSING_VALUE;
		}
		PlaybackCursor valueCursor = params[0].toCursor(context, false);
		int dept = valueCursor.getDepth();
		if (dept == 0)
		{
			return valueCursor.getItem(0, 0);
		}
		PlaybackCursor dateCursor = params[1].toCursor(context, false);
		dept = dateCursor.getDepth();
		if (dept == 0)
		{
			return dateCursor.getItem(0, 0);
		}
		// Values and dates must have matching shapes, compared by both jump count and index.
		if ((valueCursor.getJumpCount() != dateCursor.getJumpCount()) ||
				(valueCursor.getIndex() != dateCursor.getIndex()))
		{
			return Constants.INVALID_NUMBER;
		}
		if (valueCursor.isEmpty())
		{
			return Constants.MISSING_VALUE;
		}
		dept = valueCursor.getSize();
		double sum = 0.0D;
		boolean needIterat = false;
		double present_startDate = 0.0D;
		int startDate = 0;
		double pmaxer = 0.0D;
		double[] values = new double[dept];
		valueCursor.reset();
		Value nodeCopy = CanvasUtil.readRangeNumbers(valueCursor, values, context, 28917);
		valueCursor.setVisible(true);
		if (nodeCopy.getType()==0)
		{
			return nodeCopy;
		}
		double[] date = new double[dept];

		dateCursor.reset();
		nodeCopy = CanvasUtil.readRangeNumbers(dateCursor, date, context, 28917);
		dateCursor.setVisible(true);
		if (nodeCopy.getType()==0)
		{
			return nodeCopy;
		}
		int[] dates = new int[dept];

		int i = 0;
		for (int m = dept; i < m; i++)
		{
			if (!context.isValidDate(date[i]))
			{
				return Constants.INVALID_NUMBER;
			}
			dates[i] = ((int) date[i]);
		}
		// The guess defaults to 0.1 when no third argument is given.
		double guess = 0.1D;
		if (params.length > 2)
		{
			double[] pmt = new double[1];
			Constants fb = CanvasUtil.readNumbers(params, context, 2, pmt, 7);
			if (fb != null)
			{
				return fb;
			}
			guess = pmt[0];
		}
		double[] passDays = new double[dept];

		startDate = dates[0];
		i = 0;
		for (int m = dept; i < m; i++)
		{
			double tmpResult = 0.0D;

			tmpResult = values[i];
			sum += tmpResult;
			if (tmpResult < 0.0D)
			{
				// present_startDate accumulates the outflows as a positive total.
				present_startDate -= tmpResult;
			}
			else if ((!needIterat) && (tmpResult > 0.0D))
			{
				needIterat = true;
			}
			// Times are years from the first date at 365 days each, and a date before the first
			// date returns INVALID_NUMBER.
			int diff = dates[i] - startDate;
			double passYearer = diff / 365.0D;
			if (passYearer < 0.0D)
			{
				return Constants.INVALID_NUMBER;
			}
			passDays[i] = passYearer;
			if (passYearer > pmaxer)
			{
				pmaxer = passYearer;
			}
		}
		// A rate is sought only with at least one inflow and one outflow; otherwise the result is
		// INVALID_NUMBER.
		if ((needIterat) && (present_startDate > 0.0D))
		{
			// An undiscounted sum of zero means a rate of 0 already balances the flows.
			if (Math.abs(sum) <= 1.0E-8D)
			{
				return IntNode.ZERO;
			}
			// The first estimate is net gain over total outflow, spread over the longest period in
			// years. For -1000 then 1100 after 365 days this is 100 / 1000 / 1 = 0.1.
			double root = sum / present_startDate / pmaxer;
			if (Math.abs(root) <= 1.0E-8D)
			{
				return IntNode.ZERO;
			}
			if (dept == 2)
			{
				// Both flows on the same date leave the exponent undefined.
				if (passDays[1] == 0.0D)
				{
					return Constants.INVALID_NUMBER;
				}
				// With two flows, the checks above guarantee one inflow and one outflow, so the
				// base is positive. -1000 now and 1100 after 365 days give (1100 / 1000)^(1 / 1) -
				// 1 = 0.1.
				root = Math.pow(-values[1] / values[0], 1.0D / passDays[1]);
				if (root < 1.0E-10D)
				{
					return Constants.INVALID_NUMBER;
				}
				root -= 1.0D;
			}
			else
			{
				RootSolver solver = new RootSolver();
				solver.values = values;
				solver.times = passDays;
				double bestR = -1.0D;
				double bestGuess = 0.0D;
				// tries the guess, the estimate and further start points; leaves the block
				// as soon as a solution's residual is below the tolerance
				converged:
				{
					// For a non-negative estimate, the caller's guess is tried only if it is
					// non-negative, then the estimate, then further start points around and above
					// it. If none reaches the tolerance, the root with the smallest residual is
					// kept.
					if (!(root < 0.0D))
					{
						if ((guess >= 0.0D) && (solver.solve(guess, 1.0E-8D, 100)))
						{
							bestR = Math.abs(solver.evaluate(solver.root));
							if (bestR < 1.0E-8D) {
								break converged;
							}
							bestGuess = solver.root;
						}
						if (solver.solve(root, 1.0E-8D, 100))
						{
							double r = Math.abs(solver.evaluate(solver.root));
							if (r < 1.0E-8D) {
								break converged;
							}
							if ((bestR < 0.0D) || (r < bestR))
							{
								bestGuess = solver.root;
								bestR = r;
							}
						}
						double interval = root / 5.0D;
						double tmp = root;
						double delta = 0.0D;
						for (i = 1; i < 5; i++)
						{
							delta += interval;
							if (solver.solve(root + delta, 1.0E-8D, 100))
							{
								delta = Math.abs(solver.evaluate(solver.root));
								if (delta < 1.0E-8D) {
									break converged;
								}
								if ((bestR < 0.0D) || (delta < bestR))
								{
									bestGuess = solver.root;
									bestR = delta;
								}
							}
							if (solver.solve(root - delta, 1.0E-8D, 100))
							{
								delta = Math.abs(solver.evaluate(solver.root));
								if (delta < 1.0E-8D) {
									break converged;
								}
								if ((bestR < 0.0D) || (delta < bestR))
								{
									bestGuess = solver.root;
									bestR = delta;
								}
							}
							tmp += root;
							if (solver.solve(tmp, 1.0E-8D, 100))
							{
								delta = Math.abs(solver.evaluate(solver.root));
								if (delta < 1.0E-8D) {
									break converged;
								}
								if ((bestR < 0.0D) || (delta < bestR))
								{
									bestGuess = solver.root;
									bestR = delta;
								}
							}
						}
						if (bestR > 0.0D)
						{
							return CanvasUtil.toNumberValue(bestGuess);
						}
						return Constants.INVALID_NUMBER;
					}
					// For a negative estimate, only roots above -1 are accepted, so that 1 + rate
					// stays positive.
					double top;
					if ((guess < 0.0D) && (solver.solve(guess, 1.0E-8D, 100)) && ((top = solver.root) > -1.0D))
					{
						bestR = Math.abs(solver.evaluate(top));
						if (bestR < 1.0E-8D) {
							break converged;
						}
						bestGuess = solver.root;
					}
					if (solver.solve(root, 1.0E-8D, 100))
					{
						top = solver.root;
						if (top > -1.0D)
						{
							double r = Math.abs(solver.evaluate(top));
							if (r < 1.0E-8D) {
								break converged;
							}
							if ((bestR < 0.0D) || (r < bestR))
							{
								bestGuess = solver.root;
								bestR = r;
							}
						}
					}
					// The start points are -0.1 to -0.9 in steps of 0.1, plus points ever closer
					// to -1 from above: -0.99, -0.999, and so on.
					double interval = 0.1D;
					for (i = 1; i < 10; i++)
					{
						double tmp = -i * 0.1D;
						if ((tmp != root) && (tmp != guess) && (solver.solve(tmp, 1.0E-8D, 100)))
						{
							top = solver.root;
							if (top > -1.0D)
							{
								double r = Math.abs(solver.evaluate(top));
								if (r < 1.0E-8D) {
									break converged;
								}
								if ((bestR < 0.0D) || (r < bestR))
								{
									bestGuess = solver.root;
									bestR = r;
								}
							}
						}
						interval *= 0.1D;
						tmp = interval + -1.0D;
						if ((tmp != root) && (tmp != guess) && (solver.solve(tmp, 1.0E-8D, 100)))
						{
							top = solver.root;
							if (top > -1.0D)
							{
								double r = Math.abs(solver.evaluate(top));
								if (r < 1.0E-8D) {
									break converged;
								}
								if ((bestR < 0.0D) || (r < bestR))
								{
									bestGuess = solver.root;
									bestR = r;
								}
							}
						}
						if (bestR > 0.0D)
						{
							return CanvasUtil.toNumberValue(bestGuess);
						}
					}
					return Constants.INVALID_NUMBER;
				}
				// Every break converged follows directly on the residual check of solver.root, so
				// solver.root still holds the accepted rate here. No solve call may be placed
				// between such a check and its break.
				root = solver.root;
			}
			return CanvasUtil.toNumberValue(root);
		}
		return Constants.INVALID_NUMBER;
	}
}
