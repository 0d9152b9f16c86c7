package unnamed;
import java.util.ArrayList;

/**
 * 坐标轴渲染器
 */
public final class AxisRenderer {

    /**
     * 绘制带角度的旋转标签
     */
    public static void drawRotatedLabel(
            AbstractGraphics canvas,
            Rect3 bounds,
            String text,
            int rotation,
            Font2 font,
            Color2 color,
            int hAlign,
            int vAlign) {
        // A fresh context is built from defaults on every call, and both alignment codes are
        // converted before branching, so all three drawing paths share the same alignment.
        MeasureContext ctx = new MeasureContext(MeasureContext.createDefault());
        ctx.hAlign = FormulaFunctions.alignmentFromCode(hAlign);
        ctx.vAlign = FormulaFunctions.alignmentFromCode(vAlign);
        // The sign only matters for choosing a branch. The signed value is still passed on as
        // -rotation, so +90 and -90 both take the right-angle path but turn in opposite
        // directions.
        int normalizedRotation = Math.abs(rotation);
        // With zero rotation the text goes straight into bounds, and the canvas state is never
        // saved or restored.
        if (normalizedRotation != 0) {
            if (normalizedRotation != 90) {
                // This save is paired with the single restoreState after the if/else. Each rotated
                // branch must save exactly once, or the state stack goes out of balance.
                canvas.saveState();
                double squaredWidth = Math.pow(bounds.width, 2.0);
                // The wrap width comes from the bounds' height together with the squared width,
                // and the cast to int truncates it.
                int wrapWidth = (int) MathStringHelpers.computeSqrtPow(bounds.height, 2.0, squaredWidth);
                // The limit is raised before measuring, so the measured size is not clipped by the
                // default maxWidth.
                ctx.maxWidth = 4096;
                Size2 size = canvas.backend.measureTextWrapped(text, font, wrapWidth, ctx);
                // centerX is the horizontal midpoint of bounds. It and the vertical inputs go to
                // sendComputedPosition before the rotation is applied.
                float centerX = bounds.x + bounds.width / 2.0F;
                MathStringHelpers.sendComputedPosition(bounds.height, 2.0F, bounds.y, canvas, centerX);
                canvas.setLineWidth(-rotation);
                // The measured width and height are stored crosswise here, and that order is kept
                // in the drawTextInternal call below.
                float textHeight = size.width;
                float textWidth = size.height;
                SolidBrush brush = new SolidBrush(color);
                // Negative half sizes center the text box on the point set before the rotation, so
                // the label turns about its own middle.
                float x = -textHeight / 2.0F;
                float y = -textWidth / 2.0F;
                canvas.drawTextInternal(text, font, brush, x, y, textHeight, textWidth, ctx);
            } else {
                canvas.saveState();
                float centerX = bounds.x + bounds.width / 2.0F;
                MathStringHelpers.sendComputedPosition(bounds.height, 2.0F, bounds.y, canvas, centerX);
                canvas.setLineWidth(-rotation);
                // At exactly 90 degrees nothing is measured. The box is the bounds with width and
                // height swapped, and mode 3 is set only on this path.
                float textWidth = bounds.height;
                float textHeight = bounds.width;
                ctx.mode = 3;
                SolidBrush brush = new SolidBrush(color);
                float x = -textWidth / 2.0F;
                float y = -textHeight / 2.0F;
                canvas.drawTextInternal(text, font, brush, x, y, textWidth, textHeight, ctx);
            }
            // This undoes the saveState from whichever rotated branch ran.
            canvas.restoreState();
        } else {
            SolidBrush brush = new SolidBrush(color);
            canvas.drawStyledStringRect(text, font, brush, bounds, ctx);
        }
    }

