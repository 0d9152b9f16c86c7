package unnamed;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Static drawing helpers for axis lines, value labels and tick marks.
 */
public final class AxisPainter {

  /**
   * Draws a straight axis along y = value inside rect, then labels and ticks for each entry of
   * builder.labels. Entries are walked from the last when reversed.
   */
  public static void drawAxisValues(AbstractGraphics canvas, AxisConfig2 builder, boolean orientation, float value, Rect2 rect, UiElement holder) {
    // An empty rect draws nothing, not even the axis line.
    if (MathUtil.isEmpty(rect)) {
      return;
    }

    DrawObject drawObject = builder.drawObject;
    CanvasUtil.drawLine(canvas, rect.x, value, rect.getRight(), value, builder.paint);

    LayoutState layoutState = builder.layoutState;
    float gap = builder.labelStyle.gap;

    float labelUpper;

    // Alignment 1 puts labels below the rect and 2 puts them above it. Alignment 3 puts them below
    // the value line, or above it when orientation is true. Any other value leaves labelUpper at
    // 0.
    switch (builder.alignment) {
      case 1: {
        labelUpper = rect.getBottom() + gap;
        layoutState.labelBox.rect.y = (int) (labelUpper + builder.boxHeight);
        break;
      }

      case 2: {
        labelUpper = rect.y - gap - builder.boxHeight;
        layoutState.labelBox.rect.y = (int) labelUpper - layoutState.labelBox.rect.height;
        break;
      }

      case 3: {
        if (!orientation) {
          labelUpper = value + gap;
          layoutState.labelBox.rect.y = (int) (labelUpper + builder.boxHeight);
        } else {
          labelUpper = value - gap - builder.boxHeight;
          layoutState.labelBox.rect.y = (int) labelUpper - layoutState.labelBox.rect.height;
        }

        break;
      }

      default: {
        labelUpper = 0.0F;
        break;
      }
    }

    // The layout label box is right-aligned with the rect.
    layoutState.labelBox.rect.x = rect.getRight() - layoutState.labelBox.rect.width;

    LabelStyle style = builder.labelStyle;
    Link primary = holder.links.get(0);
    // With no first link, the axis label is empty and linked styling is off.
    String axisLabel = primary != null ? primary.label : "";
    boolean styleFlag = style.linked && primary != null;

    ArrayList<Object> values = builder.labels;

    double maxValue;
    double minValue;
    double stepVal;

    // On a log scale the bounds and the step are compared in log space, and the spacing test below
    // compares against the logged step.
    if (builder.logScale) {
      maxValue = MathUtil.logOf(builder.upperBound);
      minValue = MathUtil.logOf(builder.lowerBound);
      stepVal = MathUtil.logOf(builder.stepValue);
    } else {
      maxValue = builder.upperBound;
      minValue = builder.lowerBound;
      stepVal = builder.stepValue;
    }

    if (!builder.reversed) {
      for (int i = 0; i < values.size(); i++) {
        double current = ByteUtil2.toDouble(values.get(i));
        double labelValue;

        if (builder.logScale) {
          labelValue = MathUtil.logOfValue(current);
        } else {
          labelValue = current;
        }

        boolean shouldDrawLabel = true;

        // Only i of 2 or more is checked against entry i - 1. Entries 0 and 1 are checked against
        // the next entry instead. The helper's result must equal stepVal exactly, since this is a
        // double comparison. Otherwise both the label and its tick are skipped.
        if (i - 1 > 0) {
          if (MathStringHelpers.computeAbsListValue(values, i - 1, current) != stepVal)
            shouldDrawLabel = false;
        } else if (i + 1 < values.size() && MathStringHelpers.computeAbsListValue(values, i + 1, current) != stepVal) {
          shouldDrawLabel = false;
        }

        if (shouldDrawLabel) {
          // This is a linear map from the value range onto the rect width. For example, min 0, max
          // 100, width 200, x 10 and value 25 give 10 + 25 / 100 * 200 = 60. Upper and lower
          // bounds must differ, or the position is not finite.
          float xPosition = (float) ((current - minValue) / (maxValue - minValue) * rect.width + rect.x);

          if (builder.alignment != 0) {
            Color2 labelColor = style.color;
            double adjustedValue = labelValue;

            if (!builder.logScale) {
              // Linear labels are scaled by 10 to the layout precision before formatting. For
              // example, precision 2 turns 1.5 into 150. Log-scale labels are passed through as
              // the log value.
              adjustedValue = labelValue * Math.pow(10, layoutState.getPrecision());
            }

            String labelText;
            Color2 finalColor;

            if (styleFlag) {
              labelText = LabelFactory.formatText(drawObject.style, adjustedValue, axisLabel, drawObject.selected);
              finalColor = LabelFactory.formatColor(adjustedValue, axisLabel, labelColor);
            } else {
              labelText = formatLabel(builder, adjustedValue);
              finalColor = LabelFactory.formatColor(adjustedValue, style.pattern, labelColor);
            }

            float textWidth = builder.boxWidth;
            float textHeight = builder.boxHeight;

            // The box is centred horizontally on the value position, with its top at labelUpper.
            // For example, boxWidth 40 at x 60 gives left 40.
            Rect2 labelBox = new Rect2(
                    Math.round(xPosition - textWidth / 2),
                    Math.round(labelUpper),
                    Math.round(textWidth),
                    Math.round(textHeight)
            );

            drawAxisLabels(
                    canvas, labelBox, labelText,
                    style.getFontSize(), style.getFont(),
                    finalColor, 1, 1
            );
          }

          // The tick is drawn for every kept value, even when alignment 0 suppresses the label.
          drawAxisEndTicks(canvas, builder, orientation, xPosition, value);
        }
      }
    } else {
      for (int i = values.size() - 1; i >= 0; i--) {
        double current = ByteUtil2.toDouble(values.get(i));
        double labelValue;

        if (builder.logScale) {
          labelValue = MathUtil.logOfValue(current);
        } else {
          labelValue = current;
        }

        boolean shouldDrawLabel = true;

        if (i - 1 > 0) {
          if (MathStringHelpers.computeAbsListValue(values, i - 1, current) != stepVal)
            shouldDrawLabel = false;
        } else if (i + 1 < values.size() && MathStringHelpers.computeAbsListValue(values, i + 1, current) != stepVal) {
          shouldDrawLabel = false;
        }

        if (shouldDrawLabel) {
          // This is the same map flipped, so the upper bound lands at rect.x and the lower bound
          // at the right edge.
          float xPosition = (float) ((maxValue - current) / (maxValue - minValue) * rect.width + rect.x);

          if (builder.alignment != 0) {
            Color2 labelColor = style.color;
            double adjustedValue = labelValue;

            if (!builder.logScale) {
              adjustedValue = labelValue * Math.pow(10, layoutState.getPrecision());
            }

            String labelText;
            Color2 finalColor;

            if (styleFlag) {
              labelText = LabelFactory.formatText(drawObject.style, adjustedValue, axisLabel, drawObject.selected);
              finalColor = LabelFactory.formatColor(adjustedValue, axisLabel, labelColor);
            } else {
              labelText = formatLabel(builder, adjustedValue);
              finalColor = LabelFactory.formatColor(adjustedValue, style.pattern, labelColor);
            }

            float textWidth = builder.boxWidth;
            float textHeight = builder.boxHeight;

            Rect2 labelBox = new Rect2(
                    Math.round(xPosition - textWidth / 2),
                    Math.round(labelUpper),
                    Math.round(textWidth),
                    Math.round(textHeight)
            );

            drawAxisLabels(
                    canvas, labelBox, labelText,
                    style.getFontSize(), style.getFont(),
                    finalColor, 1, 1
            );
          }

          drawAxisEndTicks(canvas, builder, orientation, xPosition, value);
        }
      }
    }

    // Grid ticks are drawn after all labels, across the full rect width at the value line.
    drawAxisGridTicks(canvas, builder, orientation, value, rect.x, rect.getRight());

    // This is the final step, and it comes after every read of layoutState above.
    ByteUtils.restoreState(builder.drawObject, layoutState);
  }


