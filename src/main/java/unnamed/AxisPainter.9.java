package unnamed;
import java.util.ArrayList;
import java.util.Iterator;

public final class AxisPainter {

	public static void drawHorizontalAxis(Canvas2 canvas, ItemElement axis, boolean labelsAbove, float axisY, Rect2 rect,
			int tickCount, boolean groupFlag) {
		if (ChartUtils.isEmpty(rect)) {
			return;
		}
		if (axis.type == 2) {
			// date axis: labels and ticks are placed by calendar steps
			ArrayList values = axis.values;
			ChartModel model = axis.model;
			DrawUtils.drawLine(canvas, rect.x, axisY, rect.right(), axisY, axis.pen);
			float offset = axis.labelSettings.margin;
			if (axis.labelPosition != 0) {
				offset += (float) axis.labelGap;
			}
			int position = axis.labelPosition;
			float labelTop;
			float textTop;
			if (position == 1) {
				labelTop = rect.bottom() + offset;
				textTop = offset + rect.bottom();
			} else if (position == 2) {
				textTop = rect.y - offset;
				labelTop = textTop - axis.labelHeight;
			} else if (position == 3) {
				if (labelsAbove) {
					textTop = axisY - offset;
					labelTop = textTop - axis.labelHeight;
				} else {
					textTop = axisY + offset;
					labelTop = textTop;
				}
			} else {
				textTop = 0.0F;
				labelTop = 0.0F;
			}
			LabelSettings settings = axis.labelSettings;
			ArrayList[] groupLists;
			boolean grouped;
			ArrayList entries;
			if (axis.side == 0) {
				LayoutNodeList widgets = model.widgets;
				entries = widgets.barriers;
				groupLists = widgets.primaryGroups;
				grouped = widgets.primaryGrouped;
			} else {
				LayoutNodeList widgets = model.widgets;
				entries = widgets.helpers;
				groupLists = widgets.secondaryGroups;
				grouped = widgets.secondaryGrouped;
			}
			boolean useEntries = settings.grouped && entries.size() > 0;
			boolean useGroups = (groupLists != null && groupLists.length > 0 && entries.size() > 0) || useEntries;
			int maxDate = (int) axis.maxValue;
			int fromDate = (int) axis.minValue;
			int unit = axis.unit;
			int steps;
			if (!model.plotOptions.shiftHalfStep && !model.centerCategories) {
				steps = dateDifference(unit, maxDate, fromDate, axis.model.reversed);
				// Equal minimum and maximum dates give zero steps. Forcing 1 keeps stepWidth
				// finite instead of infinite.
				if (steps == 0) {
					steps = 1;
				}
			} else {
				// When categories are centred or shifted by half a step, one extra slot is
				// reserved so the half-step shift still fits inside the rect.
				steps = dateDifference(unit, maxDate, fromDate, axis.model.reversed) + 1;
			}
			int width = rect.width;
			// Pixel width of one date unit. For example, a 300 px axis spanning 6 units gives 50
			// px per unit, so a date 2 units after the minimum sits 100 px in.
			double stepWidth = (double) width / steps;
			// tickX accumulates across iterations rather than being recomputed. The values must
			// therefore come in axis order, each adding one major step from its own date.
			float tickX = axis.reversed ? rect.x + width : rect.x;
			Size labelSize = new Size(axis.labelWidth, axis.labelHeight);
			for (int index = 0; index < values.size(); index++) {
				int date = AxisUtils.intValueAt(axis.values, index);
				float labelOffset = (float) (dateDifference(unit, date, fromDate, axis.model.reversed) * stepWidth);
				// The width of one major step is measured from this particular date. Ticks then
				// follow the calendar length of each step, which need not be constant for calendar
				// units.
				float tickStep = (float) (dateDifference(unit,
						shiftDate(axis.unit, axis.majorUnit, (int) axis.majorStep, date, axis.model.reversed), date,
						axis.model.reversed) * stepWidth);
				if (axis.betweenTicks || model.centerCategories) {
					labelOffset += (float) (stepWidth / 2.0);
				}
				float labelX;
				if (axis.reversed) {
					labelX = rect.x + rect.width - labelOffset;
					tickX -= tickStep;
				} else {
					labelX = rect.x + labelOffset;
					tickX += tickStep;
				}
				// labelInterval is used as a modulus, so it must be nonzero or this throws
				// ArithmeticException.
				if (axis.labelPosition != 0 && index % axis.labelInterval == 0) {
					Color2 defaultColor = settings.color;
					Color2 color;
					String text;
					// Leaving this block through break keeps the text and colour from the default
					// format when no entry's date key matches this value.
					findLabel: {
						if (useGroups && grouped) {
							text = formatLabel(axis, axis.values.get(index));
							color = LabelFormatter.colorFor(axis.values.get(index), settings.format, defaultColor);
							Iterator iterator = entries.iterator();
							SeriesEntry entry;
							Object value;
							do {
								if (!iterator.hasNext()) {
									break findLabel;
								}
								entry = (SeriesEntry) iterator.next();
								value = entry.value;
							} while (ValueConverter.toDateKey(value, model.reversed) != Values.toInt(axis.values.get(index)));
							String format = entry.label;
							text = LabelFormatter.formatGrouped(axis.model.labelContext, axis.values.get(index), format,
									model.reversed);
							color = LabelFormatter.colorFor(axis.values.get(index), format, color);
						} else {
							text = formatLabel(axis, axis.values.get(index));
							color = LabelFormatter.colorFor(axis.values.get(index), settings.format, defaultColor);
						}
					}
					float defaultHeight = axis.labelHeight;
					float textHeight = TextRenderer.measureText(canvas, text, settings.getAngle(), settings.getFont(),
							labelSize, 1, 1).height;
					// The negated comparison also replaces a NaN height. Measured heights never
					// exceed labelHeight.
					if (!(textHeight < axis.labelHeight)) {
						textHeight = defaultHeight;
					}
					float slotWidth = axis.labelWidth;
					float slotLeft = labelX - slotWidth / 2.0F;
					if (settings.getAngle() != 0 && settings.getAngle() != 90 && settings.getAngle() != -90) {
						drawAngledLabel(canvas, text, new Point2(labelX, textTop), new Size(axis.labelWidth, textHeight),
								settings.getAngle(), settings.getFont(), color, axis.rotationAnchor);
					} else {
						int left = Math.round(slotLeft);
						int top = Math.round(labelTop);
						int boxWidth = Math.round(slotWidth);
						int boxHeight = Math.round(textHeight);
						drawAlignedText(canvas, new Rect2(left, top, boxWidth, boxHeight), text, settings.getAngle(),
								settings.getFont(), color, 1, 1);
					}
				}
				if (index == 0) {
					drawAxisEndTicks(canvas, axis, labelsAbove, !axis.reversed ? rect.x : rect.right(), axisY);
				}
				if (index % axis.tickInterval == 0) {
					int left = rect.x;
					// A 0.01 px tolerance keeps ticks at the rect edges that accumulated float
					// error pushed just outside.
					if (tickX + 0.01F >= left && tickX - 0.01F <= left + rect.width) {
						drawAxisEndTicks(canvas, axis, labelsAbove, tickX, axisY);
					}
				}
			}
			// minor ticks between the major date steps
			float minorX = axis.reversed ? rect.x + rect.width : rect.x;
			int nextMajor = shiftDate(axis.unit, axis.majorUnit, (int) axis.majorStep, fromDate, axis.model.reversed);
			// This loop ends only when minorX leaves the rect. Each shiftDate call must therefore
			// move the date forward, or the loop never exits.
			while (true) {
				int nextMinor = shiftDate(axis.unit, axis.minorUnit, (int) axis.minorStep, fromDate, axis.model.reversed);
				boolean drawMinor;
				// A minor step landing exactly on a major date is not drawn because the major tick
				// already marks it. The next major date is then taken.
				if (nextMinor == nextMajor) {
					nextMajor = shiftDate(axis.unit, axis.majorUnit, (int) axis.majorStep, nextMajor, axis.model.reversed);
					drawMinor = false;
				} else {
					drawMinor = true;
				}
				if (nextMinor >= nextMajor) {
					nextMajor = shiftDate(axis.unit, axis.majorUnit, (int) axis.majorStep, nextMajor, axis.model.reversed);
				}
				float minorStepWidth = (float) (dateDifference(unit, nextMinor, fromDate, axis.model.reversed) * stepWidth);
				if (axis.reversed) {
					minorX -= minorStepWidth;
				} else {
					minorX += minorStepWidth;
				}
				if (drawMinor) {
					int left = rect.x;
					if (minorX >= left && minorX <= left + rect.width) {
						drawVerticalTicks(canvas, axis, labelsAbove, minorX, axisY);
					}
				}
				int left = rect.x;
				if (!(minorX >= left) || !(minorX <= left + rect.width)) {
					// The date axis returns from here, so it never reaches the category drawing
					// below.
					return;
				}
				fromDate = nextMinor;
			}
		}
		DrawUtils.drawLine(canvas, rect.x, axisY, rect.right(), axisY, axis.pen);
		float margin = axis.labelSettings.margin;
		// The label offset includes the tick length whenever labels are shown, so labels clear the
		// ticks.
		float offset = axis.labelPosition != 0 ? margin + (axis.labelGap + axis.tickLength) : margin;
		int position = axis.labelPosition;
		int groupAlign;
		float textTop;
		float labelTop;
		if (position != 1) {
			if (position == 2) {
				textTop = rect.y - offset;
				labelTop = textTop - axis.labelHeight;
				groupAlign = 0;
			} else if (position != 3) {
				labelTop = 0.0F;
				textTop = 0.0F;
				groupAlign = 9;
			} else if (!labelsAbove) {
				labelTop = axisY + offset;
				textTop = labelTop;
				groupAlign = 9;
			} else {
				textTop = axisY - offset;
				labelTop = textTop - axis.labelHeight;
				groupAlign = 0;
			}
		} else {
			labelTop = rect.bottom() + offset;
			textTop = rect.bottom() + offset;
			groupAlign = 9;
		}
		ChartModel model = axis.model;
		LayoutNodeList widgets = model.widgets;
		LabelSettings settings = axis.labelSettings;
		ArrayList entries;
		ArrayList[] groupLists;
		if (axis.side == 0) {
			entries = widgets.barriers;
			groupLists = widgets.primaryGroups;
		} else {
			entries = widgets.helpers;
			groupLists = widgets.secondaryGroups;
		}
		boolean useEntries = settings.grouped && entries.size() > 0;
		boolean useGroups = (groupLists != null && groupLists.length > 0 && entries.size() > 0) || useEntries;
		// countFromMax overrides the caller's tickCount with the axis maximum.
		if (axis.countFromMax) {
			tickCount = (int) axis.maxValue;
		}
		int steps;
		// With labels on ticks, n categories span n-1 gaps, and with labels between ticks they
		// fill n slots. For example, 5 categories over 400 px give 100 px gaps or 80 px slots.
		if (!axis.betweenTicks && !model.centerCategories) {
			steps = tickCount - 1;
			if (steps == 0) {
				steps = 1;
			}
		} else {
			steps = tickCount;
		}
		double stepWidth = (double) rect.width / steps;
		Size labelSize = new Size(axis.slotLabelWidth, axis.labelHeight);
		int index = 0;
		float lastMajorX = -1.0F;
		float lastMinorX = -1.0F;
		while (index < tickCount) {
			int next = index + 1;
			// tickOffset is the far edge of slot index. For example, with stepWidth 80 and index 0
			// the tick sits at 80. slotCenter then works out to index*stepWidth for labels on
			// ticks and (index+0.5)*stepWidth between ticks, while centerX is always
			// (index+0.5)*stepWidth.
			double tickOffset = next * stepWidth;
			double labelOffset;
			if (!axis.betweenTicks && !axis.model.centerCategories) {
				labelOffset = tickOffset - stepWidth / 2.0;
			} else {
				labelOffset = tickOffset;
			}
			double centerX;
			float slotX;
			float tickX;
			if (!axis.reversed) {
				double origin = rect.x;
				double tickPos = tickOffset + origin;
				tickX = (float) tickPos;
				slotX = (float) (origin + labelOffset - stepWidth);
				centerX = tickPos - stepWidth / 2.0;
			} else {
				double origin = rect.x + rect.width;
				double tickPos = origin - tickOffset;
				tickX = (float) tickPos;
				slotX = (float) (origin - labelOffset);
				centerX = stepWidth / 2.0 + tickPos;
			}
			float labelCenter = (float) centerX;
			float nextTextTop;
			// index must also be below values.size(), because tickCount can exceed the number of
			// values.
			if (axis.labelPosition != 0 && index % axis.labelInterval == 0 && index < axis.values.size()) {
				Color2 defaultColor = settings.color;
				Color2 color;
				String text;
				if (!useGroups) {
					text = formatLabel(axis, axis.values.get(index));
					color = LabelFormatter.colorFor(axis.values.get(index), settings.format, defaultColor);
				} else {
					String format;
					// An index without a matching series entry is formatted with an empty format
					// string.
					if (index < entries.size()) {
						format = ((SeriesEntry) entries.get(index)).label;
					} else {
						format = "";
					}
					if (index < entries.size()) {
						boolean visible = ((SeriesEntry) entries.get(index)).visible;
					}
					text = LabelFormatter.formatGrouped(axis.model.labelContext, axis.values.get(index), format,
							model.reversed);
					color = LabelFormatter.colorFor(axis.values.get(index), format, defaultColor);
				}
				float defaultHeight = axis.labelHeight;
				float textHeight = TextRenderer.measureText(canvas, text, settings.getAngle(), settings.getFont(),
						labelSize, 1, 1).height;
				if (!(textHeight < axis.labelHeight)) {
					textHeight = defaultHeight;
				}
				double slotCenter = stepWidth / 2.0 + slotX;
				float slotWidth = axis.slotLabelWidth;
				float slotLeft = (float) (slotCenter - slotWidth / 2.0F);
				if (settings.getAngle() != 0 && settings.getAngle() != 90 && settings.getAngle() != -90) {
					// The angle value 255 selects stacked text instead of rotation.
					if (settings.getAngle() == 255) {
						TextRenderer.drawStackedText(canvas, text, settings.getFont(), color, labelCenter, labelTop,
								axis.slotLabelWidth, axis.labelHeight, settings.stackMode);
						nextTextTop = textTop;
					} else {
						nextTextTop = textTop;
						drawAngledLabel(canvas, text, new Point2(labelCenter, nextTextTop),
								new Size(axis.slotLabelWidth, textHeight), settings.getAngle(), settings.getFont(), color,
								axis.rotationAnchor);
					}
				} else {
					nextTextTop = textTop;
					if (settings.getAngle() != 90 && settings.getAngle() != -90) {
						int left = Math.round(slotLeft);
						int top = Math.round(labelTop);
						int boxWidth = Math.round(slotWidth);
						int boxHeight = Math.round(textHeight);
						drawAlignedText(canvas, new Rect2(left, top, boxWidth, boxHeight), text, settings.getAngle(),
								settings.getFont(), color, 1, 1);
					} else {
						Dimensions measured = TextRenderer.measureText(canvas, text, settings.getAngle(),
								settings.getFont(), new Size(slotWidth, textHeight), 1, 1);
						Size rotated = ChartUtils.measureRotated(canvas, text, settings.getFont(),
								new Size(textHeight, slotWidth));
						// In render mode 2 a zero-sized rotated measurement is replaced by the
						// measured height and the font height.
						if (model.renderOptions.mode == 2 && (rotated.width == 0.0F || rotated.height == 0.0F)) {
							rotated = new Size(measured.height, settings.getFont().getHeight());
						}
						float measuredWidth = measured.width;
						float measuredLeft = (float) (slotCenter - measuredWidth / 2.0F);
						int measuredHeight = measured.height;
						float boxHeight = measuredHeight;
						float measuredTop;
						if (axis.labelPosition == 2) {
							float height = measuredHeight;
							measuredTop = AxisUtils.alignAbove(height, rotated.width, 2.0F, nextTextTop - height);
						} else {
							measuredTop = AxisUtils.alignBelow(measuredHeight, rotated.width, 2.0F, labelTop);
						}
						int left = Math.round(measuredLeft);
						int top = Math.round(measuredTop);
						int boxWidth = Math.round(measuredWidth);
						int roundedHeight = Math.round(boxHeight);
						drawAlignedText(canvas, new Rect2(left, top, boxWidth, roundedHeight), text, settings.getAngle(),
								settings.getFont(), color, 1, 1);
					}
				}
			} else {
				nextTextTop = textTop;
			}
			if (index == 0) {
				float edgeX = !axis.reversed ? rect.x : rect.right();
				int left = rect.x;
				if (edgeX >= left && edgeX <= left + rect.width) {
					drawAxisEndTicks(canvas, axis, labelsAbove, edgeX, axisY);
				}
				float minorX;
				if (!axis.reversed) {
					minorX = edgeX - (float) (axis.tickInterval * stepWidth / 2.0);
				} else {
					minorX = edgeX + (float) (axis.tickInterval * stepWidth / 2.0);
				}
				int minorLeft = rect.x;
				if (minorX > minorLeft && minorX < minorLeft + rect.width) {
					drawVerticalTicks(canvas, axis, labelsAbove, minorX, axisY);
				}
			}
			// Major ticks go at the end of every tickInterval-th slot. tickInterval must be
			// nonzero.
			if (next % axis.tickInterval == 0) {
				// skip ticks that would overlap the previously drawn one
				int left = rect.x;
				// A tick within half a pen width of the last drawn one is skipped. The initial -1
				// lets the first tick through.
				if (tickX >= left && tickX <= left + rect.width
						&& Math.abs(lastMajorX - tickX) > (float) axis.pen.stroke.width / 2.0F) {
					drawAxisEndTicks(canvas, axis, labelsAbove, tickX, axisY);
					lastMajorX = tickX;
				}
				// The minor tick sits halfway back across the tickInterval span that ends at this
				// major tick.
				float minorX;
				if (!axis.reversed) {
					minorX = tickX - (float) (axis.tickInterval * stepWidth / 2.0);
				} else {
					minorX = tickX + (float) (axis.tickInterval * stepWidth / 2.0);
				}
				int minorLeft = rect.x;
				if (minorX > minorLeft && minorX < minorLeft + rect.width
						&& Math.abs(lastMinorX - minorX) > (float) axis.pen.stroke.width / 2.0F) {
					drawVerticalTicks(canvas, axis, labelsAbove, minorX, axisY);
					lastMinorX = minorX;
				}
			}
			index = next;
			textTop = nextTextTop;
		}
		if (groupLists != null && groupLists.length > 0 && entries.size() > 0 && axis.labelPosition != 0) {
			// One offset per group level plus one. For example, 2 levels with offset 6 give 18 px.
			float groupsHeight = (groupLists.length + 1) * offset;
			// Only the first entry of the first group is measured, so groupLists[0] must be
			// non-empty.
			SeriesEntry first = (SeriesEntry) groupLists[0].get(0);
			String text = LabelFormatter.formatGrouped(axis.model.labelContext, first.value, first.label, model.reversed);
			Dimensions measured = TextRenderer.measureText(axis.model.canvas, text, 0, settings.getFont(),
					new Size(rect.getSize().width, rect.getSize().height), 1, 1);
			int groupPosition = axis.labelPosition;
			boolean flip;
			if (groupPosition == 1) {
				labelTop = rect.bottom() + groupsHeight + axis.labelLineHeight;
				// axisY is reassigned here because it is passed on as the reference line for the
				// group labels.
				axisY = rect.bottom();
				flip = false;
			} else if (groupPosition == 2) {
				axisY = rect.y;
				labelTop = axisY - groupsHeight - axis.labelLineHeight;
				flip = true;
			} else if (groupPosition == 3) {
				if (labelsAbove) {
					labelTop = axisY - groupsHeight - axis.labelLineHeight + measured.height;
					flip = true;
				} else {
					labelTop = groupsHeight + axisY + axis.labelLineHeight - measured.height;
					flip = false;
				}
			} else {
				flip = true;
				axisY = 0.0F;
			}
			drawVerticalLabelGroups(canvas, groupLists, !axis.reversed ? rect.x : rect.right(), labelTop, offset, flip,
					axis, stepWidth, settings, groupAlign, axisY, rect, groupFlag);
		}
	}

