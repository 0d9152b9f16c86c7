/*
 * Turns a series of values into PieSlice geometry and then draws their labels and leader lines.
 * computeSlices sizes each slice from the plot rectangle and the largest explode fraction (through
 * maxValue and unitSize), offsets exploded slices along their bisector, assigns cycling colors and
 * reorders slices so the one crossing 270 degrees comes first. drawLabels reads the slices,
 * fractions and values that computeSlices leaves in the fields, so computeSlices must run first.
 * The Disposable methods release the slices once.
 */
package unnamed;

import java.util.ArrayList;

public class PieChartSeries implements Disposable
{

	/**
	 * Filled by computeSlices in drawing order, not value order; sliceIndices maps each position
	 * back to its value index.
	 */
	public PieSlice[] slices;
	public float padding = 0;
	public float startAngle = 0;
	/**
	 * Raw list of Integer value indices kept parallel to slices, cleared and rebuilt on each
	 * computeSlices call.
	 */
	public ArrayList sliceIndices = new ArrayList();
	public double[] values = new double[0];
	public ChartDataSet labels = null;

	/**
	 * Default palette that the constructor replaces with its argument; computeSlices cycles
	 * through it, so value 13 of a 12-color palette reuses color 0.
	 */
	public Color2[] colors = new Color2[]{
			Color2.chartColor1(),
			Color2.chartColor2(),
			Color2.chartColor3(),
			Color2.chartColor4(),
			Color2.chartColor5(),
			Color2.chartColor6(),
			Color2.chartColor7(),
			Color2.chartColor8(),
			Color2.chartColor9(),
			Color2.chartColor10(),
			Color2.chartColor11(),
			Color2.chartColor12()};

	/** offset fraction per slice, filled in computeSlices */
	public float[] fractions = new float[]{
			0f
	};

	/**
	 * borderWidth goes to each PieSlice constructor, while strokeWidth overwrites the width of
	 * each slice's pen.
	 */
	public int borderWidth = 1;
	public float strokeWidth = 1;

	public int labelStyle = 0;

	/**
	 * When true, computeSlices stretches and shifts every slice so their combined outline fills
	 * the plot rectangle.
	 */
	public boolean fitToBounds = false;

	/**
	 * Value index drawn with a 30% alpha color and the default pen; -1 matches no index.
	 */
	public int highlightIndex = -1;

	/**
	 * Plot rectangle; drawLabels uses its centre (left + width / 2, top + height / 2) as the
	 * origin for position 9 label offsets.
	 */
	public float left;
	public float top;
	public float width;
	public float height;
	/**
	 * Set by the first dispose call so that later calls do nothing.
	 */
	public boolean disposed;

	/**
	 * Label text per value index; computeSlices reads texts[i] for every value.
	 */
	public String[] texts;

	/**
	 * Stores the arguments as given; slices stays null until computeSlices runs.
	 */
	public PieChartSeries(float left, float top, float width, float height, double[] values, Color2[] colors, float padding, String[] texts, ChartDataSet labels ) {
		super();
		Color2 defaultColor = ColorDefaults.defaultColor;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.values = values;
		this.padding = padding;
		this.colors = colors;
		this.texts = texts;
		this.labels = labels;
	}