    /**
     * 沿圆周绘制刻度标签
     */
    public static void drawRadialLabels(AbstractGraphics canvas, NodeTable nodeTable, Axis axis, Rect2 bounds) {
        // Empty bounds, a hidden axis, or axis type 3 draw nothing.
        if (MathUtil.isEmpty(bounds)) {
            return;
        }
        if (!axis.visible) {
            return;
        }
        boolean labeled = axis.type != 3;
        if (!labeled) {
            return;
        }
        Scene scene = axis.scene;
        AxisStyle style = axis.style;
        nodeTable.reset(0);
        // Side 0 takes the primary node list. Any other side takes the alternate list.
        ArrayList nodes =
                axis.side == 0
                        ? scene.items.nodes
                        : scene.items.alternateNodes;
        float labelOffset = style.getOffset();
        int nodeCount = StringUtil3.countNodes(nodeTable.nodeCount);
        // Labels are spread evenly around the circle. For example, 8 nodes give a step of PI/4,
        // which is 45 degrees.
        double angleStep = 2.0 * Math.PI / (double) nodeCount;
        double centerX = (double) bounds.x + (double) bounds.width / 2.0;
        // Starting one step past PI/2 puts label 0 at PI/2, the top. Angles then decrease with i,
        // so the labels run clockwise and degrees fall from 90 toward -270.
        double startAngle = Math.PI / 2.0 + angleStep;
        double halfWidth = bounds.width / 2;
        // 标签较多时按步长跳过一部分
        int span = nodeCount - (nodeCount / 2 / 50 - 1);
        double centerY = (double) bounds.y + (double) bounds.height / 2.0;
        int stride = (int) Math.ceil(span / 2.0 / 50.0);
        for (int i = 0; i < nodeCount; i += stride) {
            double angle = startAngle - (i + 1) * angleStep;
            Color2 labelColor = style.getTextColor();
            Size2 labelSize = new Size2(axis.labelWidth, axis.labelHeight);
            String labelText;
            Color2 valueColor;
            // Node names are used only when labels are on and nodes exist. An index past the node
            // list gets an empty name. axis.values is read at every drawn index, so it needs an
            // entry for each node.
            if (style.showLabels && nodes.size() > 0) {
                String nodeName = i < nodes.size() ? ((Node) nodes.get(i)).name : "";
                boolean expandable = i < nodes.size() && ((Node) nodes.get(i)).expandable;
                labelText = LabelFactory.formatLabel(
                        scene.options, (Double) axis.values.get(i), nodeName, scene.enabled
                );
                valueColor = LabelFactory.createColor((Double) axis.values.get(i), nodeName, labelColor);
            } else {
                labelText = formatValue(axis, axis.values.get(i));
                valueColor = LabelFactory.createColor((Double) axis.values.get(i), style.format, labelColor);
            }
            Font2 labelFont = style.getFont();
            int rotation = style.getRotation();
            Point4 textSize = FormulaFunctions.measureRotatedWrapped(
                    scene.canvas, labelText, rotation, labelFont, labelSize, 1, 1, style.getWrapWidth()
            );
            // The radius comes from the bounds' width only, plus the style offset. For example,
            // width 200 with offset 10 gives a radius of 110.
            double labelRadius = labelOffset + halfWidth;
            double labelX = labelRadius * Math.cos(angle);
            double labelY = labelRadius * Math.sin(angle);
            // labelX and labelY locate the box's top-left corner. Inside each 90-degree band the
            // shift moves smoothly with the angle. On the left band (-135 to -225) the box is
            // moved a full width to the left.
            double degrees = angle / Math.PI * 180.0;
            double adjustedX;
            if (degrees >= -135.0 && degrees <= -45.0) {
                adjustedX = MathStringHelpers.computeMulDivAdd(degrees - -45.0, textSize.x, 90.0, labelX);
                labelX = (float) adjustedX;
            } else if (degrees <= -225.0 && degrees >= -270.0) {
                adjustedX = MathStringHelpers.computeSubtractedRatio(degrees - -315.0, textSize.x, 90.0, labelX);
                labelX = (float) adjustedX;
            } else if (degrees <= 90.0 && degrees >= 45.0) {
                adjustedX = MathStringHelpers.computeSubtractedRatio(degrees - 45.0, textSize.x, 90.0, labelX);
                labelX = (float) adjustedX;
            } else if (degrees <= -135.0 && degrees >= -225.0) {
                labelX -= textSize.x;
            }
            // The vertical shift works the same way: an interpolated shift on the left and right
            // bands, and a full height added on the top bands.
            if (degrees >= -225.0 && degrees <= -135.0) {
                adjustedX = MathStringHelpers.computeSubtractedRatio(degrees - -135.0, textSize.y, 90.0, labelY);
                labelY = (float) adjustedX;
            } else if (degrees >= -45.0 && degrees <= 45.0) {
                adjustedX = MathStringHelpers.computeMulDivAdd(degrees + 45.0, textSize.y, 90.0, labelY);
                labelY = (float) adjustedX;
            } else if ((degrees <= -225.0 && degrees >= -270.0) || (degrees <= 90.0 && degrees >= 45.0)) {
                labelY += textSize.y;
            }
            // Screen y grows downward while sine is positive upward, so the y offset is subtracted
            // from the center.
            int drawX = (int) (centerX + labelX);
            int drawY = (int) (centerY - labelY);
            Rect2 labelRect = new Rect2(drawX, drawY, textSize.x, textSize.y);
            drawLabels(
                    canvas, labelRect, labelText, rotation, labelFont, valueColor, 1, 1
            );
        }
    }