	public static void drawVerticalAxis(Canvas2 canvas, ItemElement axis, boolean labelsRight, float axisX, Rect2 rect,
			SeriesData data) {
		if (ChartUtils.isEmpty(rect)) {
			return;
		}
		ChartModel model = axis.model;
		int count = data.count;
		LabelSettings settings = axis.labelSettings;
		GroupInfo group = data.groups.groupAt(0);
		String format = group != null ? group.format : "";
		boolean useGroupFormat = settings.grouped && group != null;
		DrawUtils.drawLine(canvas, axisX, rect.y, axisX, rect.bottom(), axis.pen);
		ExponentLabel exponentLabel = axis.exponentLabel;
		int gap = axis.labelGap * 2;
		float indent = axis.labelIndent() + gap;
		float halfLine = axis.labelLineHeight / 2.0F;
		int position = axis.labelPosition;
		float labelX;
		int align;
		Rect2 bounds;
		if (position != 1) {
			if (position == 2) {
				labelX = rect.right() + indent;
				// On the right, the exponent label starts just after the label column. On the
				// left, it is placed left of the label column by its own width.
				exponentLabel.view.bounds.x = (int) (axis.labelWidth + labelX);
				align = 7;
			} else if (position != 3) {
				labelX = 0.0F;
				align = 8;
			} else if (!labelsRight) {
				labelX = axisX - axis.labelWidth;
				bounds = exponentLabel.view.bounds;
				bounds.x = (int) labelX - bounds.width;
				align = 8;
			} else {
				labelX = axisX + indent;
				exponentLabel.view.bounds.x = (int) (axis.labelWidth + labelX);
				align = 7;
			}
		} else {
			labelX = rect.x - axis.labelWidth;
			bounds = exponentLabel.view.bounds;
			bounds.x = (int) labelX - bounds.width;
			align = 8;
		}
		exponentLabel.view.bounds.y = rect.y;
		ArrayList values = axis.values;
		double displayMax = axis.getDisplayMax();
		double displayMin = axis.getDisplayMin();
		double tolerance = axis.getTolerance();
		axis.refreshRange();
		if (!axis.reversed) {
			int previous;
			// For a non-reversed axis the values are walked from last to first.
			for (int index = values.size() - 1; index >= 0; index = previous) {
				double value = Values.toDouble(values.get(index));
				double shown;
				if (axis.logarithmic) {
					shown = ChartUtils.exp10(value);
				} else {
					shown = value;
				}
				previous = index - 1;
				// skip values that overlap a neighbouring label
				if (previous > 0) {
					double overlap = AxisUtils.overlap(values, previous, value, tolerance, tolerance);
					if (overlap > 1e-10) {
						continue;
					}
				} else {
					index++;
					if (index < values.size() && AxisUtils.overlap(values, index, value, tolerance, tolerance) > 1e-10) {
						continue;
					}
				}
				int top = rect.y;
				// displayMax maps to the top. For example, with range 0–100, height 200 and top
				// 10, the value 25 lands at y 160.
				float tickY = (float) ((displayMax - value) / (displayMax - displayMin) * rect.height + top);
				if (axis.labelPosition != 0) {
					// Once percent applies, format stays "0%" for every later value in the loop.
					if (axis.percent) {
						shown /= 100.0;
						format = "0%";
					}
					if (!axis.logarithmic) {
						// Linear labels are rescaled by the exponent shown separately in the
						// exponent label.
						shown *= Math.pow(10.0, axis.exponentLabel.getExponent());
					}
					Color2 defaultColor = settings.color;
					Color2 color;
					String text;
					if (useGroupFormat) {
						text = LabelFormatter.formatGrouped(axis.model.labelContext, shown, format, model.reversed);
						color = LabelFormatter.colorFor(shown, format, defaultColor);
					} else {
						text = formatLabel(axis, shown);
						color = LabelFormatter.colorFor(shown, settings.format, defaultColor);
					}
					float labelY = tickY - halfLine;
					float labelWidth = axis.labelWidth - indent;
					float labelHeight = axis.labelLineHeight;
					int left = Math.round(labelX);
					int labelTop = Math.round(labelY);
					int boxWidth = Math.round(labelWidth);
					int boxHeight = Math.round(labelHeight);
					drawRotatedText(canvas, new Rect2(left, labelTop, boxWidth, boxHeight), text, settings.getAngle(),
							settings.getFont(), color, align, 1, RenderParams.defaults());
				}
				drawTickMark(canvas, axis, labelsRight, axisX, tickY);
			}
		} else {
			for (int index = 0; index < values.size(); index++) {
				double value = Values.toDouble(values.get(index));
				double shown;
				if (axis.logarithmic) {
					shown = ChartUtils.exp10(value);
				} else {
					shown = value;
				}
				int previous = index - 1;
				if (previous > 0) {
					if (AxisUtils.overlap(values, previous, value, tolerance, tolerance) > 1e-10) {
						continue;
					}
				} else {
					int following = index + 1;
					if (following < values.size()
							&& AxisUtils.overlap(values, following, value, tolerance, tolerance) > 1e-10) {
						continue;
					}
				}
				int top = rect.y;
				double min = axis.minValue;
				// The reversed branch maps minValue to the top and uses minValue/maxValue instead
				// of the display range.
				float tickY = (float) ((value - min) / (axis.maxValue - min) * rect.height + top);
				if (axis.labelPosition != 0) {
					if (axis.percent) {
						shown /= 100.0;
						format = "0%";
					}
					if (!axis.logarithmic) {
						shown *= Math.pow(10.0, axis.exponentLabel.getExponent());
					}
					Color2 defaultColor = settings.color;
					Color2 color;
					String text;
					if (useGroupFormat) {
						text = LabelFormatter.formatGrouped(axis.model.labelContext, shown, format, model.reversed);
						color = LabelFormatter.colorFor(shown, format, defaultColor);
					} else {
						text = formatLabel(axis, shown);
						color = LabelFormatter.colorFor(shown, settings.format, defaultColor);
					}
					float labelY = tickY - halfLine;
					float labelWidth = axis.labelWidth - indent;
					float labelHeight = axis.labelLineHeight;
					int left = Math.round(labelX);
					int labelTop = Math.round(labelY);
					int boxWidth = Math.round(labelWidth);
					int boxHeight = Math.round(labelHeight);
					drawRotatedText(canvas, new Rect2(left, labelTop, boxWidth, boxHeight), text, settings.getAngle(),
							settings.getFont(), color, align, 1, RenderParams.defaults());
				}
				drawTickMark(canvas, axis, labelsRight, axisX, tickY);
			}
		}
		float top = rect.y;
		float bottom = rect.bottom();
		if (axis.tickPosition != 2) {
			// minor ticks on the side(s) chosen by the tick position
			ItemElement partner = selectAxis(axis);
			int tickPosition = axis.tickPosition;
			boolean ticksBefore;
			boolean ticksAfter;
			// Tick position 0 draws ticks on both sides. Positions 1 and 3 choose opposite single
			// sides from labelsRight, and each choice swaps when the partner axis is mirrored. Any
			// other value draws no minor ticks.
			if (tickPosition != 0) {
				if (tickPosition != 1) {
					if (tickPosition != 3) {
						ticksBefore = false;
						ticksAfter = false;
					} else {
						if (labelsRight) {
							ticksBefore = false;
							ticksAfter = true;
						} else {
							ticksBefore = true;
							ticksAfter = false;
						}
						if (partner.mirrored) {
							if (labelsRight) {
								ticksAfter = false;
								ticksBefore = true;
							} else {
								ticksBefore = false;
								ticksAfter = true;
							}
						}
					}
				} else {
					if (labelsRight) {
						ticksBefore = true;
						ticksAfter = false;
					} else {
						ticksBefore = false;
						ticksAfter = true;
					}
					if (partner.mirrored) {
						if (!labelsRight) {
							ticksAfter = false;
							ticksBefore = true;
						} else {
							ticksBefore = false;
							ticksAfter = true;
						}
					}
				}
			} else {
				ticksAfter = true;
				ticksBefore = true;
			}
			// Minor step in pixels. For example, a minorStep of 5 over range 0–100 and 200 px
			// gives 10 px. It is negated for non-reversed axes so ticks climb from the bottom.
			float step = (float) (axis.minorStep / (axis.maxValue - axis.minValue) * (bottom - top));
			float tickY;
			if (!axis.reversed) {
				step = -step;
				tickY = bottom;
			} else {
				tickY = top;
			}
			// At least one tick is drawn at the start edge. The step must be nonzero or the loop
			// never ends.
			do {
				if (ticksAfter) {
					DrawUtils.drawLine(canvas, axisX, tickY, axisX + axis.tickLength, tickY, axis.pen);
				}
				if (ticksBefore) {
					DrawUtils.drawLine(canvas, axisX - axis.tickLength, tickY, axisX, tickY, axis.pen);
				}
				tickY += step;
			} while (top <= tickY && tickY <= bottom);
		}
		ExponentLabelView view = exponentLabel.view;
		view.areaWidth = rect.width;
		view.areaHeight = rect.height;
		// The exponent label is registered only after its view has received the plot area size.
		ChartRegistry.addExponentLabel(axis.model, exponentLabel);
	}