	/**
	 * Sums values for percentages, then visits every slice with a non-empty label and a Link,
	 * measures the label, places it according to the label position, draws it and, for position 9
	 * with leaders shown, routes a two-segment leader line from the label box to the slice.
	 */
	public void drawLabels(AbstractGraphics graphics, UiElement element) {
		PieChartLayout2.adjustPercentages(element.series);
		DrawObject drawObject = this.labels.drawObject;
		double totalValue = 0;
		for (double value : values)
		{
			totalValue += value;
		}

		// The top-face and bottom-face arcs (shifted by depth) give the whole pie's bounds, whose
		// centre later decides which way each leader's middle point is nudged.
		Path2 bounds2 = new Path2();
		for (PieSlice slice : slices)
		{
			bounds2.addArc(slice.bounds.x, slice.bounds.y, slice.bounds.width, slice.bounds.height, slice.startAngle, slice.sweepAngle);
			bounds2.addArc(slice.bounds.x, slice.bounds.y + slice.depth, slice.bounds.width, slice.bounds.height, slice.startAngle, slice.sweepAngle);
		}
		Rect3 bounds = ByteUtil2.boundsOf(bounds2);		
		
		for (PieSlice slice : slices)
		{
			if (slice == null)
			{
				continue;
			}
			
			if (slice.label.length() < 1)
			{
				continue;
			}

			if (slice.context == null)
			{
				continue;
			}

			Link link = slice.context;
			ChartDataLabel label = link.label;
			UiElement chartElement = link.owner.element;
			double percent = 0.0D;
			// Guards against a zero total, e.g. values {1, 3} with link.values 3 give 0.75, but
			// all-zero values give 0.
			if (totalValue != 0.0D)
			{
				percent = Math.abs(link.values) / totalValue;
			}
			// both branches read the same flag
			float fontSize = (drawObject.layout.autoSize ? label.settings.textFormat.isCompact() : label.settings.textFormat.isCompact()) ? drawObject.getFontSize() * 0.175F : drawObject.getFontSize() * 0.2F;
			// Compact text uses 0.175 of the draw object's font size and other text uses 0.2, e.g.
			// 20 gives 3.5 or 4.
			float labelPadding = drawObject.getPadding();
			Size2 size = PieChartLayout2.measureSliceLabel(graphics, drawObject.children, chartElement.getLabelOptions(), link.getIndex(), percent, fontSize, labelPadding, 0.0D);
			Point3 location;
			float angle;
			switch (label.getLabelPosition())
			{
				// Centres the label box on the point pointOnArc returns for 0.25.
				case 1:
				{
					float[] angles = new float[]{0};
					location = slice.pointOnArc(0.25F, angles);
					angle = angles[0];
					location.x -= size.width / 2.0F;
					location.y -= size.height / 2.0F;
					break;
				}
				// Starts at the arc midpoint and pulls the box back by cos and sin of its angle,
				// e.g. at 0 degrees x moves left by the full width so the box ends at the point;
				// at exactly 90 the x test fails and only y moves, by the full height.
				case 3:
				{
					float[] angles = new float[]{0};
					location = slice.pointOnArc(0.5F, angles);
					angle = angles[0];
					double rads = angle * 3.141592653589793D / 180.0D;
					if ((angle > 270) || (angle < 90))
					{
						location.x -= ((float)(Math.cos(rads) * size.width));

					}
					if ((angle > 0) && (angle < 180))
					{
						location.y -= ((float)(Math.sin(rads) * size.height));
					}
					break;
				}
				// Places the label on an ellipse scaled by percentage around the slice centre,
				// with manual X and Y settings adding an angle and a radius change. The result is
				// then blended with the default midpoint placement and, for non-exploded slices
				// with negative Y, pushed away from the centre by part of the depth.
				case 9:
				{
					float offsetPercentage = (float) MathUtils.computeSinScaledRatio(drawObject.margin, 3.141592653589793D, 180.0D);
					int rotatedOrientation = 0;
					if (!label.settings.xAuto)
					{
						rotatedOrientation = label.settings.getClampedPosX();
					}
					float depthOffset = 0.0F;
					if (!label.settings.yAuto)
					{
						// A clamped Y of 100 gives depthOffset 0.2, so percentage becomes 0.6 of
						// the slice bounds.
						depthOffset = label.settings.getClampedPosY() / 500.0F;
					}
					float[] angles = new float[]{0};
					float percentage = 0.5F + depthOffset / 2.0F;
					// Large slices take their angle from half the sweep; smaller ones use the
					// direction from the centre to the chord midpoint between start and end
					// points.
					if (slice.sweepAngle >= 180.0F)
					{
						angles[0] = slice.sweepAngle / 2.0F + slice.angleForY(slice.startAngle);
						angles[0] += rotatedOrientation;
						location = slice.pointOnCircle(slice.center.x, slice.center.y, slice.bounds.width * percentage, slice.bounds.height * percentage, angles[0]);
					}
					else
					{

						float endX = (slice.startPoint.x + slice.endPoint.x) / 2.0F;
						float endY = (slice.startPoint.y + slice.endPoint.y) / 2.0F;
						angles[0] = slice.angleForY((float)(Math.atan2(endY - slice.center.y, endX - slice.center.x) * 180.0D / 3.141592653589793D));
						angles[0] += rotatedOrientation;
						location = slice.pointOnCircle(slice.center.x, slice.center.y, slice.bounds.width * percentage, slice.bounds.height * percentage, angles[0]);
					}
					
					// Normalises the angle into [0, 360) before adjustLabel, e.g. -30 becomes 330.
					angles[0] %= 360.0F;
					if (angles[0] < 0.0F)
					{
						angles[0] += 360.0F;
					}
					angle = angles[0];
					adjustLabel(slice, new Point3[]{location}, angle, size);
					
					// Converts to offsets from the plot centre so that the sign of location.y at
					// the depth push tells which side of the centre the label lies on.
					location.x -= left + width / 2.0F;
					location.y -= top + height / 2.0F;
					
					// loc0 is the default-style placement at the arc midpoint, used as the
					// reference point for the blend.
					float[] angles0 = new float[]{0};
					Point3 loc0 = slice.pointOnArc(0.5F, angles0);
					adjustLabel(slice, new Point3[]{loc0}, angles0[0], size);
					loc0.x -= left + width / 2.0F;
					loc0.y -= top + height / 2.0F;
					
					location.x = MathUtils.computeScaledOffset(location.x, loc0.x, offsetPercentage, loc0.x);
					if ((label.settings.getClampedPosY() < 0) && (this.fractions[link.getIndex()] == 0.0F))
					{
						if (location.y < 0.0F)
						{
							location.y -= (slice.depth * offsetPercentage);
						}
						else
						{
							location.y += (slice.depth * offsetPercentage);
						}
					}
					// Restores absolute coordinates after the centre-relative adjustments.
					location.x += left + width / 2.0F;
					location.y += top + height / 2.0F;
					break;
				}
				default: 
				{
					float[] angles = new float[]{0};
					location = slice.pointOnArc(0.5F, angles);
					angle = angles[0];
					adjustLabel(slice, new Point3[]{location}, angle, size);
					break;
				}
			}
			Rect3 rectangle = new Rect3(location, size);
			PieChartLayout2.drawSliceLabel(graphics, drawObject, chartElement.getLabelOptions(), link.getIndex(), percent, rectangle, 0.0D);


			// Leaders are only drawn when the owner element enables them and the label uses
			// position 9.
			if (!link.owner.element.showLeader)
			{
				continue;
			}
			
			if (label.getLabelPosition() != 9) continue;

			// As in the placement cases, angles[0] is read back after pointOnArc; for angles 0 to
			// 180 the handle drops by the depth onto the bottom face, matching adjustLabel's rule.
			float[] angles = new float[]{angle};
			Point3 handle = slice.pointOnArc(0.5F, angles);
			if ((angles[0] >= 0.0F) && (angles[0] <= 180.0F))
			{
				handle.y += slice.depth;
			}
			
			Property property = link.owner.element.property;

			if (property.isEnabled())
			{
				// The elbow distance is 5% of the slice's half-width, e.g. a width of 200 gives 5.
				float bounceOut = 0.05F;
				bounceOut *= (slice.bounds.width / 2.0F);
				float left2 = bounds.x + bounds.width / 2.0F;
				float top2 = bounds.y + bounds.height / 2.0F;
				
				// mid is the handle moved one unit away from the pie's centre on each axis;
				// isClear gets it with the leader's first two points.
				Point3 mid = MathUtil.copy(handle);
				mid.x = (handle.x < left2 ? mid.x - 1.0F : mid.x + 1.0F);
				mid.y = (handle.y < top2 ? mid.y - 1.0F : mid.y + 1.0F);
				
				// Midpoints of the label box's left, top, right and bottom edges, where a leader
				// may start.
				Point3 left0 = new Point3(rectangle.x, rectangle.y + rectangle.height / 2.0F);
				Point3 top0 = new Point3(rectangle.x + rectangle.width / 2.0F, rectangle.y);
				Point3 right0 = new Point3(rectangle.right(), rectangle.y + rectangle.height / 2.0F);
				Point3 bottom0 = new Point3(rectangle.x + rectangle.width / 2.0F, rectangle.bottom());
				
				// Classifies where the handle lies relative to the box: 1, 2 and 8 to the right
				// (level, larger y, smaller y), 5, 4 and 6 to the left in the same order, 3 and 7
				// at larger or smaller y with horizontal overlap, and 0 inside the box, which the
				// switch ignores.
				int quadrant = 0;
				if (rectangle.right() < handle.x)
				{
					if (rectangle.bottom() < handle.y)
					{
						quadrant = 2;
					}
					else if (rectangle.y > handle.y)
					{
						quadrant = 8;
					}
					else
					{
						quadrant = 1;
					}
				}
				else if (rectangle.x > handle.x)
				{
					if (rectangle.bottom() < handle.y)
					{
						quadrant = 4;
					}
					else if (rectangle.y > handle.y)
					{
						quadrant = 6;
					}
					else
					{
						quadrant = 5;
					}
				}
				else if (rectangle.bottom() < handle.y)
				{
					quadrant = 3;
				}
				else if (rectangle.y > handle.y)
				{
					quadrant = 7;
				}
				else
				{
					quadrant = 0;
				}
				
				// A Pen that isClear places first in disposables is used for drawing and disposed
				// after the switch.
				ArrayList disposables = new ArrayList();
				ArrayList bounds0 = new ArrayList();
				// Each case leaves the box edge facing the handle, steps out by bounceOut, then
				// runs straight to the handle; the path is drawn only if isClear approves it and
				// the elbow does not overshoot the handle. Diagonal cases fall back to the bottom
				// edge (larger y) or the top edge (smaller y).
				switch (quadrant)
				{
				case 1: 
					Point3 offset = new Point3(right0.x + bounceOut, right0.y);
					MathUtils.replaceWithThreeItems(bounds0, right0, offset, mid);
					if ((CellWriter2.isClear(graphics, bounds0, property, this.slices, disposables)) && (offset.x <= handle.x))
					{
						Path2 leader = new Path2();
						leader.addLine(right0.x, right0.y, offset.x, offset.y);
						leader.addLine(offset.x, offset.y, handle.x, handle.y);
						graphics.drawPath((Pen)disposables.get(0), leader);
					}
					break;
				case 2: 
					offset = new Point3(right0.x + bounceOut, right0.y);
					MathUtils.replaceWithThreeItems(bounds0, right0, offset, mid);
					if ((CellWriter2.isClear(graphics, bounds0, property, this.slices, disposables)) && (offset.x <= handle.x))
					{
						Path2 leader = new Path2();
						leader.addLine(right0.x, right0.y, offset.x, offset.y);
						leader.addLine(offset.x, offset.y, handle.x, handle.y);
						graphics.drawPath((Pen)disposables.get(0), leader);
					}
					else
					{
						offset = new Point3(bottom0.x, bottom0.y + bounceOut);
						MathUtils.replaceWithThreeItems(bounds0, bottom0, offset, mid);
						if ((CellWriter2.isClear(graphics, bounds0, property, this.slices, disposables)) && (offset.y <= handle.y))
						{
							Path2 leader = new Path2();
							leader.addLine(bottom0.x, bottom0.y, offset.x, offset.y);
							leader.addLine(offset.x, offset.y, handle.x, handle.y);
							graphics.drawPath((Pen)disposables.get(0), leader);
						}
					}
					break;
				case 3: 
					offset = new Point3(bottom0.x, bottom0.y + bounceOut);
					MathUtils.replaceWithThreeItems(bounds0, bottom0, offset, mid);
					if ((CellWriter2.isClear(graphics, bounds0, property, this.slices, disposables)) && (offset.y <= handle.y))
					{
						Path2 leader = new Path2();
						leader.addLine(bottom0.x, bottom0.y, offset.x, offset.y);
						leader.addLine(offset.x, offset.y, handle.x, handle.y);
						graphics.drawPath((Pen)disposables.get(0), leader);
					}
					break;
				case 4: 
					offset = new Point3(left0.x - bounceOut, left0.y);
					MathUtils.replaceWithThreeItems(bounds0, left0, offset, mid);
					if ((CellWriter2.isClear(graphics, bounds0, property, this.slices, disposables)) && (offset.x >= handle.x))
					{
						Path2 leader = new Path2();
						leader.addLine(left0.x, left0.y, offset.x, offset.y);
						leader.addLine(offset.x, offset.y, handle.x, handle.y);
						graphics.drawPath((Pen)disposables.get(0), leader);
					}
					else
					{
						offset = new Point3(bottom0.x, bottom0.y + bounceOut);
						MathUtils.replaceWithThreeItems(bounds0, bottom0, offset, mid);
						if ((CellWriter2.isClear(graphics, bounds0, property, this.slices, disposables)) && (offset.y <= handle.y))
						{
							Path2 leader = new Path2();
							leader.addLine(bottom0.x, bottom0.y, offset.x, offset.y);
							leader.addLine(offset.x, offset.y, handle.x, handle.y);
							graphics.drawPath((Pen)disposables.get(0), leader);
						}
					}
					break;
				case 5: 
					offset = new Point3(left0.x - bounceOut, left0.y);
					MathUtils.replaceWithThreeItems(bounds0, left0, offset, mid);
					if ((CellWriter2.isClear(graphics, bounds0, property, this.slices, disposables)) && (offset.x >= handle.x))
					{
						Path2 leader = new Path2();
						leader.addLine(left0.x, left0.y, offset.x, offset.y);
						leader.addLine(offset.x, offset.y, handle.x, handle.y);
						graphics.drawPath((Pen)disposables.get(0), leader);
					}
					break;
				case 6: 
					offset = new Point3(left0.x - bounceOut, left0.y);
					MathUtils.replaceWithThreeItems(bounds0, left0, offset, mid);
					if ((CellWriter2.isClear(graphics, bounds0, property, this.slices, disposables)) && (offset.x >= handle.x))
					{
						Path2 leader = new Path2();
						leader.addLine(left0.x, left0.y, offset.x, offset.y);
						leader.addLine(offset.x, offset.y, handle.x, handle.y);
						graphics.drawPath((Pen)disposables.get(0), leader);
					}
					else
					{
						offset = new Point3(top0.x, top0.y - bounceOut);
						MathUtils.replaceWithThreeItems(bounds0, top0, offset, mid);
						if ((CellWriter2.isClear(graphics, bounds0, property, this.slices, disposables)) && (offset.y >= handle.y))
						{
							Path2 leader = new Path2();
							leader.addLine(top0.x, top0.y, offset.x, offset.y);
							leader.addLine(offset.x, offset.y, handle.x, handle.y);
							graphics.drawPath((Pen)disposables.get(0), leader);
						}
					}
					break;
				case 7: 
					offset = new Point3(top0.x, top0.y - bounceOut);
					MathUtils.replaceWithThreeItems(bounds0, top0, offset, mid);
					if ((CellWriter2.isClear(graphics, bounds0, property, this.slices, disposables)) && (offset.y >= handle.y))
					{
						Path2 leader = new Path2();
						leader.addLine(top0.x, top0.y, offset.x, offset.y);
						leader.addLine(offset.x, offset.y, handle.x, handle.y);
						graphics.drawPath((Pen)disposables.get(0), leader);
					}
					break;
				case 8: 
					offset = new Point3(right0.x + bounceOut, right0.y);
					MathUtils.replaceWithThreeItems(bounds0, right0, offset, mid);
					if ((CellWriter2.isClear(graphics, bounds0, property, this.slices, disposables)) && (offset.x <= handle.x))
					{
						Path2 leader = new Path2();
						leader.addLine(right0.x, right0.y, offset.x, offset.y);
						leader.addLine(offset.x, offset.y, handle.x, handle.y);
						graphics.drawPath((Pen)disposables.get(0), leader);
					}
					else
					{
						offset = new Point3(top0.x, top0.y - bounceOut);
						MathUtils.replaceWithThreeItems(bounds0, top0, offset, mid);
						if ((CellWriter2.isClear(graphics, bounds0, property, this.slices, disposables)) && (offset.y >= handle.y))
						{
							Path2 leader = new Path2();
							leader.addLine(top0.x, top0.y, offset.x, offset.y);
							leader.addLine(offset.x, offset.y, handle.x, handle.y);
							graphics.drawPath((Pen)disposables.get(0), leader);
						}
					}
					break;
				}
				
				// Disposes the first Pen once per slice, after at most two isClear attempts.
				if ((disposables.size() > 0) && (disposables.get(0) != null))
				{
					((Pen)disposables.get(0)).dispose();
				}
			}
		}
		
	}