    /**
     * 绘制坐标轴刻度
     */
    public static void drawAxisTicks(AbstractGraphics canvas, Axis axis) {
        // With no secondary view, nothing is drawn, not even the axis line.
        if (axis.scene.secondaryView.isEmpty()) {
            return;
        }
        Scene scene = axis.scene;
        int tileType = scene.tileType;
        Bounds3 edge = scene.startEdge;
        Point3 tickStart = ChartGeometry.getAxisPoint(scene.borderLayer, false);
        ShapeStyle shape = axis.shape;
        // The axis line runs upward from the axis point by the edge thickness.
        shape.drawLine(tickStart.x, tickStart.y, tickStart.x, tickStart.y - edge.thickness);
        Point3 origin = ChartGeometry.getOrigin(scene);
        AxisStyle style = axis.style;
        ChildSpec firstChild = scene.items.getNode(0).childList.getChild(0);
        String nodeLabel = firstChild != null ? firstChild.label : "";
        boolean showNodeLabels = style.showLabels && firstChild != null;
        // By default, alignment 8 places labels left of the origin. When the origin lies right of
        // the edge center, alignment 7 places them beyond the tick on the right.
        int labelAlign = 8;
        float labelX;
        if (origin.x > scene.startEdge.getCenter()) {
            labelAlign = 7;
            labelX = origin.x + axis.tickLength + axis.getLabelOffset();
        } else {
            labelX = origin.x - axis.labelWidth - axis.tickLength - axis.getLabelOffset();
        }
        ArrayList values = axis.values;
        // On a log scale the range and step are converted first, so tick positions are linear in
        // log space. The label value is converted back through fromLogValue.
        double max = axis.logScale ? axis.toLogValue(axis.max) : axis.max;
        double min = axis.logScale ? axis.toLogValue(axis.min) : axis.min;
        double spacing = axis.logScale ? axis.toLogValue(axis.step) : axis.step;
        for (int i = 0; i < axis.values.size(); i++) {
            double value = (Double) axis.values.get(i);
            double adjustedValue = axis.logScale ? axis.fromLogValue(value) : value;
            boolean skip = false;
            if (i - 1 > 0) {
                double diff = MathStringHelpers.computeAbsNestedValue(
                        values, i - 1, ByteUtil2.toDoubleValue(values.get(i)), spacing, spacing
                );
                if (diff > 1.0E-10) skip = true;
            } else if (i + 1 < values.size()) {
                double diff = MathStringHelpers.computeAbsNestedValue(
                        values, i + 1, ByteUtil2.toDoubleValue(values.get(i)), spacing, spacing
                );
                if (diff > 1.0E-10) skip = true;
            }
            if (skip) continue;
            // This maps the value's fraction of the range onto the edge thickness. For min 0, max
            // 100, thickness 200 and value 25, scaled is 50.
            float scaled = (float) ((value - min) / (max - min) * scene.startEdge.thickness);
            float tickY;
            // Normally the offset is measured upward from the origin. On a reversed axis it is
            // measured downward from the top end.
            if (!axis.reversed) {
                tickY = origin.y - scaled;
            } else {
                tickY = origin.y - edge.thickness + scaled;
            }
            double drawValue = adjustedValue;
            // Type 3 axes still get tick marks, but no labels.
            if (axis.type != 3) {
                if (axis.zeroLabel) nodeLabel = "0%";
                // Linear values are multiplied back by the formatter's power of ten. For exponent
                // 3, the value 1.5 is shown as 1500.
                if (!axis.logScale) drawValue *= Math.pow(10.0, axis.formatter.getExponent());
                Color2 textColor = style.getTextColor();
                Color2 labelColor;
                String labelText;
                if (showNodeLabels) {
                    labelText = LabelFactory.formatLabel(scene.options, drawValue, nodeLabel, scene.enabled);
                    labelColor = LabelFactory.createColor(drawValue, nodeLabel, textColor);
                } else {
                    labelText = formatValue(axis, drawValue);
                    labelColor = LabelFactory.createColor(drawValue, style.format, textColor);
                }
                float labelHeight = axis.labelHeight;
                float labelWidth = axis.labelWidth;
                int drawX = Math.round(labelX);
                // The label box is centered vertically on the tick.
                int drawY = Math.round(tickY - labelHeight / 2.0F);
                int drawW = Math.round(labelWidth);
                int drawH = Math.round(labelHeight);
                Rect2 labelRect = new Rect2(drawX, drawY, drawW, drawH);
                drawText(
                        canvas, labelRect, labelText, style.getRotation(),
                        style.getFont(), labelColor, labelAlign, 1, MeasureContext.createDefault()
                );
            }
            float tickX = tickStart.x;
            // labelMode 2 suppresses tick marks. Mode 0 draws both sides. Modes 1 and 3 each
            // choose one side from the tick's position against the edge center, with 3 the mirror
            // of 1.
            if (axis.labelMode != 2 && axis.shape.hasStyle()) {
                boolean drawLeft = false;
                boolean drawRight = false;
                Bounds3 layer = axis.scene.startEdge;
                switch (axis.labelMode) {
                    case 0 -> {
                        drawLeft = true;
                        drawRight = true;
                    }
                    case 1 -> {
                        if (tickX > layer.getCenter()) drawRight = true;
                        else drawLeft = true;
                    }
                    case 3 -> {
                        if (tickX > layer.getCenter()) drawLeft = true;
                        else drawRight = true;
                    }
                }
                if (drawLeft) axis.shape.drawLine(tickX, tickY, tickX + axis.tickLength, tickY);
                if (drawRight) axis.shape.drawLine(tickX - axis.tickLength, tickY, tickX, tickY);
            }
        }
        float gridStartX = tickStart.x;
        float gridStartY = tickStart.y;
        float gridEndY = gridStartY - edge.thickness;
        // gridMode follows the same numbering as labelMode, with 1 and 3 mirrored.
        if (axis.gridMode != 2 && axis.shape.hasStyle()) {
            boolean drawGridLeft = false;
            boolean drawGridRight = false;
            Bounds3 edge2 = axis.scene.startEdge;
            switch (axis.gridMode) {
                case 0:
                    drawGridLeft = true;
                    drawGridRight = true;
                    break;
                case 1:
                    if (gridStartX > edge2.getCenter()) {
                        drawGridLeft = true;
                    } else {
                        drawGridRight = true;
                    }
                    break;
                case 3:
                    if (gridStartX > edge2.getCenter()) {
                        drawGridRight = true;
                    } else {
                        drawGridLeft = true;
                    }
            }
            // Converts the spacing into pixels along the axis. For spacing 10, range 100 and
            // length 200, each step is 20.
            float gridStep = (float) (axis.spacing / (axis.max - axis.min) * (gridStartY - gridEndY));
            float gridY;
            // A normal axis starts at the bottom and steps upward, so the step is negated. A
            // reversed axis starts at the top and steps down.
            if (!axis.reversed) {
                gridY = gridStartY;
                gridStep = -gridStep;
            } else {
                gridY = gridEndY;
            }
            // The first hatch is drawn before the test runs. The loop stops once gridY leaves the
            // span from gridEndY to gridStartY.
            do {
                if (drawGridRight) axis.shape.drawLine(gridStartX, gridY, gridStartX + axis.hatchLength, gridY);
                if (drawGridLeft) axis.shape.drawLine(gridStartX - axis.hatchLength, gridY, gridStartX, gridY);
                gridY += gridStep;
            } while (gridEndY <= gridY && gridY <= gridStartY);
        }
    }