	/**
	 * Draws text rotated about anchor. save/restore keeps the translate and rotate calls from
	 * leaking into later drawing.
	 */
	public static void drawAngledLabel(Canvas2 canvas, String text, Point2 anchor, Size maxSize, int angle, Font2 font,
			Color2 color, int anchorMode) {
		canvas.save();
		SolidBrush brush = new SolidBrush(color);
		RenderParams params = new RenderParams(RenderParams.defaults());
		params.verticalAlign = 3;
		RenderParams measureParams = new RenderParams(RenderParams.defaults());
		Size textSize = canvas.textEngine.measureString(text, font, anchor, measureParams);
		double radians = Math.abs(angle) / 180.0 * 3.141592653589793;
		double projectedWidth = textSize.width * Math.cos(radians);
		// shrink the text box so the rotated label fits the available width
		float width;
		// The rotated box needs h·sin + w·cos of width. If that exceeds maxSize.width, the text
		// width shrinks to fit. For example, with w 100, h 20, 30° and a limit of 80, the need is
		// 96.6, so the width becomes (80-10)/0.866 ≈ 80.8.
		if ((float) (textSize.height * Math.sin(radians) + projectedWidth) <= maxSize.width) {
			width = textSize.width;
		} else {
			width = (float) ((maxSize.width - textSize.height * Math.sin(radians)) / Math.cos(radians));
		}
		// The shifts are 40% of the text height projected onto each axis. They offset the box so
		// the text lines up with the anchor after rotation.
		float shiftX = (float) (textSize.height * 0.8 * Math.sin(radians)) / 2.0F;
		float shiftY = (float) (textSize.height * 0.8 * Math.cos(radians)) / 2.0F;
		float pad = textSize.height * 0.1F;
		canvas.translate(anchor.x, anchor.y);
		// The canvas turns by the negated angle, so positive angles rotate the other way on
		// screen.
		canvas.rotate(-angle);
		Bounds2 box;
		if (anchorMode == 0) {
			if (angle > 0) {
				box = new Bounds2(-width, 0.0F, width, textSize.height);
				params.horizontalAlign = 2;
				canvas.translate(-pad, shiftY);
			} else {
				box = new Bounds2(0.0F, 0.0F, width, textSize.height);
				params.horizontalAlign = 0;
				canvas.translate(pad, shiftY);
			}
			// The box is centred vertically on the rotated baseline.
			box.y = box.y - textSize.height / 2.0F;
		} else if (anchorMode != 3) {
			if (anchorMode == 1) {
				box = new Bounds2(-width, -textSize.height / 2.0F, width, textSize.height);
				params.horizontalAlign = 2;
				canvas.translate(-shiftX, 0.0F);
			} else {
				box = new Bounds2(0.0F, -textSize.height / 2.0F, width, textSize.height);
				params.horizontalAlign = 0;
				canvas.translate(shiftX, 0.0F);
			}
		} else {
			if (angle < 0) {
				box = new Bounds2(-width, 0.0F, width, textSize.height);
				params.horizontalAlign = 2;
				canvas.translate(-pad, -shiftY);
			} else {
				box = new Bounds2(0.0F, 0.0F, width, textSize.height);
				params.horizontalAlign = 0;
				canvas.translate(pad, -shiftY);
			}
			box.y = box.y - textSize.height / 2.0F;
		}
		// Three extra pixels of height keep the text from clipping at the bottom of the box.
		box.height += 3.0F;
		canvas.drawString(text, font, brush, box, params);
		canvas.restore();
	}
}