	/**
	 * Moves a label's top-left corner, held in location[0] and changed in place, so the box sits
	 * outside the arc at the given angle. Beyond 112.5 through 247.5 degrees the box goes fully to
	 * the left, and between 225 and 315 fully upward. Angles 0 to 180 add the depth, and the bands
	 * in between use the MathUtils interpolations. It expects angles in [0, 360], which case 9
	 * ensures before calling.
	 */
	public final void adjustLabel(PieSlice slice, Point3[] location, float angle, Size2 size)
	{
		if ((angle > 67.5D) && (angle < 112.5D))
		{
			location[0].x = ((float) MathUtils.computeSubtractedRatio(angle - 67.5D, size.width, 45.0D, location[0].x));
		}
		else if ((angle >= 112.5D) && (angle <= 247.5D))
		{
			location[0].x -= size.width;
		}
		else if ((angle > 247.5D) && (angle < 292.5D))
		{
			location[0].x = ((float) MathUtils.computeMulDivAdd(angle - 247.5D, size.width, 45.0D, location[0].x - size.width));
		}
		if ((angle >= 0.0F) && (angle <= 180.0F))
		{
			location[0].y += slice.depth;
		}
		else if ((angle < 225.0F) && (angle > 180.0F))
		{
			location[0].y = MathUtils.computeMulDivOffset(angle - 135.0F, size.height, 90.0F, location[0].y);
		}
		else if ((angle >= 225.0F) && (angle <= 315.0F))
		{
			location[0].y -= size.height;
		}
		else if ((angle > 315.0F) && (angle <= 360.0F))
		{
			// Linear blend from a full shift up at 315 to half the height at 360, e.g. (360 - 315)
			// * h / 90 - h = -h / 2.
			location[0].y = (angle - 315.0F) * size.height / 90.0F + (location[0].y - size.height);
		}
	}
	
	
	/**
	 * populate "slices" field based-on "model" (aka "links") and constraints
	 */
	public void computeSlices(UiElement element) {
		ChartDataSet links = element.series;
		// A rotation of 0 gives -90 here, stored as 270; a rotation of 450 gives 0.
		float startAngle = (element.transform.rotation % 360 - 90) % 360F;
		this.startAngle = startAngle;
		if (startAngle < 0)
		{
			this.startAngle += 360F;
		}
		// One fraction per series point, e.g. an offset percent of 25 becomes 0.25.
		float[] fractions = new float[links.size()];
		for (int i = 0; i < links.size(); i++)
		{
			fractions[i] = links.getPoint(i).getOffsetPercent() / 100.0F;
		}
		this.fractions = fractions;


		ChartDataLabel chartLayout = element.connector;
		
		{
			ChartDataLabel pane = chartLayout;
			pane.settings.reset();
			Color2 borderColor = pane.settings.color;
		}
		
		double totalValue = 0;
		for (double value : values)
		{
			totalValue += value;
		}

		// boundOffset is the slice ellipse size left after reserving room for the largest explode;
		// xExtent and yExtent are that reserved room.
		Size2 boundOffset = unitSize();
		float maxPer = maxValue();
		float xExtent = unitSize().width * maxPer;
		float yExtent = unitSize().height * maxPer;
		maxValue();

		double offsetAngleCumulative = this.startAngle;
		int sliceIndex = 0;
		int counter = -1;

		ArrayList slices = new ArrayList();
		sliceIndices.clear();
		int colorIndex = 0;
		for (int i = 0; i < values.length; i++)
		{
			// Sweep is proportional to the value, e.g. {1, 1, 2} gives 90, 90 and 180; a zero
			// total would give NaN or infinity, so it is forced to 0.
			double mySweepAngle = values[i] / totalValue * 360.0D;
			if (totalValue == 0.0D)
			{
				mySweepAngle = 0.0D;
			}
		
			// Uses fractions[sliceIndex], which stops advancing at the last fraction, so extra
			// values reuse the last offset.
			float xOffset = fractions[sliceIndex];
			float yOffset = fractions[sliceIndex];
			if (fractions[sliceIndex] > 0)
			{
				float theta = (float)(offsetAngleCumulative + mySweepAngle / 2.0D);
				Size2 sliceOffset;
				if (fractions[sliceIndex] == 0)
				{
					sliceOffset = Size2.zero();
				}
				else
				{
					// Offsets along the slice bisector by half the unit size times the fraction,
					// e.g. width 200, fraction 0.2 and theta 0 give an x offset of 20 and a y
					// offset of 0.
					float radiusX = boundOffset.width * fractions[sliceIndex] / 2.0F;
					double theta2 = theta * 3.141592653589793D / 180.0D;
					xOffset = (float)(radiusX * Math.cos(theta2));
					double radiusY = boundOffset.height * fractions[sliceIndex] / 2.0F;
					yOffset = (float)(Math.sin(theta2) * radiusY);
					sliceOffset = new Size2(xOffset, yOffset);
				}
				xOffset = sliceOffset.width;
				yOffset = sliceOffset.height;
			}
			
			PieSlice pieSlice;

			if (i == highlightIndex)
			{
				Link tempLink = null;
				if (labels != null && i < labels.size())
				{
					tempLink = labels.get(i);
				}
				// Depth is height / (maxValue() + 1) * padding, and the start angle is reduced
				// modulo 360.
				pieSlice = new PieSlice(MathUtils.computeCenterOffset(xExtent, 2.0F, left, xOffset), MathUtils.computeCenterOffset(yExtent, 2.0F, top, yOffset), boundOffset.width, boundOffset.height, height / (maxValue() + 1.0F) * padding, (float)(offsetAngleCumulative % 360.0D) % 360.0F, (float)mySweepAngle, ColorUtils.withAlpha(colors[colorIndex], 0.3F), labelStyle, borderWidth);
				pieSlice.pen.paintState.width = strokeWidth;
				pieSlice.context = tempLink;
			}
			else
			{
				Link temp = null;
				if (labels != null && i < labels.size())
				{
					temp = labels.get(i);
				}
				pieSlice = new PieSlice(MathUtils.computeCenterOffset(xExtent, 2.0F, left, xOffset), MathUtils.computeCenterOffset(yExtent, 2.0F, top, yOffset), boundOffset.width, boundOffset.height, height / (maxValue() + 1.0F) * padding, (float)(offsetAngleCumulative % 360.0D) % 360.0F, (float)mySweepAngle, colors[colorIndex], labelStyle, borderWidth);
				pieSlice.pen.paintState.width = strokeWidth;
				pieSlice.context = temp;
				// A non-highlighted slice with a Link gets a pen derived from that link's style,
				// replacing the pen whose width was just set.
				if (temp != null)
				{
					pieSlice.pen = CanvasUtil.derive(temp.style);
				}
			}
			
			pieSlice.label = texts[i];

			// Once a slice's sweep crosses 270 degrees, it and every later slice are inserted at
			// counter, ahead of the earlier slices. Drawing order therefore starts at that slice
			// and wraps around, with sliceIndices kept in step.
			if ((counter > -1) || ((((offsetAngleCumulative <= 270.0D) && (offsetAngleCumulative + mySweepAngle > 270.0D)) || ((offsetAngleCumulative >= 270.0D) && (offsetAngleCumulative + mySweepAngle > 630.0D)))))
			{
				counter++;
				slices.add(counter, pieSlice);
				sliceIndices.add(counter, i);
			}
			else
			{
				slices.add(pieSlice);
				slices.size();
				sliceIndices.add(i);
			}

			// Caps sliceIndex at the last fraction.
			if (sliceIndex < fractions.length - 1)
			{
				sliceIndex++;
			}

			colorIndex++;
			if (colorIndex >= colors.length)
			{
				colorIndex = 0;
			}

			// Wraps the running angle only once it exceeds 360, so exactly 360 is kept.
			offsetAngleCumulative += mySweepAngle;
			if (offsetAngleCumulative > 360.0D)
			{
				offsetAngleCumulative -= 360.0D;
			}
		}

		this.slices = new PieSlice[slices.size()];
		for (int i = 0; i < slices.size(); i++)
		{
			this.slices[i] = ((PieSlice)slices.get(i));
		}

		// Without fitToBounds, slices keep their computed geometry.
		if (!fitToBounds)
		{			
			return;
		}
		
		// Unions every slice outline (this needs at least one value), then scales by plot size
		// over union size and shifts by the union's offset, e.g. a union width of 150 in a width
		// of 300 gives sx = 2; depth follows the vertical scale.
		Rect3 rect = this.slices[0].buildOutline();
		for (int i = 1; i < this.slices.length; i++)
		{
			rect = Rect3.union(rect, this.slices[i].buildOutline());
		}
		float sx = width / rect.width;
		float sz = height / rect.height;
		float dist = rect.x - left;
		float dist2 = rect.y - top;
		for (PieSlice pieSlice : this.slices)
		{
			pieSlice.initialize(pieSlice.bounds.x - dist, pieSlice.bounds.y - dist2, pieSlice.bounds.width * sx, pieSlice.bounds.height * sz, pieSlice.depth * sz);
		}
	}

