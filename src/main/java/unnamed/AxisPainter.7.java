package unnamed;

/**
 * Static helpers that paint radial grids, axis grid lines and tick marks through AbstractGraphics.
 */
public final class AxisPainter {

    /**
     * Draws concentric polygon rings around the rect centre, one per major and one per minor
     * distance across the axis range, each with steps vertices. Does nothing for an empty rect.
     */
    public static void drawRadialGrid(AbstractGraphics g, final AxisConfig2 cfg, final Rect2 quadrantRect, int steps)
    {
        // check whether data rect has valid size
        if (MathUtil.isEmpty(quadrantRect))
            return;

        // Each ring is a polygon with steps vertices; steps = 4 gives a step of π/2. With steps of
        // 0 or less the vertex loops do not run and nothing is drawn.
        double stepSize = (2.0 * Math.PI) / steps;

        final double xCenter = quadrantRect.x + (quadrantRect.width / 2.0);
        final double yCenter = quadrantRect.y + (quadrantRect.height / 2.0);

        final double r;
        // The radius comes from the width alone; the height only places the centre. Width is an
        // integer, so this division truncates: a width of 101 gives r = 50.
        r = quadrantRect.width / 2;

        // The freeform range is used only when the chart is in freeform mode and this config is
        // its freeform axis; otherwise the range comes from the axis config.
        boolean freeform = cfg.chart.freeform && (cfg == cfg.chart.freeformAxis);

        // draw the main grid
        if (!freeform)
        {
            double t = cfg.getRangeTop();
            double b = cfg.getRangeBottom();
            double majorDistance = cfg.getMajorDistance();
            double minorDistance = cfg.getMinorDistance();

            if (majorDistance > 0)
            {
                // Rings start one major distance above the bottom, so none is drawn at the bottom
                // itself. With b = 0, t = 10 and a distance of 2, rings are drawn at 2, 4, 6, 8
                // and 10.
                double step = b + majorDistance;
                while (step <= t)
                {
                    // t must differ from b, or norm is infinite or NaN.
                    double norm = MathStringHelpers.scaleOffset(step, b, r) / (t - b);

                    // This is a placeholder, replaced at i == 0 whenever the line is visible.
                    Point3 oldPt = Point3.origin();
                    double rad = Math.PI / 2;

                    for (int i = 0; i < steps; i++)
                    {
                        // draw the main line
                        if (cfg.majorLine.isVisible())
                        {
                            // compute point on complete circle
                            double xj = MathStringHelpers.computeCosScaled(rad, norm, xCenter);
                            double xk = MathStringHelpers.computeSinSubtract(rad, norm, yCenter);

                            Point3 currPt = new Point3((float) xj, (float) xk);

                            // On the first vertex oldPt is set to the vertex one step back, at
                            // angle π/2 + stepSize. That is the same point as the last vertex (i =
                            // steps - 1), so the first segment closes the polygon and steps
                            // segments draw the whole ring.
                            if (i == 0) {
                                // compute position of first point multiplied with the angle
                                xj = MathStringHelpers.computeCosScaled(rad + stepSize, norm, xCenter);
                                xk = MathStringHelpers.computeSinSubtract(rad + stepSize, norm, yCenter);

                                oldPt = new Point3((float) xj, (float) xk);
                            }

                            // difference between old and new point is high enough to make a line?
                            if (Math.abs(currPt.x - oldPt.x) > 1 || Math.abs(currPt.y - oldPt.y) > 1)
                            {
                                CanvasUtil.drawSegment(g, currPt, oldPt, cfg.majorLine);
                                oldPt = currPt;
                            }
                        }
                        rad -= stepSize;
                    }
                    step = MathUtil.add(step, majorDistance);
                }
            }

            // draw the subgrid
            if (minorDistance > 0)
            {
                double step = b + minorDistance;
                while (step <= t)
                {
                    double norm = MathStringHelpers.scaleOffset(step, b, r) / (t - b);

                    Point3 oldPt = Point3.origin();

                    double rad = Math.PI / 2;

                    for (int i = 0; i < steps; i++)
                    {
                        if (cfg.minorLine.isVisible())
                        {
                            // compute position of second point multiplied with the angle
                            double xj = MathStringHelpers.computeCosScaled(rad, norm, xCenter);
                            double xk = MathStringHelpers.computeSinSubtract(rad, norm, yCenter);
                            Point3 currPt = new Point3((float) xj, (float) xk);

                            if (i == 0) {
                                // compute position of first point multiplied with the angle
                                xj = MathStringHelpers.computeCosScaled(rad + stepSize, norm, xCenter);
                                xk = MathStringHelpers.computeSinSubtract(rad + stepSize, norm, yCenter);

                                oldPt = new Point3((float) xj, (float) xk);
                            }

                            // difference between old and new point is high enough to make a line?
                            if (Math.abs(oldPt.x - currPt.x) > 1 || Math.abs(oldPt.y - currPt.y) > 1)
                            {
                                CanvasUtil.drawSegment(g, currPt, oldPt, cfg.minorLine);
                                oldPt = currPt;
                            }
                        }
                        rad -= stepSize;
                    }

                    step = MathUtil.add(step, minorDistance);
                }
            }
        }
        // draw the custom freeform grid
        else
        {
            double t = !cfg.logarithmic ? cfg.freeformTop : MathUtil.log10(cfg.freeformTop);
            double b = !cfg.logarithmic ? cfg.freeformBottom : MathUtil.log10(cfg.freeformBottom);
            // diff must be non-zero, since every ring's norm is divided by it.
            double diff = t - b;

            // In logarithmic mode the distances are also taken as log10, so they must exceed 1 to
            // be drawn. A distance of 10 gives one ring per decade.
            double majorDistance = !cfg.logarithmic ? cfg.freeformMajor : MathUtil.log10(cfg.freeformMajor);
            double minorDistance = !cfg.logarithmic ? cfg.freeformMinor : MathUtil.log10(cfg.freeformMinor);

            // freeform main-grid
            if (majorDistance > 0)
            {
                // As in the main grid, the first ring is one distance above the bottom and the top
                // ring is included.
                double step = majorDistance + b;
                while (step <= t)
                {
                    double norm = MathStringHelpers.scaleOffset(step, b, r) / diff;

                    Point3 oldPt = Point3.origin();
                    double rad = Math.PI / 2;

                    for (int i = 0; i < steps; i++)
                    {
                        if (cfg.majorLine.isVisible())
                        {
                            Point3 currPt;

                            // compute position of second point multiplied with the angle
                            double xj = MathStringHelpers.computeCosScaled(rad, norm, xCenter);
                            double xk = MathStringHelpers.computeSinSubtract(rad, norm, yCenter);
                            currPt = new Point3((float) xj, (float) xk);

                            if (i == 0) {
                                // compute position of first point multiplied with the angle
                                xj = MathStringHelpers.computeCosScaled(rad + stepSize, norm, xCenter);
                                xk = MathStringHelpers.computeSinSubtract(rad + stepSize, norm, yCenter);

                                oldPt = new Point3((float) xj, (float) xk);
                            }

                            // difference between old and new point is high enough to make a line?
                            if (Math.abs(currPt.x - oldPt.x) > 1 || Math.abs(currPt.y - oldPt.y) > 1)
                            {
                                CanvasUtil.drawSegment(g, currPt, oldPt, cfg.majorLine);
                                oldPt = currPt;
                            }
                        }
                        rad -= stepSize;
                    }

                    // go further
                    step = MathUtil.add(step, majorDistance);
           }

            }

            // freeform sub-grid
            if (minorDistance > 0)
            {
                double step = minorDistance + b;
                while (step <= t)
                {
                    double norm = MathStringHelpers.scaleOffset(step, b, r) / diff;

                    Point3 oldPt = Point3.origin();
                    double rad = Math.PI / 2;

                    for (int i = 0; i < steps; i++)
                    {
                        if (cfg.minorLine.isVisible())
                        {
                            Point3 currPt;

                            // compute position of second point multiplied with the angle
                            double xj = MathStringHelpers.computeCosScaled(rad, norm, xCenter);
                            double xk = MathStringHelpers.computeSinSubtract(rad, norm, yCenter);
                            currPt = new Point3((float) xj, (float) xk);

                            if (i == 0) {
                                // compute position of first point multiplied with the angle
                                xj = MathStringHelpers.computeCosScaled(rad + stepSize, norm, xCenter);
                                xk = MathStringHelpers.computeSinSubtract(rad + stepSize, norm, yCenter);

                                oldPt = new Point3((float) xj, (float) xk);
                            }

                            // difference between old and new point is high enough to make a line?
                            if (Math.abs(oldPt.x - currPt.x) > 1 || Math.abs(oldPt.y - currPt.y) > 1)
                            {
                                CanvasUtil.drawSegment(g, currPt, oldPt, cfg.minorLine);
                                oldPt = currPt;
                            }
                        }
                        rad -= stepSize;
                    }
                    // go further with the next grid-element
                    step = MathUtil.add(step, minorDistance);
            }
        }
    }
    }

