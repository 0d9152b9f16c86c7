package unnamed;
import java.util.ArrayList;
import java.util.List;

public final class AxisPainter
{

	/**
	 * This measures the axis labels and returns their width and height. It writes sizes and
	 * offsets into config and may change its position, rotation flag and label style. It returns
	 * (0, 0) when disabled, in layout mode 3, with no labels or with empty bounds.
	 */
	static public Point4 layoutLabels(AbstractGraphics graphics, AxisConfig2 config, Rect2 bounds, int labelCount, boolean horizontal, UiElement focusElement)
	{
		List labels = (List)config.labels.clone();
		LabelStyle labelStyle = config.getLabelStyle();
		if (!config.isEnabled() || config.getLayoutMode() == 3 || labels.size() == 0 || MathUtil.isEmpty(bounds))
		{
			return new Point4(0, 0);
		}
		DrawObject obj = config.getOwner();
		AxisConfig2 topAxis = obj.getTopHandle();
		boolean sameIndex = topAxis.getFirstIndex() == topAxis.getLastIndex();
		// Since this branch needs a negative margin, the inner test comes down to sameIndex or
		// layout mode not 2. A negative margin is laid out only in layout mode 2 when the top axis
		// has distinct first and last indices.
		if (obj.getMargin() < 0 && (obj.getMargin() >= 0 || sameIndex || config.getLayoutMode() != 2))
		{
			return new Point4(0, 0);
		}
		Point3[] bounds2 = null;
		int val = 0;
		// val is 1 only for orientation 0 and acts as a flag from here on.
		if (config.getOrientation() == 0)
		{
			bounds2 = LabelLayout3.getLabelPoints(obj);
			val = 1;
		}
		else
		{
			bounds2 = LabelLayout3.getLabelEdgePoints(obj);
		}
		boolean flag1 = false;
		// Rotation mode 2 on an orientation-0 axis resets rotation and position and derives the
		// label count from the start handle's values.
		if (val != 0 && config.getRotationMode() == 2)
		{
			flag1 = true;
			config.setRotated(false);
			config.setPosition(1);
		}
		// This is true when both label points share a Y value.
		boolean singlePoint = bounds2[0].getY() == bounds2[1].getY();
		if (val != 0)
		{
			boolean flag = config.isWrapped() || obj.isActive();
			if (flag1)
			{
				int i = (int)obj.getStartHandle().getStartValue();
				int j = (int)obj.getStartHandle().getEndValue();
				int padding = config.getPadding();
				if (flag)
				{
					// When wrapped or active, the count is the difference plus one, so 4 gives 5
					// labels. Otherwise it is the difference itself, raised to 1 because
					// labelCount divides the span below.
					labelCount = dateDifference(padding, i, j, config.getOwner().getDataIndex()) + 1;
				}
				else
				{
					labelCount = dateDifference(padding, i, j, config.getOwner().getDataIndex());
					if (labelCount == 0)
					{
						labelCount = 1;
					}
				}
			}
			else if (!flag)
			{
				// Without wrap or activity, the slot count is one fewer than passed in, so 5
				// becomes 4. It is kept at least 1 as a divisor.
				labelCount--;
				if (labelCount == 0)
				{
					labelCount = 1;
				}
			}
		}
		else
		{
			// Edge points give one slot per label.
			labelCount = labels.size();
		}
		// These are spacings per slot. Points at X 0 and 400 with 4 slots give dx 100.
		float dx = Math.abs((bounds2[1].getX() - bounds2[0].getX()) / (float)labelCount);
		float dy = Math.abs((bounds2[1].getY() - bounds2[0].getY()) / (float)labelCount);
		if (val != 0 && horizontal)
		{
			// Horizontal orientation-0 axes take their spacing from the transform extent, and dx
			// is not used.
			dy = obj.getTransform().getExtent() / (float)labelCount;
			dx = 0;
		}
		double angle = 0;
		// With equal X values the slope would divide by zero, so a vertical line is given 90
		// degrees directly.
		if (bounds2[1].getX() == bounds2[0].getX())
		{
			angle = 1.5707963267948966D;
		}
		else
		{
			angle = Math.atan(Math.abs((bounds2[0].getY() - bounds2[1].getY()) / (bounds2[1].getX() - bounds2[0].getX())));
		}
		double d1 = MathUtil.roundAngle((angle * 180) / 3.1415926535897931D);
		// The flag is true for a slope of 34 degrees or less from the X axis.
		boolean verySteep = d1 <= 34;
		// On orientation 0, a flat line (singlePoint) or a slope over 34 degrees turns the label
		// style off and clears its rotation. Other orientations do this on the slope alone. This
		// chooses which of the three layout paths below runs.
		if (labelStyle.isEnabled() && (val != 0 ? (singlePoint || !verySteep) : !verySteep))
		{
			labelStyle.setEnabled(false);
			labelStyle.setRotation(0);
		}
		// A step larger than position replaces it when sizing the slot.
		int stepOffset = computeLabelInterval(config);
		ArrayList seriesList = obj.getChildren().getItems();
		ArrayList[] children = obj.getChildren().getLists();
		boolean childGrouped = obj.getChildren().grouped;
		boolean childDense = val != 0 && (children != null && children.length > 0) && seriesList.size() > 0;
		float transformScale = CellWriter2.computeScale(obj, horizontal);
		boolean labelValues = false;
		if (val != 0)
		{
			labelValues = labelStyle.isShowingValues() && seriesList.size() > 0;
			// Child lists force value labels even when the style does not show values.
			if ((children != null && children.length > 0) && seriesList.size() > 0)
			{
				labelValues = true;
			}
		}
		Size2 local = new Size2(0, 0);
		int labelWidth = 0;
		int labelHeight = 0;
		int firstOffset = 0;
		int lastOffset = 0;
		// The enabled style gets the fitting loop, which may switch to 90 degrees. Rotation 0 or
		// 90 gets the same loop without that switch. Any other rotation measures each label in its
		// own space and tracks overhang.
		if (labelStyle.isEnabled())
		{
			String measureText = "a";
			Point4 glyphSize = FormulaFunctions.measureTextPixels(graphics, measureText, labelStyle.getFont());
			float maxLabelWidth = measureMaxLabelWidth(graphics, config);
			// Each shrink multiplies the share by 4/5 while it is above 0.2: 0.55, 0.44, 0.352,
			// 0.2816, 0.2253, then 0.1802 stops it. At most five shrinks, so this part of the loop
			// always ends.
			float widthScale = 0.55F;
			// Grow the label step or shrink the width share until the labels fit.
			while (true)
			{
				if (horizontal)
				{
					// Each increase of position gives every label one more slot of space along the
					// axis.
					local.setHeight(config.getPosition() * dy);
					local.setWidth(bounds.getWidth() * widthScale);
					if (config.isRotated())
					{
						if (Math.abs(labelStyle.getRotation()) == 0)
						{
							if (local.getHeight() < glyphSize.getY() && config.getPosition() < labels.size())
							{
								config.setPosition(config.getPosition() + 1);
								continue;
							}
						}
						else if (Math.abs(labelStyle.getRotation()) == 90 && local.getHeight() < maxLabelWidth && config.getPosition() < labels.size())
						{
							config.setPosition(config.getPosition() + 1);
							continue;
						}
					}
				}
				else
				{
					if (stepOffset > config.getPosition())
					{
						if ((!singlePoint) && (!verySteep))
						{
							local.setWidth(bounds.getWidth() * 0.5F);
							local.setHeight(stepOffset * dy);
						}
						else
						{
							local.setWidth(stepOffset * dx);
							local.setHeight(bounds.getHeight() * widthScale);
						}
					}
					else if ((!singlePoint) && (!verySteep))
					{
						local.setWidth(bounds.getWidth() * 0.5F);
						local.setHeight(config.getPosition() * dy);
					}
					else
					{
						local.setWidth(config.getPosition() * dx);
						local.setHeight(bounds.getHeight() * widthScale);
					}
					if (config.isRotated())
					{
						if (Math.abs(labelStyle.getRotation()) == 0)
						{
							if (singlePoint)
							{
								if (local.getWidth() == 0)
								{
									// A zero slot width gives position the full label count and
									// falls back to half the bounds width.
									config.setPosition(labels.size());
									local.setWidth(bounds.getWidth() * 0.5F);
								}
								else if (local.getWidth() < maxLabelWidth && config.getPosition() < labels.size())
								{
									if (val == 0)
									{
										// The continue after switching to 90 degrees does not
										// touch position. The next pass takes the 90-degree
										// branch, which raises position only while the width is
										// under one glyph height.
										labelStyle.setRotation(90);
										if (!(local.getWidth() < glyphSize.getY()))
										{
											continue;
										}
									}
									config.setPosition(config.getPosition() + 1);
									continue;
								}
							}
							else if (verySteep)
							{
								if (local.getWidth() < maxLabelWidth && config.getPosition() < labels.size())
								{
									labelStyle.setRotation(90);
									if (!(local.getWidth() < glyphSize.getY()))
									{
										continue;
									}
									config.setPosition(config.getPosition() + 1);
									continue;
								}
							}
							else if (local.getHeight() < glyphSize.getY())
							{
								config.setPosition(config.getPosition() + 1);
								continue;
							}
						}
						else if (Math.abs(labelStyle.getRotation()) == 90 && local.getWidth() < glyphSize.getY() && config.getPosition() < labels.size())
						{
							config.setPosition(config.getPosition() + 1);
							continue;
						}
					}
				}
				firstOffset = 0;
				lastOffset = 0;
				labelHeight = 0;
				labelWidth = 0;
				for (int idx = 0; idx < labels.size(); idx++)
				{
					if (idx == 0)
					{
						config.getLabelStyle().setSize(MathUtil.roundValue((config.getLabelStyle().getSize() * glyphSize.getX()) / transformScale));
					}
					String text = formatLabel(config, labels.get(idx));
					if (val != 0 && labelValues)
					{
						if (flag1 && childGrouped)
						{
							for (int n = 0; n < seriesList.size(); n++)
							{
								DataPoint seriesVal = (DataPoint)seriesList.get(n);
								// The first matching series supplies the text. With no match the
								// formatted label stays.
								if (EqualityUtil.equalsValue(seriesVal.getKey(), obj.getDataIndex()) == ByteUtil2.hashOf(labels.get(idx)))
								{
									text = LabelFactory.createLabel(config.getOwner().getStyle(), labels.get(idx), seriesVal.getText(), obj.getDataIndex());
									break;
								}
							}
						}
						else
						{
							// Labels past the end of the series list get empty value text. Only
							// matched series are marked used.
							text = (idx < seriesList.size()) ? ((DataPoint)seriesList.get(idx)).getText() : "";
							if (idx < seriesList.size())
							{
								((DataPoint)seriesList.get(idx)).markUsed();
							}
							text = LabelFactory.createLabel(config.getOwner().getStyle(), labels.get(idx), text, obj.getDataIndex());
						}
					}
					if (childDense && labelStyle.getRotation() == 0 && !horizontal)
					{
						// The width grows by 1 for every label measured, not just once.
						local.setWidth(local.getWidth() + 1);
					}
					Point4 labelSize = FormulaFunctions.measureRotatedPlain(graphics, text, labelStyle.getRotation(), labelStyle.getFont(), local, 1, 1);
					if (labelSize.getX() > labelWidth)
					{
						labelWidth = labelSize.getX();
					}
					if (labelSize.getY() > labelHeight)
					{
						labelHeight = labelSize.getY();
					}
					if (idx == 0)
					{
						// This is half the label's extent along the axis. A 30-pixel-wide label on
						// a non-horizontal axis gives 15.
						firstOffset = (horizontal ? labelSize.getY() : labelSize.getX()) / 2;
					}
					if (idx == labels.size() - 1)
					{
						lastOffset = (horizontal ? labelSize.getY() : labelSize.getX()) / 2;
					}
					// With child lists only the first label is measured here. The series rows add
					// their own size after the loop.
					if ((childDense && idx == 0) && labelStyle.getRotation() == 0 && !horizontal)
					{
						break;
					}
				}
				config.labelHeight = labelHeight;
				config.labelWidth = labelWidth;
				if (horizontal)
				{
					// If the slot is more than twice the label height, the width share shrinks by
					// a fifth and everything is measured again.
					if ((local.getHeight() / config.labelHeight) > 2 && widthScale > 0.2 && local.getWidth() * 4 / 5 > maxLabelWidth)
					{
						widthScale = widthScale * 4 / 5;
						continue;
					}
				}
				else if (!singlePoint)
				{
					if (verySteep)
					{
						if ((local.getWidth() / config.labelWidth) > 2 && widthScale > 0.2)
						{
							widthScale = widthScale * 4 / 5;
							continue;
						}
					}
					else if ((local.getHeight() / config.labelHeight) > 2 && widthScale > 0.2)
					{
						widthScale = widthScale * 4 / 5;
						continue;
					}
				}
				if (!config.isReversed())
				{
					// This swaps firstOffset and lastOffset without a temporary. For example,
					// first 10 and last 4 become 14 and 10, then 4 and 10. Reversed axes keep the
					// measured order.
					firstOffset += lastOffset;
					lastOffset = firstOffset - lastOffset;
					firstOffset -= lastOffset;
				}
				break;
			}
		}
		else if ((labelStyle.getRotation() == 0) || (Math.abs(labelStyle.getRotation()) == 90))
		{
			String measureText = "a";
			Point4 glyphSize = FormulaFunctions.measureTextPixels(graphics, measureText, labelStyle.getFont());
			float maxLabelWidth = measureMaxLabelWidth(graphics, config);
			float widthScale = 0.55F;
			// This is the same fitting loop as above, but rotation never changes and every label
			// is measured.
			while (true)
			{
				int position = config.getPosition();
				if (horizontal)
				{
					local.setHeight(position * dy);
					local.setWidth(bounds.getWidth() * widthScale);
					if (config.isRotated() && (Math.abs(labelStyle.getRotation()) == 0
							? local.getHeight() < glyphSize.getY() && config.getPosition() < labels.size()
							: Math.abs(labelStyle.getRotation()) == 90 && local.getHeight() < maxLabelWidth && config.getPosition() < labels.size()))
					{
						config.setPosition(config.getPosition() + 1);
						continue;
					}
				}
				else
				{
					if (stepOffset > position)
					{
						if ((!singlePoint) && (!verySteep))
						{
							local.setWidth(bounds.getWidth() * 0.5F);
							local.setHeight(stepOffset * dy);
						}
						else
						{
							local.setWidth(stepOffset * dx);
							local.setHeight(bounds.getHeight() * widthScale);
						}
					}
					else if ((!singlePoint) && (!verySteep))
					{
						local.setWidth(bounds.getWidth() * 0.5F);
						local.setHeight(config.getPosition() * dy);
					}
					else
					{
						local.setWidth(config.getPosition() * dx);
						local.setHeight(bounds.getHeight() * widthScale);
					}
					if (config.isRotated())
					{
						if (Math.abs(labelStyle.getRotation()) == 0)
						{
							if (singlePoint)
							{
								if (local.getWidth() == 0)
								{
									config.setPosition(labels.size());
									local.setWidth(bounds.getWidth() * 0.5F);
								}
								else if (local.getWidth() < maxLabelWidth && config.getPosition() < labels.size())
								{
									config.setPosition(config.getPosition() + 1);
									continue;
								}
							}
							else if (verySteep ? local.getWidth() < maxLabelWidth && config.getPosition() < labels.size()
									: local.getHeight() < glyphSize.getY() && config.getPosition() < labels.size())
							{
								config.setPosition(config.getPosition() + 1);
								continue;
							}
						}
						else if (Math.abs(labelStyle.getRotation()) == 90 && local.getWidth() < glyphSize.getY() && config.getPosition() < labels.size())
						{
							config.setPosition(config.getPosition() + 1);
							continue;
						}
					}
				}
				labelWidth = 0;
				labelHeight = 0;
				firstOffset = 0;
				lastOffset = 0;
				for (int idx = 0; idx < labels.size(); idx++)
				{
					if (idx == 0)
					{
						config.getLabelStyle().setSize(MathUtil.roundValue((config.getLabelStyle().getSize() * glyphSize.getX()) / transformScale));
					}
					String text = formatLabel(config, labels.get(idx));
					if (val != 0 && labelValues)
					{
						if (flag1 && childGrouped)
						{
							for (int n = 0; n < seriesList.size(); n++)
							{
								DataPoint seriesVal = (DataPoint)seriesList.get(n);
								if (EqualityUtil.equalsValue(seriesVal.getKey(), obj.getDataIndex()) == ByteUtil2.hashOf(labels.get(idx)))
								{
									text = LabelFactory.createLabel(config.getOwner().getStyle(), labels.get(idx), seriesVal.getText(), obj.getDataIndex());
									break;
								}
							}
						}
						else
						{
							text = (idx < seriesList.size()) ? ((DataPoint)seriesList.get(idx)).getText() : "";
							if (idx < seriesList.size())
							{
								((DataPoint)seriesList.get(idx)).markUsed();
							}
							text = LabelFactory.createLabel(config.getOwner().getStyle(), labels.get(idx), text, obj.getDataIndex());
						}
					}
					if (childDense && labelStyle.getRotation() == 0 && !horizontal)
					{
						local.setWidth(local.getWidth() + 1);
					}
					Point4 labelSize = FormulaFunctions.measureRotatedPlain(graphics, text, labelStyle.getRotation(), labelStyle.getFont(), local, 1, 1);
					if (labelSize.getX() > labelWidth)
					{
						labelWidth = labelSize.getX();
					}
					if (labelSize.getY() > labelHeight)
					{
						labelHeight = labelSize.getY();
					}
					if (idx == 0)
					{
						firstOffset = (horizontal ? labelSize.getY() : labelSize.getX()) / 2;
					}
					if (idx == labels.size() - 1)
					{
						lastOffset = (horizontal ? labelSize.getY() : labelSize.getX()) / 2;
					}
				}
				config.labelHeight = labelHeight;
				config.labelWidth = labelWidth;
				if (horizontal)
				{
					if ((local.getHeight() / config.labelHeight) > 2 && widthScale > 0.2 && local.getWidth() * 4 / 5 > maxLabelWidth)
					{
						widthScale = widthScale * 4 / 5;
						continue;
					}
				}
				else if (!singlePoint)
				{
					if (verySteep)
					{
						if ((local.getWidth() / config.labelWidth) > 2 && widthScale > 0.2)
						{
							widthScale = widthScale * 4 / 5;
							continue;
						}
					}
					else if ((local.getHeight() / config.labelHeight) > 2 && widthScale > 0.2)
					{
						widthScale = widthScale * 4 / 5;
						continue;
					}
				}
				if (!config.isReversed())
				{
					firstOffset += lastOffset;
					lastOffset = firstOffset - lastOffset;
					firstOffset -= lastOffset;
				}
				break;
			}
		}
		else
		{
			if (horizontal)
			{
				// Along a horizontal axis the spacing is dy, so dx takes it.
				dx = dy;
			}
			for (int idx = 0; idx < labels.size(); idx++)
			{
				int labelIndex = MathStringHelpers.computeListSizeSub(labels, 1, idx);
				if (horizontal)
				{
					if (config.isReversed())
					{
						if (labelStyle.getRotation() > 0)
						{
							local.setWidth(bounds.getWidth() * 0.5F);
							local.setHeight(obj.getTransform().getExtent() - idx * dx - dx / 2);
						}
						else
						{
							local.setWidth(bounds.getWidth() * 0.5F);
							local.setHeight(obj.getTransform().getExtent() - labelIndex * dx - dx / 2);
						}
					}
					else if (labelStyle.getRotation() > 0)
					{
						local.setWidth(bounds.getWidth() * 0.5F);
						local.setHeight(obj.getTransform().getExtent() - labelIndex * dx - dx / 2);
					}
					else
					{
						local.setWidth(bounds.getWidth() * 0.5F);
						local.setHeight(obj.getTransform().getExtent() - idx * dx - dx / 2);
					}
				}
				else
				{
					if (config.isReversed())
					{
						if (labelStyle.getRotation() > 0)
						{
							local.setWidth(obj.getTransform().getSpan() - idx * dx - dx / 2);
							local.setHeight(bounds.getHeight() * 0.5F);
						}
						else
						{
							local.setWidth(obj.getTransform().getSpan() - labelIndex * dx - dx / 2);
							local.setHeight(bounds.getHeight() * 0.5F);
						}
					}
					else if (labelStyle.getRotation() > 0)
					{
						local.setWidth(obj.getTransform().getSpan() - labelIndex * dx - dx / 2);
						local.setHeight(bounds.getHeight() * 0.5F);
					}
					else
					{
						local.setWidth(obj.getTransform().getSpan() - idx * dx - dx / 2);
						local.setHeight(bounds.getHeight() * 0.5F);
					}
				}
				// The space offered to a label is never less than half the bounds in either
				// direction.
				if (local.getWidth() < bounds.getWidth() * 0.5F)
				{
					local.setWidth(bounds.getWidth() * 0.5F);
				}
				if (local.getHeight() < bounds.getHeight() * 0.5F)
				{
					local.setHeight(bounds.getHeight() * 0.5F);
				}
				if (idx == 0)
				{
					String measureText = "a";
					Point4 glyphSize = FormulaFunctions.measureTextPixels(graphics, measureText, labelStyle.getFont());
					config.getLabelStyle().setSize(MathUtil.roundValue((glyphSize.getX() * config.getLabelStyle().getSize()) / transformScale));
				}
				String text = formatLabel(config, labels.get(idx));
				if (val != 0 && labelValues)
				{
					if (flag1 && childGrouped)
					{
						for (int n = 0; n < seriesList.size(); n++)
						{
							DataPoint handle = (DataPoint)seriesList.get(n);
							Object labelObj = handle.getKey();
							if (EqualityUtil.equalsValue(labelObj, obj.getDataIndex()) == ByteUtil2.hashOf(labels.get(idx)))
							{
								text = LabelFactory.createLabel(config.getOwner().getStyle(), labels.get(idx), handle.getText(), obj.getDataIndex());
								break;
							}
						}
					}
					else
					{
						text = (idx < seriesList.size()) ? ((DataPoint)seriesList.get(idx)).getText() : "";
						if (idx < seriesList.size())
						{
							((DataPoint)seriesList.get(idx)).markUsed();
						}
						text = LabelFactory.createLabel(config.getOwner().getStyle(), labels.get(idx), text, obj.getDataIndex());
					}
				}
				Point4 labelSize = FormulaFunctions.measureRotatedPlain(graphics, text, labelStyle.getRotation(), labelStyle.getFont(), local, 1, 1);
				if (labelSize.getX() > labelWidth)
				{
					labelWidth = labelSize.getX();
				}
				if (labelSize.getY() > labelHeight)
				{
					labelHeight = labelSize.getY();
				}
				// This is the running maximum over the labels so far, not the current label's
				// size. Horizontal axes use height and others use width.
				int aspect = horizontal ? labelHeight : labelWidth;
				// Track how far rotated labels stick out past the first and last tick.
				switch (config.getAlignment())
				{
					// The overhang is the extent minus the distance from the axis end to the
					// label's slot centre, dx / 2 + k * dx. For example, dx 40, slot 1 and extent
					// 90 give 90 - 60 = 30. Cases 3 and 2 test negative rotation and cases 0 and 1
					// positive. Other alignments leave the offsets at 0.
					case 3:
						if (config.isReversed())
						{
							if (labelStyle.getRotation() < 0)
							{
								if (aspect > dx / 2 + labelIndex * dx && aspect - (dx / 2 + labelIndex * dx) > lastOffset)
								{
									lastOffset = (int)(aspect - (dx / 2 + labelIndex * dx));
								}
							}
							else if (aspect > dx / 2 + idx * dx && aspect - (dx / 2 + idx * dx) > firstOffset)
							{
								firstOffset = (int)(aspect - (dx / 2 + idx * dx));
							}
						}
						else if (labelStyle.getRotation() < 0)
						{
							if (aspect > dx / 2 + idx * dx && aspect - (dx / 2 + idx * dx) > lastOffset)
							{
								lastOffset = (int)(aspect - (dx / 2 + idx * dx));
							}
						}
						else if (aspect > dx / 2 + labelIndex * dx && aspect - (dx / 2 + labelIndex * dx) > firstOffset)
						{
							firstOffset = (int)(aspect - (dx / 2 + labelIndex * dx));
						}
						break;
					case 0:
						if (config.isReversed())
						{
							if (labelStyle.getRotation() > 0)
							{
								if (aspect > dx / 2 + labelIndex * dx && aspect - (dx / 2 + labelIndex * dx) > lastOffset)
								{
									lastOffset = (int)(aspect - (dx / 2 + labelIndex * dx));
								}
							}
							else if (aspect > dx / 2 + idx * dx && aspect - (dx / 2 + idx * dx) > firstOffset)
							{
								firstOffset = (int)(aspect - (dx / 2 + idx * dx));
							}
						}
						else if (labelStyle.getRotation() > 0)
						{
							if (aspect > dx / 2 + idx * dx && aspect - (dx / 2 + idx * dx) > lastOffset)
							{
								lastOffset = (int)(aspect - (dx / 2 + idx * dx));
							}
						}
						else if (aspect > dx / 2 + labelIndex * dx && aspect - (dx / 2 + labelIndex * dx) > firstOffset)
						{
							firstOffset = (int)(aspect - (dx / 2 + labelIndex * dx));
						}
						break;
					case 1:
						if (config.isReversed())
						{
							if (labelStyle.getRotation() > 0)
							{
								if (aspect > dx / 2 + labelIndex * dx && aspect - (dx / 2 + labelIndex * dx) > lastOffset)
								{
									lastOffset = (int)(aspect - (dx / 2 + labelIndex * dx));
								}
							}
							else if (aspect > dx / 2 + idx * dx && aspect - (dx / 2 + idx * dx) > firstOffset)
							{
								firstOffset = (int)(aspect - (dx / 2 + idx * dx));
							}
						}
						else if (labelStyle.getRotation() > 0)
						{
							if (aspect > dx / 2 + idx * dx && aspect - (dx / 2 + idx * dx) > lastOffset)
							{
								lastOffset = (int)(aspect - (dx / 2 + idx * dx));
							}
						}
						else if (aspect > dx / 2 + labelIndex * dx && aspect - (dx / 2 + labelIndex * dx) > firstOffset)
						{
							firstOffset = (int)(aspect - (dx / 2 + labelIndex * dx));
						}
						break;
					case 2:
						if (config.isReversed())
						{
							if (labelStyle.getRotation() < 0)
							{
								if (aspect > dx / 2 + labelIndex * dx && aspect - (dx / 2 + labelIndex * dx) > lastOffset)
								{
									lastOffset = (int)(aspect - (dx / 2 + labelIndex * dx));
								}
							}
							else if (aspect > dx / 2 + idx * dx && aspect - (dx / 2 + idx * dx) > firstOffset)
							{
								firstOffset = (int)(aspect - (dx / 2 + idx * dx));
							}
						}
						else if (labelStyle.getRotation() < 0)
						{
							if (aspect > dx / 2 + idx * dx && aspect - (dx / 2 + idx * dx) > lastOffset)
							{
								lastOffset = (int)(aspect - (dx / 2 + idx * dx));
							}
						}
						else if (aspect > dx / 2 + labelIndex * dx && aspect - (dx / 2 + labelIndex * dx) > firstOffset)
						{
							firstOffset = (int)(aspect - (dx / 2 + labelIndex * dx));
						}
				}
			}
			config.labelWidth = labelWidth;
			config.labelHeight = labelHeight;
		}
		int ny;
		// Series rows reset position to 1. They are measured at 90 degrees on horizontal axes and
		// at 0 otherwise, and each row adds to the width or height.
		if (val != 0 && (children != null && children.length > 0) && seriesList.size() > 0)
		{
			config.setPosition(1);
			ny = horizontal ? 90 : 0;
			for (int idx = 0; idx < children.length; idx++)
			{
				List seriesLabels = children[idx];
				if (horizontal)
				{
					local.setHeight(bounds.getHeight() / seriesLabels.size());
					local.setWidth(bounds.getWidth() * 0.5F);
				}
				else
				{
					local.setWidth(bounds.getWidth() / seriesLabels.size());
					local.setHeight(bounds.getHeight() * 0.5F);
				}
				Point4 seriesSize = measureLabelList(graphics, seriesLabels, ny, labelStyle, local);
				if (horizontal)
				{
					labelWidth += seriesSize.getX();
				}
				else
				{
					labelHeight += seriesSize.getY();
				}
			}
		}
		// The totals include the series rows added above. labelWidth and labelHeight on config
		// were set before them and exclude the rows.
		config.totalWidth = labelWidth;
		config.totalHeight = labelHeight;
		// Series drawing centres half the total extent at both ends. Otherwise a rotated label
		// maps the last offset to the start and the first to the end. If neither applies, the
		// offsets keep their earlier values.
		if (shouldDrawSeries(config, focusElement))
		{
			config.startOffset = horizontal ? (labelHeight / 2.0F) : (labelWidth / 2.0F);
			config.endOffset = config.startOffset;
		}
		else
		{
			if (shouldRotateLabel(config, focusElement))
			{
				config.startOffset = lastOffset;
				config.endOffset = firstOffset;
			}
		}
		return new Point4(labelWidth, labelHeight);
	}

	/**
	 * The date offset is truncated to int.
	 */
	static public int preferredLength(DateTimeValue date, boolean flag)
	{
		return (int)MathUtil.dateOffset(date, flag);
	}
}