	/**
	 * Releases slices only for an explicit dispose; the finalizer passes false, which only sets
	 * the flag.
	 */
	public void dispose(boolean disposing) {
		if (!disposed)
		{
			if (disposing)
			{
				for (PieSlice pieSlice : slices)
				{
					pieSlice.release(true);
				}
			}

			this.disposed = true;
		}
	}

	@Override
	public void finalize() {
		dispose(false);
	}

	@Override
	public void dispose() {
		dispose(true);
	}

	/**
	 * Largest explode fraction among the first min(fractions.length, values.length) entries, never
	 * below 0, e.g. {0, 0.25, 0.1} gives 0.25.
	 */
	public float maxValue()
	{
		float y = 0.0F;
		for (int i = 0; (i < fractions.length) && (i < values.length); i++)
		{
			if (fractions[i] > y)
			{
				y = fractions[i];
			}
		}
		return y;
	}

	

	/**
	 * Divides the plot by 1 + largest fraction and takes the padding share off the height, which
	 * computeSlices uses as depth. For example width 300, height 200, max 0.5 and padding 0.2 give
	 * 200 by 106.67, and the depth of 26.67 brings the height back to 133.33.
	 */
	public Size2 unitSize()
	{
		float maxValue = maxValue() + 1.0F;
		float segmentWidth = width / maxValue;
		float segmentHeight = height / maxValue;
		float offsetMargin = segmentHeight * (1.0F - padding);
		return new Size2(segmentWidth, offsetMargin);
	}

}