    /**
     * Draw an axis's ticks and/or grid lines.
     */
	public static void drawAxisTicks(AbstractGraphics g, final AxisConfig2 cfg, final Rect2 quadrantRect, boolean inverse, final UiElement element)
	{
        // check whether data rect has valid size
        if (MathUtil.isEmpty(quadrantRect))
            return;

        // Nothing is drawn when both line kinds are hidden, so the range set-up below is skipped.
        if (!cfg.majorLine.isVisible() && !cfg.minorLine.isVisible())
            return;

		// Axis length in pixels. Base 0 and 2 run along the width and the other bases along the
		// height; inverse swaps the two.
		int len;
		if (inverse)
		{
			if (cfg.base == 0 || cfg.base == 2)
				len = quadrantRect.height;
			else
				len = quadrantRect.width;
		}
		else
		{
			if (cfg.base == 0 || cfg.base == 2)
				len = quadrantRect.width;
			else
				len = quadrantRect.height;
		}

		// date-indexed axis: distances are counted with dateDifference
		boolean gridIt = (cfg.type == 2) && (cfg.base == 0 ||
		        cfg.base == 2);

		// Compute axis range, interval, and distance multiplier from axis units to screen points
		double abs_top = !cfg.logarithmic ? cfg.top : MathUtil.log10(cfg.top);
		double abs_bot;
		double top = abs_top;
		double interval;
		if (!cfg.logarithmic)
			interval = cfg.interval;
		else
			interval = MathUtil.log10(cfg.interval);

		double mult;
		if (!element.isContinuous())
		{
			if (cfg.base == 0 || cfg.base == 2)
			{
				int span = 0;
				int x1 = (int) cfg.top;
				int x2  = (int) cfg.bottom;
				// The bottom is truncated to an int here, so a bottom of 2.7 is placed at 2.
				abs_bot = x2;

				if (gridIt)
				{
                    if (cfg.chart.layout.padRange || cfg.chart.padRange)
                    {
                        // Padding adds one slot to the span and moves the top on by one interval
                        // unit, so the last category gets a full slot like the others.
                        span = dateDifference(cfg.dateMode, (int) x1, (int) x2, cfg.chart.compactDates);
                        top = shiftDate(cfg.dateMode, cfg.intervalUnit, 1, (int) abs_top, cfg.chart.compactDates);
                        span += 1;
                    } else
                    {
                        span = dateDifference(cfg.dateMode, (int) x1, (int) x2, cfg.chart.compactDates);
                        // A span of at least 1 keeps mult finite when top and bottom fall on the
                        // same date.
                        if (span == 0) span = 1;
                    }
				} else
                {
                    // Example: top 10, bottom 1 and a length of 500 give a span of 9 and mult of
                    // about 55.6. With padding the span is 10 and mult is 50.
                    if (cfg.chart.layout.padRange || cfg.chart.padRange)
                    {
                        top +=  1;
                        span = (int) x1 - (int) x2;
                        span += 1;
                    } else
                    {
                        span = (int) x1 - (int) x2;
                        if (span == 0) span = 1;
                    }
				}
				// Divide the axis length by the number of data points to show.
				mult = len / (double) span;
			}
			else
			{
				abs_top = !cfg.logarithmic ? cfg.top : MathUtil.log10(cfg.top);
				abs_bot = !cfg.logarithmic ? cfg.bottom : MathUtil.log10(cfg.bottom);
				top = abs_top;
				// top must differ from abs_bot, or mult is infinite.
				mult = len / (double) (top - abs_bot);
			}
		}
		else
		{
			abs_top = !cfg.logarithmic ? cfg.top : MathUtil.log10(cfg.top);
			abs_bot = !cfg.logarithmic ? cfg.bottom : MathUtil.log10(cfg.bottom);
			top = abs_top;
			mult = len / (double) (top - abs_bot);
		}

		if ((cfg.majorLine.isVisible()) && (interval > 0))
		{
			double axis = abs_bot;
			while (axis <= top)
			{
				double shift;
                if (gridIt)
                    shift = dateDifference(cfg.dateMode, (int) axis, (int) abs_bot, cfg.chart.compactDates);
                else
                    shift = (axis - abs_bot);
                shift *= mult;

                // With the frame shown, lines at the bottom and top ends are not drawn, since the
                // frame edges lie there.
                if (!cfg.chart.style.frame.isVisible() || ((axis != abs_bot) && (axis != top)))
                {
                    float x0, y0;    // start point
                    float x1, y1;    // end point

                    // These branches match the length choice above. Base 0 and 2 draw vertical
                    // lines measured from the left edge (from the right when rotated). The other
                    // bases draw horizontal lines measured from the bottom edge (from the top when
                    // rotated). Inverse swaps the two cases.
                    if (inverse)
                    {
                        if ((cfg.base == 0) || (cfg.base == 2))
                        {
                            if (cfg.rotated)
                            {
                                x0 = quadrantRect.x;
                                y0 = (float) (quadrantRect.y + shift);
                                x1 = quadrantRect.right();
                                y1 = (float) (quadrantRect.y + shift);
                            } else
                            {
                                x0 = quadrantRect.x;
                                y0 = (float) (quadrantRect.bottom() - shift);
                                x1 = quadrantRect.right();
                                y1 = (float) (quadrantRect.bottom() - shift);
                            }
                        }
                        else
                        {
                            if (cfg.rotated)
                            {
                                x0 = (float) (quadrantRect.right() - shift);
                                y0 = quadrantRect.y;
                                x1 = (float) (quadrantRect.right() - shift);
                                y1 = quadrantRect.bottom();
                            } else
                            {
                                x0 = (float) (quadrantRect.x + shift);
                                y0 = quadrantRect.y;
                                x1 = (float) (quadrantRect.x + shift);
                                y1 = quadrantRect.bottom();
                            }
                        }

                    } else
                    {
                        if ((cfg.base == 0) || (cfg.base == 2))
                        {
                            if (cfg.rotated)
                            {
                                x0 = (float) (quadrantRect.right() - shift);
                                y0 = quadrantRect.y;
                                x1 = (float) (quadrantRect.right() - shift);
                                y1 = quadrantRect.bottom();
                            } else
                            {
                                x0 = (float) (quadrantRect.x + shift);
                                y0 = quadrantRect.y;
                                x1 = (float) (quadrantRect.x + shift);
                                y1 = quadrantRect.bottom();
                            }
                        }
                        else
                        {
                            if (cfg.rotated)
                            {
                                x0 = quadrantRect.x;
                                y0 = (float) (quadrantRect.y + shift);
                                x1 = quadrantRect.right();
                                y1 = (float) (quadrantRect.y + shift);
                            } else
                            {
                                x0 = quadrantRect.x;
                                y0 = (float) (quadrantRect.bottom() - shift);
                                x1 = quadrantRect.right();
                                y1 = (float) (quadrantRect.bottom() - shift);
                            }
                        }
                    }

                    CanvasUtil.drawLine(g, x0, y0, x1, y1, cfg.majorLine);
                }

				// Each pass must move axis forward for the loop to end. Date axes move by whole
				// interval units, and continuous axes or bases other than 0 and 2 add the
				// interval. Category axes step by the interval scaled by unitScale, so unitScale
				// must be positive.
				if (gridIt)
				{
                    axis = shiftDate(cfg.dateMode, cfg.intervalUnit, (int) interval, (int) axis, cfg.chart.compactDates);
				}
                // Increment number of units of axis
				else if ((element.isContinuous()) || (cfg.base != 0 && cfg.base != 2))
				{
                    axis = MathUtil.add(axis, interval);
                } else
                    axis += cfg.unitScale * interval;
            }
        }

        // linear axis
        if (cfg.logarithmic == false)
        {
            double subTickDist = cfg.subInterval;

            boolean showSubTicks = ((cfg.minorLine.isVisible()) && (subTickDist > 0));

            if (showSubTicks)
            {
                // main tick spacing in data intervals
                int skipTicks = 0;
                if (gridIt)
                {
                    int a = shiftDate(cfg.dateMode, cfg.intervalUnit, (int) interval, (int) abs_bot, cfg.chart.compactDates);
                    // Number of date units in one major interval counted from the bottom.
                    // Sub-ticks whose offset is a multiple of it sit on a major line. It is the
                    // divisor below, so it must not be zero.
                    skipTicks = dateDifference(cfg.dateMode, a, (int) abs_bot, cfg.chart.compactDates);
                }

                double axis = abs_bot;
                while (axis <= top)
                {
                    double shift;
                    boolean nomark;

                    // sub-ticks that fall on a visible main tick are skipped
                    if (gridIt)
                    {
                        int shiftInt = dateDifference(cfg.dateMode, (int) axis, (int) abs_bot, cfg.chart.compactDates);
                        nomark = ((shiftInt % skipTicks) != 0) || (cfg.majorLine.isVisible() == false);
                        shift = shiftInt * mult;
                    } else
                    {
                        // This is an exact floating comparison. With an offset of 4 and an
                        // interval of 2 the remainder is 0 and the sub-tick is left to the major
                        // line, but offsets that carry rounding error are still drawn.
                        nomark = (((MathUtil.subtract(axis, abs_bot)) % interval) != 0) || (cfg.majorLine.isVisible() == false);
                        shift = (axis - abs_bot) * mult;
                    }

                    if (!cfg.chart.style.frame.isVisible() || ((axis != abs_bot) && (axis != top)))
                    {
                        if (nomark)
                        {
                            float x0=0;
                            float y0=0;    // start point
                            float x1=0;
                            float y1=0;    // end point

                            if (inverse)
                            {
                                if ((cfg.base == 0) || (cfg.base == 2))
                                {
                                    if (cfg.rotated)
                                    {
                                        x0 = quadrantRect.x;
                                        y0 = (float) (quadrantRect.y + shift);
                                        x1 = quadrantRect.right();
                                        y1 = (float) (quadrantRect.y + shift);
                                    } else
                                    {
                                        x0 = quadrantRect.x;
                                        y0 = (float) (quadrantRect.bottom() - shift);
                                        x1 = quadrantRect.right();
                                        y1 = (float) (quadrantRect.bottom() - shift);
                                    }
                                }
                                else
                                {
                                    if (cfg.rotated)
                                    {
                                        x0 = (float) (quadrantRect.right() - shift);
                                        y0 = quadrantRect.y;
                                        x1 = (float) (quadrantRect.right() - shift);
                                        y1 = quadrantRect.bottom();
                                    } else
                                    {
                                        x0 = (float) (quadrantRect.x + shift);
                                        y0 = quadrantRect.y;
                                        x1 = (float) (quadrantRect.x + shift);
                                        y1 = quadrantRect.bottom();
                                    }
                                }
                            } else
                            {
                                if ((cfg.base == 0) || (cfg.base == 2))
                                {
                                    if (cfg.rotated)
                                    {
                                        x0 = (float) (quadrantRect.right() - shift);
                                        y0 = quadrantRect.y;
                                        x1 = (float) (quadrantRect.right() - shift);
                                        y1 = quadrantRect.bottom();
                                    } else
                                    {
                                        x0 = (float) (quadrantRect.x + shift);
                                        y0 = quadrantRect.y;
                                        x1 = (float) (quadrantRect.x + shift);
                                        y1 = quadrantRect.bottom();
                                    }
                                }
                                else
                                {
                                    if (cfg.rotated)
                                    {
                                        x0 = quadrantRect.x;
                                        y0 = (float) (quadrantRect.y + shift);
                                        x1 = quadrantRect.right();
                                        y1 = (float) (quadrantRect.y + shift);
                                    } else
                                    {
                                        x0 = quadrantRect.x;
                                        y0 = (float) (quadrantRect.bottom() - shift);
                                        x1 = quadrantRect.right();
                                        y1 = (float) (quadrantRect.bottom() - shift);
                                    }
                                }
                            }
                            CanvasUtil.drawLine(g, x0, y0, x1, y1, cfg.minorLine);
                        }
                    }

                    // Sub-ticks advance by the same rules as the main ticks, using subTickDist
                    // and, for dates, the sub-interval unit.
                    if (gridIt)
                        axis = shiftDate(cfg.dateMode, cfg.subIntervalUnit, (int) subTickDist, (int) axis, cfg.chart.compactDates);
                    // Increment number of units of axis.
                    else if ((element.isContinuous()) || ((cfg.base != 0) && (cfg.base != 2)))
                        axis = MathUtil.add(axis, subTickDist);
                    else
                        axis += cfg.unitScale * subTickDist;
                }
            }
        } else
        {
            double subTickDist = cfg.subInterval;
            int howmuch = MathUtil.exponent(subTickDist);
            // This branch runs only when logarithmic is set, so skip is always log10(subTickDist).
            // A subInterval of 10 gives one decade per pass.
            double skip = cfg.logarithmic ? MathUtil.log10(subTickDist) : subTickDist;
            boolean showSubTicks = (cfg.minorLine.isVisible()) && (subTickDist > 0);

            if (showSubTicks)
            {
                double axis = abs_bot;
                double last = top;

                // The loop runs one skip past the top so that the ticks of the last, partial
                // decade below the top are still reached. The check on currValue keeps them inside
                // the range.
                while (axis <= last + skip)
                {
                    for (int k = 1; k <= 10; k++)
                    {
                        double modifier = Math.pow(k, howmuch);
                        double submodifier = Math.pow(10, axis);

                        // When howmuch is 1 this is axis + log10(k): for axis 2, k = 2 gives about
                        // 2.301 and k = 10 gives 3, the start of the next decade.
                        double currValue = MathUtil.log10(modifier * submodifier);

                        // k = 1 is drawn only in the bottom decade, because in later decades it
                        // lands on k = 10 of the decade below. Values past the top are dropped.
                        if (((k == 1) && (axis != abs_bot)) || !(currValue <= last))
                            continue;

                        double shift;
                        shift = ((currValue - abs_bot) * mult);

                        float x0, y0;    // start point
                        float x1, y1;    // end point

                        if (inverse)
                        {
                            if ((cfg.base == 0) || (cfg.base == 2))
                            {
                                if (cfg.rotated)
                                {
                                    x0 = quadrantRect.x;
                                    y0 = (float) (quadrantRect.y + shift);
                                    x1 = quadrantRect.right();
                                    y1 = (float) (quadrantRect.y + shift);
                                } else
                                {
                                    x0 = quadrantRect.x;
                                    y0 = (float) (quadrantRect.bottom() - shift);
                                    x1 = quadrantRect.right();
                                    y1 = (float) (quadrantRect.bottom() - shift);
                                }
                            }
                            else
                            {
                                if (cfg.rotated)
                                {
                                    x0 = (float) (quadrantRect.right() - shift);
                                    y0 = quadrantRect.y;
                                    x1 = (float) (quadrantRect.right() - shift);
                                    y1 = quadrantRect.bottom();
                                } else
                                {
                                    x0 = (float) (quadrantRect.x + shift);
                                    y0 = quadrantRect.y;
                                    x1 = (float) (quadrantRect.x + shift);
                                    y1 = quadrantRect.bottom();
                                }
                            }
                        } else
                        {
                            if ((cfg.base == 0) || (cfg.base == 2))
                            {
                                if (cfg.rotated)
                                {
                                    x0 = (float) (quadrantRect.right() - shift);
                                    y0 = quadrantRect.y;
                                    x1 = (float) (quadrantRect.right() - shift);
                                    y1 = quadrantRect.bottom();
                                } else
                                {
                                    x0 = (float) (quadrantRect.x + shift);
                                    y0 = quadrantRect.y;
                                    x1 = (float) (quadrantRect.x + shift);
                                    y1 = quadrantRect.bottom();
                                }
                            }
                            else
                            {
                                if (cfg.rotated)
                                {
                                    x0 = quadrantRect.x;
                                    y0 = (float) (quadrantRect.y + shift);
                                    x1 = quadrantRect.right();
                                    y1 = (float) (quadrantRect.y + shift);
                                } else
                                {
                                    x0 = quadrantRect.x;
                                    y0 = (float) (quadrantRect.bottom() - shift);
                                    x1 = quadrantRect.right();
                                    y1 = (float) (quadrantRect.bottom() - shift);
                                }
                            }
                        }
                        // actually draw the line
                        CanvasUtil.drawLine(g, x0, y0, x1, y1, cfg.minorLine);
                    }

                    axis = MathUtil.add(axis, skip);
                }
            }
        }
	}