  /**
   * Draws a possibly slanted axis between the label points of the draw object. It draws the axis
   * line, then labels per interval, then major and minor ticks.
   */
  public static void drawRadialAxis(AbstractGraphics canvas, AxisConfig2 builder) {
    DrawObject drawObject = builder.drawObject;

    Point3[] points = LabelLayout3.getLabelPoints(drawObject);

    AxisConfig2 horizontal = drawObject.topHandle;
    // Aligned means the anchor equals the lower bound. In that case a negative margin draws no
    // shifted labels.
    boolean aligned = horizontal.lowerBound == horizontal.anchor;
    AxisConfig2 reference = drawObject.topHandle;
    double spread;

    // Spread is the distance from the anchor to the bound the axis starts at, which is the upper
    // bound when reversed.
    if (reference.reversed) {
      spread = reference.upperBound - reference.anchor;
    } else {
      spread = reference.anchor - reference.lowerBound;
    }

    // pixel offset of the anchor value from the axis line
    int unit = (int) (spread / (drawObject.topHandle.upperBound - drawObject.topHandle.lowerBound) * drawObject.transform.scale);

    // The axis line is drawn again, moved up by the anchor offset, whenever that offset is
    // non-zero.
    if (unit != 0) {
      CanvasUtil.drawLine(canvas, points[0].x, points[0].y - unit, points[1].x, points[1].y - unit, builder.paint);
    }

    // The unshifted axis line is drawn only for a non-negative margin.
    if (drawObject.margin >= 0) {
      CanvasUtil.drawLine(canvas, points[0].x, points[0].y, points[1].x, points[1].y, builder.paint);
    }

    // In mode 2 the label anchor points follow the shifted line. This changes points for the rest
    // of the label pass.
    if (builder.mode == 2) {
      points[0].y = points[0].y - unit;
      points[1].y = points[1].y - unit;
    }

    Element element = drawObject.children;
    Iterable<DataPoint> dataPoints = element.points;
    LabelStyle style = builder.labelStyle;

    float gap = style.gap;

    double angle;

    // A vertical axis would divide by zero here, so it is fixed at pi/2. Otherwise angle is in [0,
    // pi/2], because the slope is taken as an absolute value.
    if (points[1].x == points[0].x) {
      angle = Math.PI / 2;
    } else {
      angle = Math.atan(Math.abs((points[0].y - points[1].y) / (points[1].x - points[0].x)));
    }

    boolean isHorizontal = false;

    // Axes at 34 degrees or less, after rounding, count as horizontal. Their labels go above or
    // below the axis, and their ticks are vertical.
    if (MathUtil.round(180 * angle / Math.PI) <= 34) {
      isHorizontal = true;
    }

    // Start is the upper bound and end the lower bound, both truncated to int before
    // dateDifference.
    int start = (int) builder.upperBound;
    int end = (int) builder.lowerBound;
    int volume = builder.count;
    boolean stacked = builder.stacked || drawObject.active;
    int intervals;

    // A stacked layout gets one more interval than dateDifference reports. Otherwise the count is
    // raised to at least 1, so the divisions below never divide by zero.
    if (stacked) {
      intervals = dateDifference(volume, start, end, builder.drawObject.selected) + 1;
    } else {
      intervals = dateDifference(volume, start, end, builder.drawObject.selected);

      if (intervals == 0) {
        intervals = 1;
      }
    }

    float xStep = (float) ((points[1].x - points[0].x) / intervals);
    float yStep = (float) ((points[1].y - points[0].y) / intervals);
    float startX = points[0].x;
    float startY = points[0].y;
    ArrayList<Object> labels = builder.labels;

    for (int i = 0; i < labels.size(); ++i) {
      int index = i;

      if (builder.reversed) {
        index = MathStringHelpers.computeListSizeDiff(labels, -1, i);
      }

      Object label = builder.labels.get(index);
      Color2 labelColor = style.color;
      String text = formatLabel(builder, label);
      Color2 color = LabelFactory.formatColor(label, style.pattern, labelColor);

      // The first data point whose key matches the label's hash supplies the text and colour. With
      // no match, the pattern-based text and colour stay.
      if (style.linked && drawObject.children.hasPoints) {
        Iterator<DataPoint> iterator = dataPoints.iterator();

        while (iterator.hasNext()) {
          DataPoint point = iterator.next();

          if (EqualityUtil.keyOf(point.key, drawObject.selected) == ByteUtil2.hashOf(label)) {
            String original = point.label;
            text = LabelFactory.formatText(
                    builder.drawObject.style,
                    label,
                    original,
                    drawObject.selected
            );
            color = LabelFactory.formatColor(label, original, color);
            break;
          }
        }
      }

      // Mode 3 draws no labels, but the ticks below are still drawn.
      if (builder.mode != 3) {
        Rect3 rect = Rect3.obtain();
        int offset;
        int verticalOffset;

        // With a negative margin, only mode 2 on a non-aligned axis positions the box. Otherwise
        // rect keeps what obtain() returned, and the check below decides whether anything is
        // drawn.
        if (drawObject.margin < 0) {
          if (!aligned && builder.mode == 2) {
            if (points[0].y != points[1].y) {
              if (isHorizontal) {
                rect.x = xStep / 2 + (i * xStep + startX) - builder.boxWidth / 2;
                rect.y = yStep / 2 + (i * yStep + startY) - gap - builder.boxHeight;
                rect.width = builder.boxWidth;
                rect.height = builder.boxHeight;
                offset = 1;
                verticalOffset = 0;
              } else {
                // For a steep axis the box sits beside the axis rather than above or below it. Its
                // horizontal distance is gap / sin(angle) plus (boxHeight / 2) / tan(angle). For
                // example, at 45 degrees with gap 4 and boxHeight 20, that is 5.66 + 10 = 15.66.
                // At 90 degrees it is just gap.
                double fraction = builder.boxHeight / 2 / Math.tan(angle);
                float widthExtension = (float) (gap / Math.sin(angle) + fraction);

                // The step signs pick the side. Offset 8 pairs with a box that ends boxWidth
                // before the computed x, and offset 7 with a box that starts there. The else
                // branch with a non-negative margin uses the opposite yStep signs, so there the
                // labels go to the other side.
                if (xStep > 0 && yStep < 0) {
                  rect.x = MathStringHelpers.computeDivAddSub(
                          xStep,
                          2,
                          i * xStep + startX,
                          widthExtension
                  ) - builder.boxWidth;
                  offset = 8;
                } else if (xStep < 0 && yStep < 0) {
                  rect.x = MathStringHelpers.computeSumDivAdd(
                          xStep,
                          2,
                          i * xStep + startX,
                          widthExtension
                  );
                  offset = 7;
                } else if (xStep < 0 && yStep > 0) {
                  rect.x = MathStringHelpers.computeDivAddSub(
                          xStep,
                          2,
                          i * xStep + startX,
                          widthExtension
                  ) - builder.boxWidth;
                  offset = 8;
                } else {
                  rect.x = MathStringHelpers.computeSumDivAdd(
                          xStep,
                          2,
                          i * xStep + startX,
                          widthExtension
                  );
                  offset = 7;
                }

                rect.y = yStep / 2 + (i * yStep + startY) - builder.boxHeight / 2;
                rect.width = builder.boxWidth;
                rect.height = builder.boxHeight;
                verticalOffset = 1;
              }

              // Labels are first centred in interval i, halfway between ticks. Without stacking
              // they are moved back half a step so each sits on its tick. Stacking adds the extra
              // interval those centred labels need.
              if (!stacked) {
                rect.x -= xStep / 2;
                rect.y -= yStep / 2;
              }
            } else {
              // On a flat axis the label sits gap above the line, with its centre at the middle of
              // interval i.
              rect.x = i * xStep + startX + xStep / 2 - builder.boxWidth / 2;
              rect.y = points[0].y - builder.boxHeight - gap;

              if (!stacked) {
                rect.x = rect.x - xStep / 2;
              }

              rect.width = builder.boxWidth;
              rect.height = builder.boxHeight;
              offset = 1;
              verticalOffset = 1;
            }
          } else {
            offset = 1;
            verticalOffset = 1;
          }
        } else if (points[0].y == points[1].y) {
          // On a flat axis with a non-negative margin, the label top sits gap below the line.
          rect.x = i * xStep + startX + xStep / 2 - builder.boxWidth / 2;
          rect.y = points[0].y + gap;

          if (!stacked) {
            rect.x = rect.x - xStep / 2;
          }

          rect.width = builder.boxWidth;
          rect.height = builder.boxHeight;
          offset = 1;
          verticalOffset = 9;
        } else {
          if (isHorizontal) {
            rect.x = xStep / 2 + (i * xStep + startX) - builder.boxWidth / 2;
            rect.y = yStep / 2 + (i * yStep + startY) + gap;
            rect.width = builder.boxWidth;
            rect.height = builder.boxHeight;
            offset = 1;
            verticalOffset = 9;
          } else {
            double fraction = builder.boxHeight / 2 / Math.tan(angle);
            float widthExtension = (float) (gap / Math.sin(angle) + fraction);

            if (xStep > 0 && yStep > 0) {
              rect.x = MathStringHelpers.computeDivAddSub(
                      xStep,
                      2,
                      i * xStep + startX,
                      widthExtension
              ) - builder.boxWidth;
              offset = 8;
            } else if (xStep < 0 && yStep > 0) {
              rect.x = MathStringHelpers.computeSumDivAdd(
                      xStep,
                      2,
                      i * xStep + startX,
                      widthExtension
              );
              offset = 7;
            } else if (xStep < 0 && yStep < 0) {
              rect.x = MathStringHelpers.computeDivAddSub(
                      xStep,
                      2,
                      i * xStep + startX,
                      widthExtension
              ) - builder.boxWidth;
              offset = 8;
            } else {
              rect.x = MathStringHelpers.computeSumDivAdd(
                      xStep,
                      2,
                      i * xStep + startX,
                      widthExtension
              );
              offset = 7;
            }

            rect.y = yStep / 2 + (i * yStep + startY) - builder.boxHeight / 2;
            rect.width = builder.boxWidth;
            rect.height = builder.boxHeight;
            verticalOffset = 1;
          }

          if (!stacked) {
            rect.x -= xStep / 2;
            rect.y -= yStep / 2;
          }
        }

        // Boxes that are empty or have no positive size are skipped.
        if (!rect.isEmpty() && rect.width > 0 && rect.height > 0) {
          Rect2 renderRect = Rect2.fromRect3(rect);

          drawAxisLabels(canvas, renderRect, text, style.getFontSize(), style.getFont(), color, offset, verticalOffset);
        }
      }
    }

    // Ticks are skipped when both placements are 2 or the paint is not visible. Placement 0 draws
    // both sides, 1 and 3 draw one side, and any other value draws none.
    boolean drawLines = (!(builder.placement == 2 && builder.secondaryPlacement == 2))
            && builder.paint.isVisible();

    if (!drawLines) {
      return;
    }

    Point3[] points2 = LabelLayout3.getLabelPoints(drawObject);

    boolean isHorizontal2 = false;

    double angle2;

    if (points2[1].x == points2[0].x) {
      angle2 = Math.PI / 2;
    } else {
      angle2 = Math.atan(Math.abs((points2[0].y - points2[1].y) / (points2[1].x - points2[0].x)));
    }

    if (MathUtil.round(angle2 * 180 / Math.PI) <= 34) {
      isHorizontal2 = true;
    }

    int start2 = (int) builder.upperBound;
    int end2 = (int) builder.lowerBound;
    int steps = builder.count;
    int divisions;
    boolean stacked2 = builder.stacked || drawObject.active;

    if (stacked2) {
      divisions = dateDifference(steps, start2, end2, builder.drawObject.selected) + 1;
    } else {
      divisions = dateDifference(steps, start2, end2, builder.drawObject.selected);

      if (divisions == 0) {
        divisions = 1;
      }
    }

    // With a negative margin, the ticks go straight to the shifted line. Clearing unit here stops
    // the second pass at the bottom of the loop.
    if (drawObject.margin < 0 && unit > 0) {
      points2[0].y = points2[0].y - unit;
      points2[1].y = points2[1].y - unit;
      unit = 0;
    }

    // Draws major ticks, then minor ticks, once more shifted by the anchor offset if it is still pending
    while (true) {
      if (isHorizontal2) {
        boolean showTop;
        boolean showBottom;

        switch (builder.placement) {
          case 0: {
            showTop = true;
            showBottom = true;
            break;
          }

          case 1: {
            if (drawObject.margin < 0) {
              showTop = false;
              showBottom = true;
            } else {
              showTop = true;
              showBottom = false;
            }
            break;
          }

          case 3: {
            if (drawObject.margin >= 0) {
              showTop = false;
              showBottom = true;
            } else {
              showTop = true;
              showBottom = false;
            }
            break;
          }

          default: {
            showTop = false;
            showBottom = false;
            break;
          }
        }

        Point3 startPoint;
        Point3 endPoint;

        if (!builder.reversed) {
          startPoint = points2[0];
          endPoint = points2[1];
        } else {
          startPoint = points2[1];
          endPoint = points2[0];
        }

        // Each step covers one division. Advances below multiply it by the dateDifference for the
        // configured step unit.
        float stepX = (float) ((endPoint.x - startPoint.x) / divisions);
        float stepY = (float) ((endPoint.y - startPoint.y) / divisions);
        float currentX = startPoint.x;
        float currentY = startPoint.y;

        while (true) {
          // The loop ends only once the current point has left the segment in either direction and
          // its quantized value matches neither endpoint. Float drift that overshoots the last
          // endpoint by less than the quantum still draws the final tick. Each advance must be
          // non-zero for the loop to end.
          boolean inRange = (startPoint.x <= currentX && currentX <= endPoint.x)
                  || (startPoint.x >= currentX && currentX >= endPoint.x);

          // Minor ticks are drawn only after the major ticks have run past the end. They restart
          // at the start point with their own step, from fromUnit and fromValue, and the break
          // leaves the major loop.
          if (!inRange
                  && QuantizeUtil.quantize(currentX) != QuantizeUtil.quantize(startPoint.x)
                  && QuantizeUtil.quantize(currentX) != QuantizeUtil.quantize(endPoint.x)) {
            boolean showMinorTop;
            boolean showMinorBottom;

            switch (builder.secondaryPlacement) {
              case 0: {
                showMinorTop = true;
                showMinorBottom = true;
                break;
              }

              case 1: {
                if (drawObject.margin < 0) {
                  showMinorTop = false;
                  showMinorBottom = true;
                } else {
                  showMinorTop = true;
                  showMinorBottom = false;
                }
                break;
              }

              case 3: {
                if (drawObject.margin >= 0) {
                  showMinorTop = false;
                  showMinorBottom = true;
                } else {
                  showMinorTop = true;
                  showMinorBottom = false;
                }
                break;
              }

              default: {
                showMinorTop = false;
                showMinorBottom = false;
                break;
              }
            }

            float minorX = startPoint.x;
            float minorY = startPoint.y;

            while (true) {
              boolean minorInRange = (startPoint.x <= minorX && minorX <= endPoint.x)
                      || (startPoint.x >= minorX && minorX >= endPoint.x);

              if (!minorInRange
                      && QuantizeUtil.quantize(minorX) != QuantizeUtil.quantize(startPoint.x)
                      && QuantizeUtil.quantize(minorX) != QuantizeUtil.quantize(endPoint.x)) {
                break;
              }

              if (showMinorTop) {
                CanvasUtil.drawLine(
                        canvas, minorX, minorY - builder.gridLength,
                        minorX, minorY, builder.paint
                );
              }

              if (showMinorBottom) {
                CanvasUtil.drawLine(
                        canvas, minorX, minorY,
                        minorX, minorY + builder.gridLength,
                        builder.paint
                );
              }

              minorX = minorX + stepX * dateDifference(
                      steps,
                      shiftDate(
                              builder.count,
                              builder.fromUnit,
                              (int) builder.fromValue,
                              (int) builder.lowerBound,
                              builder.drawObject.selected
                      ),
                      (int) builder.lowerBound,
                      builder.drawObject.selected
              );
              minorY = minorY + stepY * dateDifference(
                      steps,
                      shiftDate(
                              builder.count,
                              builder.fromUnit,
                              (int) builder.fromValue,
                              (int) builder.lowerBound,
                              builder.drawObject.selected
                      ),
                      (int) builder.lowerBound,
                      builder.drawObject.selected
              );
            }

            break;
          }

          if (showTop) {
            CanvasUtil.drawLine(
                    canvas, currentX, currentY - builder.tickLength,
                    currentX, currentY, builder.paint
            );
          }

          if (showBottom) {
            CanvasUtil.drawLine(
                    canvas, currentX, currentY,
                    currentX, currentY + builder.tickLength,
                    builder.paint
            );
          }

          currentX = currentX + stepX * dateDifference(
                  steps,
                  shiftDate(
                          builder.count,
                          builder.stepUnit,
                          (int) builder.stepValue,
                          (int) builder.lowerBound,
                          builder.drawObject.selected
                  ),
                  (int) builder.lowerBound,
                  builder.drawObject.selected
          );
          currentY = currentY + stepY * dateDifference(
                  steps,
                  shiftDate(
                          builder.count,
                          builder.stepUnit,
                          (int) builder.stepValue,
                          (int) builder.lowerBound,
                          builder.drawObject.selected
                  ),
                  (int) builder.lowerBound,
                  builder.drawObject.selected
          );
        }
      } else {
        boolean showRight;
        boolean showLeft;

        switch (builder.placement) {
          case 0: {
            showRight = true;
            showLeft = true;
            break;
          }

          case 1: {
            // Java's % keeps the sign, so a negative rotation gives a negative angleDeg and takes
            // the first branch. Case 1 shows the right side for [0, 90) and [225, 270). Case 3 is
            // the complement for non-negative angles.
            int angleDeg = drawObject.rotation % 360;

            if (angleDeg < 90 || (angleDeg >= 225 && angleDeg < 270)) {
              showRight = true;
              showLeft = false;
            } else {
              showRight = false;
              showLeft = true;
            }
            break;
          }

          case 3: {
            int angleDeg = drawObject.rotation % 360;

            if (angleDeg >= 90 && (angleDeg < 225 || angleDeg >= 270)) {
              showRight = true;
              showLeft = false;
            } else {
              showRight = false;
              showLeft = true;
            }
            break;
          }

          default: {
            showRight = false;
            showLeft = false;
            break;
          }
        }

        Point3 startPoint;
        Point3 endPoint;

        if (!builder.reversed) {
          startPoint = points2[0];
          endPoint = points2[1];
        } else {
          startPoint = points2[1];
          endPoint = points2[0];
        }

        float stepX = (float) ((endPoint.x - startPoint.x) / divisions);
        float stepY = (float) ((endPoint.y - startPoint.y) / divisions);
        float currentX = startPoint.x;
        float currentY = startPoint.y;

        while (true) {
          boolean inRange = (startPoint.y <= currentY && currentY <= endPoint.y)
                  || (startPoint.y >= currentY && currentY >= endPoint.y);

          if (!inRange
                  && QuantizeUtil.quantize(currentY) != QuantizeUtil.quantize(startPoint.y)
                  && QuantizeUtil.quantize(currentY) != QuantizeUtil.quantize(endPoint.y)) {
            boolean showMinorRight;
            boolean showMinorLeft;

            switch (builder.secondaryPlacement) {
              case 0: {
                showMinorRight = true;
                showMinorLeft = true;
                break;
              }

              case 1: {
                int angleDeg = drawObject.rotation % 360;

                if (angleDeg < 90 || (angleDeg >= 225 && angleDeg < 270)) {
                  showMinorRight = true;
                  showMinorLeft = false;
                } else {
                  showMinorRight = false;
                  showMinorLeft = true;
                }
                break;
              }

              case 3: {
                int angleDeg = drawObject.rotation % 360;

                if (angleDeg >= 90 && (angleDeg < 225 || angleDeg >= 270)) {
                  showMinorRight = true;
                  showMinorLeft = false;
                } else {
                  showMinorRight = false;
                  showMinorLeft = true;
                }
                break;
              }

              default: {
                showMinorRight = false;
                showMinorLeft = false;
                break;
              }
            }

            float minorX = startPoint.x;
            float minorY = startPoint.y;

            while (true) {
              boolean minorInRange = (startPoint.y <= minorY && minorY <= endPoint.y)
                      || (startPoint.y >= minorY && minorY >= endPoint.y);

              if (!minorInRange
                      && QuantizeUtil.quantize(minorY) != QuantizeUtil.quantize(startPoint.y)
                      && QuantizeUtil.quantize(minorY) != QuantizeUtil.quantize(endPoint.y)) {
                break;
              }

              if (showMinorRight) {
                CanvasUtil.drawLine(
                        canvas, minorX, minorY,
                        minorX + builder.gridLength, minorY,
                        builder.paint
                );
              }

              if (showMinorLeft) {
                CanvasUtil.drawLine(
                        canvas, minorX - builder.gridLength, minorY,
                        minorX, minorY, builder.paint
                );
              }

              boolean selected = builder.drawObject.selected;
              minorX = minorX + stepX * dateDifference(
                      steps,
                      shiftDate(
                              builder.count,
                              builder.fromUnit,
                              (int) builder.fromValue,
                              (int) builder.lowerBound,
                              selected
                      ),
                      (int) builder.lowerBound,
                      selected
              );
              minorY = minorY + stepY * dateDifference(
                      steps,
                      shiftDate(
                              builder.count,
                              builder.fromUnit,
                              (int) builder.fromValue,
                              (int) builder.lowerBound,
                              selected
                      ),
                      (int) builder.lowerBound,
                      selected
              );
            }

            break;
          }

          if (showRight) {
            CanvasUtil.drawLine(
                    canvas, currentX, currentY,
                    currentX + builder.tickLength, currentY,
                    builder.paint
            );
          }

          if (showLeft) {
            CanvasUtil.drawLine(
                    canvas, currentX - builder.tickLength, currentY,
                    currentX, currentY, builder.paint
            );
          }

          currentX = currentX + stepX * dateDifference(
                  steps,
                  shiftDate(
                          builder.count,
                          builder.stepUnit,
                          (int) builder.stepValue,
                          (int) builder.lowerBound,
                          builder.drawObject.selected
                  ),
                  (int) builder.lowerBound,
                  builder.drawObject.selected
          );
          currentY = currentY + stepY * dateDifference(
                  steps,
                  shiftDate(
                          builder.count,
                          builder.stepUnit,
                          (int) builder.stepValue,
                          (int) builder.lowerBound,
                          builder.drawObject.selected
                  ),
                  (int) builder.lowerBound,
                  builder.drawObject.selected
          );
        }
      }

      // When the anchor offset is still positive, the ticks are shifted by it and drawn once more.
      // Clearing unit limits this to two passes. A zero or negative unit ends after the first
      // pass.
      if (unit <= 0) {
        return;
      }
      points2[0].y = points2[0].y - unit;
      points2[1].y = points2[1].y - unit;
      unit = 0;
    }
  }
}