    /**
     * 沿坐标轴两端点之间绘制主刻度和次刻度
     */
    public static void drawRadialGrid(AbstractGraphics canvas, Axis axis, int roundnessAbs) {
        Scene scene = axis.scene;
        Bounds3 edge = scene.startEdge;
        // Returns when both tick and grid marks are off (mode 2), or when the shape has no style
        // to draw with.
        if (axis.labelMode == 2 && axis.gridMode == 2 || !axis.shape.hasStyle()) {
            return;
        }
        Point3[] ends = ChartGeometry.getAxisEnds(scene);
        double bottomRightAngle;
        // This is the axis angle against horizontal. A vertical axis is set to PI/2 directly,
        // which avoids dividing by a zero x difference.
        if (ends[1].x == ends[0].x) {
            bottomRightAngle = Math.PI / 2.0;
        } else {
            bottomRightAngle = Math.atan(Math.abs((ends[0].y - ends[1].y) / (ends[1].x - ends[0].x)));
        }
        int axisMax = (int) axis.max;
        int axisMin = (int) axis.min;
        int tickCount = axis.tickCount;
        boolean hasGrid = axis.forceGrid || scene.initialized;
        int unitCount;
        // With a grid the span gets one extra unit. Without one, unitCount is at least 1, so dx
        // and dy below never divide by zero.
        if (hasGrid) {
            unitCount = dateDifference2(tickCount, axisMax, axisMin, axis.scene.enabled) + 1;
        } else {
            unitCount = dateDifference2(tickCount, axisMax, axisMin, axis.scene.enabled);
            if (unitCount == 0) {
                unitCount = 1;
            }
        }
        // 有偏移量时：columns 为负则先整体上移、只绘制一次，否则在原位置和上移后的位置各绘制一次
        if (scene.columns < 0 && roundnessAbs > 0) {
            // The endpoint objects are changed in place. Clearing roundnessAbs makes the outer
            // loop stop after one pass.
            ends[0].y -= roundnessAbs;
            ends[1].y -= roundnessAbs;
            roundnessAbs = 0;
        }
        // This runs at most twice: once at the given height, and once after shifting up by
        // roundnessAbs.
        while (true) {
            // An axis at or below 45 degrees is treated as horizontal, so its ticks are vertical
            // strokes. Steeper axes get horizontal strokes in the else branch.
            if (bottomRightAngle <= Math.PI / 4) {
                boolean drawAbove = false;
                boolean drawBelow = false;
                switch (axis.labelMode) {
                    case 0:
                        drawAbove = true;
                        drawBelow = true;
                        break;
                    case 1:
                        if (scene.columns < 0) {
                            drawBelow = true;
                        } else {
                            drawAbove = true;
                        }
                        break;
                    case 3:
                        if (scene.columns >= 0) {
                            drawBelow = true;
                        } else {
                            drawAbove = true;
                        }
                        break;
                }
                Point3 gridStart;
                Point3 gridEnd;
                if (!axis.reversed) {
                    gridStart = ends[0];
                    gridEnd = ends[1];
                } else {
                    gridStart = ends[1];
                    gridEnd = ends[0];
                }
                float gridX = gridStart.x;
                float dx = (gridEnd.x - gridX) / (float) unitCount;
                float gridY = gridStart.y;
                float dy = (gridEnd.y - gridY) / (float) unitCount;
                while (true) {
                    // Major ticks continue until gridX leaves the span between the ends. A
                    // position that rounds to either end still counts as inside, so the last tick
                    // is kept despite float drift.
                    if (!(gridStart.x <= gridX && gridX <= gridEnd.x) && !(gridStart.x >= gridX && gridX >= gridEnd.x)) {
                        double sampleCoord = gridX;
                        if (DoubleUtil.roundValue(sampleCoord) != DoubleUtil.roundValue(gridStart.x)
                                && DoubleUtil.roundValue(sampleCoord) != DoubleUtil.roundValue(gridEnd.x)) {
                            // 主刻度已画完，接着画次刻度
                            boolean minorAbove = false;
                            boolean minorBelow = false;
                            switch (axis.gridMode) {
                                case 0:
                                    minorAbove = true;
                                    minorBelow = true;
                                    break;
                                case 1:
                                    if (scene.columns < 0) {
                                        minorBelow = true;
                                    } else {
                                        minorAbove = true;
                                    }
                                    break;
                                case 3:
                                    if (scene.columns >= 0) {
                                        minorBelow = true;
                                    } else {
                                        minorAbove = true;
                                    }
                                    break;
                            }
                            float tickX = gridStart.x;
                            float tickY = gridStart.y;
                            // Minor marks restart at gridStart and use hatchLength. They use the
                            // same rounding test at the ends.
                            while (true) {
                                if (!(gridStart.x <= tickX && tickX <= gridEnd.x) && !(gridStart.x >= tickX && tickX >= gridEnd.x)) {
                                    double minorCoord = tickX;
                                    if (DoubleUtil.roundValue(minorCoord) != DoubleUtil.roundValue(gridStart.x)
                                            && DoubleUtil.roundValue(minorCoord) != DoubleUtil.roundValue(gridEnd.x)) {
                                        break;
                                    }
                                }
                                if (minorAbove) {
                                    axis.shape.drawLine(tickX, tickY - axis.hatchLength, tickX, tickY);
                                }
                                if (minorBelow) {
                                    axis.shape.drawLine(tickX, tickY, tickX, axis.hatchLength + tickY);
                                }
                                // The minor step uses startOffset and spacing. Major ticks below
                                // use tickSpacing and step. Both are multiplied by the per-unit dx
                                // and dy.
                                tickX += dateDifference2(
                                        tickCount,
                                        addDateOffset(axis.tickCount, axis.startOffset, (int) axis.spacing, (int) axis.min, axis.scene.enabled),
                                        (int) axis.min,
                                        axis.scene.enabled
                                ) * dx;
                                tickY += dateDifference2(
                                        tickCount,
                                        addDateOffset(axis.tickCount, axis.startOffset, (int) axis.spacing, (int) axis.min, axis.scene.enabled),
                                        (int) axis.min,
                                        axis.scene.enabled
                                ) * dy;
                            }
                            // This leaves the major loop once the minor marks are done.
                            break;
                        }
                    }
                    if (drawAbove) {
                        axis.shape.drawLine(gridX, gridY - axis.tickLength, gridX, gridY);
                    }
                    if (drawBelow) {
                        axis.shape.drawLine(gridX, gridY, gridX, axis.tickLength + gridY);
                    }
                    gridX = dateDifference2(
                            tickCount,
                            addDateOffset(axis.tickCount, axis.tickSpacing, (int) axis.step, (int) axis.min, axis.scene.enabled),
                            (int) axis.min,
                            axis.scene.enabled
                    ) * dx + gridX;
                    gridY += dateDifference2(
                            tickCount,
                            addDateOffset(axis.tickCount, axis.tickSpacing, (int) axis.step, (int) axis.min, axis.scene.enabled),
                            (int) axis.min,
                            axis.scene.enabled
                    ) * dy;
                }
            } else {
                boolean drawRight = false;
                boolean drawLeft = false;
                switch (axis.labelMode) {
                    case 0:
                        drawRight = true;
                        drawLeft = true;
                        break;
                    case 1:
                        // For steep axes the side is chosen from scene.gap ranges rather than from
                        // the sign of columns. Mode 3 is the exact complement of mode 1.
                        if (scene.gap < 90 || scene.gap >= 225 && scene.gap < 270) {
                            drawRight = true;
                        } else {
                            drawLeft = true;
                        }
                        break;
                    case 3:
                        if (scene.gap >= 90 && (scene.gap < 225 || scene.gap >= 270)) {
                            drawRight = true;
                        } else {
                            drawLeft = true;
                        }
                        break;
                }
                Point3 gridStart;
                Point3 gridEnd;
                if (!axis.reversed) {
                    gridStart = ends[0];
                    gridEnd = ends[1];
                } else {
                    gridStart = ends[1];
                    gridEnd = ends[0];
                }
                float gridX = gridStart.x;
                float dx = (gridEnd.x - gridX) / (float) unitCount;
                float gridY = gridStart.y;
                float dy = (gridEnd.y - gridY) / (float) unitCount;
                while (true) {
                    // Steep axes test y rather than x, because x may not change along a vertical
                    // axis.
                    if (!(gridStart.y <= gridY && gridY <= gridEnd.y) && !(gridStart.y >= gridY && gridY >= gridEnd.y)) {
                        double sampleCoord = gridY;
                        if (DoubleUtil.roundValue(sampleCoord) != DoubleUtil.roundValue(gridStart.y)
                                && DoubleUtil.roundValue(sampleCoord) != DoubleUtil.roundValue(gridEnd.y)) {
                            // 主刻度已画完，接着画次刻度
                            boolean minorRight = false;
                            boolean minorLeft = false;
                            switch (axis.gridMode) {
                                case 0:
                                    minorRight = true;
                                    minorLeft = true;
                                    break;
                                case 1:
                                    if (scene.gap < 90 || scene.gap >= 225 && scene.gap < 270) {
                                        minorRight = true;
                                    } else {
                                        minorLeft = true;
                                    }
                                    break;
                                case 3:
                                    if (scene.gap >= 90 && (scene.gap < 225 || scene.gap >= 270)) {
                                        minorRight = true;
                                    } else {
                                        minorLeft = true;
                                    }
                                    break;
                            }
                            float tickX = gridStart.x;
                            float tickY = gridStart.y;
                            while (true) {
                                if (!(gridStart.y <= tickY && tickY <= gridEnd.y) && !(gridStart.y >= tickY && tickY >= gridEnd.y)) {
                                    double minorCoord = tickY;
                                    if (DoubleUtil.roundValue(minorCoord) != DoubleUtil.roundValue(gridStart.y)
                                            && DoubleUtil.roundValue(minorCoord) != DoubleUtil.roundValue(gridEnd.y)) {
                                        break;
                                    }
                                }
                                if (minorRight) {
                                    axis.shape.drawLine(tickX, tickY, axis.hatchLength + tickX, tickY);
                                }
                                if (minorLeft) {
                                    axis.shape.drawLine(tickX - axis.hatchLength, tickY, tickX, tickY);
                                }
                                boolean enabled = axis.scene.enabled;
                                tickX += dateDifference2(
                                        tickCount,
                                        addDateOffset(axis.tickCount, axis.startOffset, (int) axis.spacing, (int) axis.min, enabled),
                                        (int) axis.min,
                                        enabled
                                ) * dx;
                                tickY += dateDifference2(
                                        tickCount,
                                        addDateOffset(axis.tickCount, axis.startOffset, (int) axis.spacing, (int) axis.min, enabled),
                                        (int) axis.min,
                                        enabled
                                ) * dy;
                            }
                            break;
                        }
                    }
                    if (drawRight) {
                        axis.shape.drawLine(gridX, gridY, axis.tickLength + gridX, gridY);
                    }
                    if (drawLeft) {
                        axis.shape.drawLine(gridX - axis.tickLength, gridY, gridX, gridY);
                    }
                    gridX += dateDifference2(
                            tickCount,
                            addDateOffset(axis.tickCount, axis.tickSpacing, (int) axis.step, (int) axis.min, axis.scene.enabled),
                            (int) axis.min,
                            axis.scene.enabled
                    ) * dx;
                    gridY += dateDifference2(
                            tickCount,
                            addDateOffset(axis.tickCount, axis.tickSpacing, (int) axis.step, (int) axis.min, axis.scene.enabled),
                            (int) axis.min,
                            axis.scene.enabled
                    ) * dy;
                }
            }
            // After the first pass, if an offset remains, the ends are shifted up and everything
            // is drawn once more.
            if (roundnessAbs <= 0) {
                return;
            }
            ends[0].y -= roundnessAbs;
            ends[1].y -= roundnessAbs;
            roundnessAbs = 0;
        }
    }
}