    // Draw a Tick Mark on an axis.  This depends on the orientation and type of axis.
    public static void drawTickMark(AbstractGraphics g, final AxisConfig2 w, boolean inverse, float px, float py)
    {
        boolean paintLeft = false;
        boolean paintRight = false;

        // Axis whose mirroring decides the tick side.
        final AxisConfig2 wt = selectAxis(w);

        // Modes 1 and 3 put the tick on opposite sides. inverse and mirrored each flip the side,
        // so both together cancel out. Any other mode leaves both flags false and draws nothing.
        switch (w.tickMode)
        {
            case 0:
                // Draw ticks on both sides.
                paintLeft = paintRight = true;
                break;
            case 1:
            {
                if (!inverse)
                {
                    if (!wt.mirrored)
                        paintRight = true;
                    else
                        paintLeft = true;
                }
                else
                {
                    if (!wt.mirrored)
                        paintLeft = true;
                    else
                        paintRight = true;
                }
                break;
            }
            case 3:
            {
                if (!inverse)
                {
                    if (!wt.mirrored)
                        paintLeft = true;
                    else
                        paintRight = true;
                }
                else
                {
                    if (!wt.mirrored)
                        paintRight = true;
                    else
                        paintLeft = true;
                }
                break;
            }
        }

        // Draw tick.
        if (paintRight)
            CanvasUtil.drawLine(g, px, py, px + w.tickLength, py, w.tickLine);
        // Ticks are always horizontal, extending tickLength to the right or the left of (px, py).
        if (paintLeft)
            CanvasUtil.drawLine(g, px-w.tickLength, py, px, py, w.tickLine);
    }
 }
