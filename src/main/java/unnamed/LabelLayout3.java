/*
 * Lays out and paints a chart whose plot is drawn as a rotated, tilted face. layoutChartBody
 * starts from one plot rectangle and shrinks or grows it step by step to make room for the title,
 * legend, axis titles, value and category labels and a data table. renderChart runs that layout,
 * then paints the data labels, axes, titles, cell borders and legend. Three corner builders turn
 * the chart's rotation and margin into face corners, and the placement methods read those corners
 * to choose the side for each axis title. The class keeps no state of its own, and rectangles
 * travel as one-element arrays that callees replace or edit in place, so callers read element 0
 * back after each call.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Every method is static and the class has no fields, so each call works only through the
 * DrawObject, handles and arrays passed to it.
 */
public final class LabelLayout3 {
    /**
     * Returns the offset that callers add to, or subtract from, an edge midpoint's x when placing
     * a title beside a sloped face edge. The rotation is folded to an angle of at most 45 degrees,
     * and the sine share of one side of size is added to the other side. Example: rotation 30 with
     * size (40, 10) is sector 0, giving 40 + (int)(0.5 × 10) = 45. Rotation 60 folds to 30 in
     * sector 1, where the sides swap, giving 10 + (int)(0.5 × 40) = 30.
     */
    public static int computeLabelOffset(DrawObject chart, Point4 size) {
        // Folding to the nearest multiple of 90: rotation 100 gives 100 % 90 = 10, and rotation 80
        // gives 80, which is reflected to 90 − 80 = 10. For non-negative rotation the angle
        // therefore stays within 0..45.
        int angle = chart.rotation % 360 % 90;
        if (angle >= 45) {
            angle = 90 - angle;
        }
        // The sector is the 45-degree slice of the rotation, 0..7 for 0..359. Sector 8 is also
        // listed, matching layoutChartBody, where rotation is divided without the modulo so that
        // 360 gives 8.
        int quadrant = chart.rotation % 360 / 45;
        int base;
        int span;
        // In sectors 0, 3, 4, 7 and 8, size.x is the base and size.y the span; in the other
        // sectors the two swap. This is the same split the corner builders use for face width and
        // depth.
        if (quadrant != 0 && quadrant != 3 && quadrant != 4 && quadrant != 7 && quadrant != 8) {
            base = size.y;
            span = size.x;
        } else {
            base = size.x;
            span = size.y;
        }
        double spanValue = span;
        // The angle is turned into radians with the literal value of pi. The sine product is
        // truncated toward zero before it is added, so fractions of a pixel are dropped.
        return base + (int) (Math.sin(angle * 3.141592653589793 / 180.0) * spanValue);
    }

    /**
     * Sets an axis title's label box beside the plot face once the plot rectangle is final.
     * outside chooses placement next to the anchor corner from getLabelAnchor; otherwise the title
     * goes beside the first face edge from getLabelPoints. Only the box's x and y are written, and
     * both early returns leave y unchanged.
     */
    public static void placeLabel(ItemElement item, Rect2 rect, boolean outside, Point4 size, Point4 pad, int gap) {
        DrawObject owner = item.owner;
        // A title on side 1 flips the placement mode, the same flip avoidOverlap applies, so
        // layout and placement agree on the mode for a handle.
        if (item.side == 1) {
            outside ^= true;
        } else {
            // For other sides, gap is added to pad.x unless orientation is 3, and pad then stands
            // in for size as the clearance below. pad is the caller's object, so the caller sees
            // the increased x after the call.
            if (item.orientation != 3) {
                pad.x += gap;
            }
            size = pad;
        }
        Rect2 bounds;
        float coord;
        if (outside) {
            // The label's current width and height, set earlier by avoidOverlap's measurement,
            // decide both the offset from the anchor and the room test.
            Point4 labelSize = item.labelBox.box.bounds.getSizePoint();
            Point3 anchor = getLabelAnchor(owner);
            Rect2 target;
            int position;
            // An anchor left of the transform's max size puts the title to the anchor's left.
            // Orientation 3 butts it against the anchor; other orientations also keep size.x
            // clear. Example: anchor.x 100, size.x 20 and label width 30 give x = 50, or 70 for
            // orientation 3.
            if (anchor.x < owner.transform.getMaxSize()) {
                target = item.labelBox.box.bounds;
                if (item.orientation == 3) {
                    position = (int) (anchor.x - labelSize.x);
                } else {
                    float offset = anchor.x - size.x - labelSize.x;
                    position = (int) offset;
                }
            } else {
                // On the right side the title is skipped entirely when the rectangle's right edge
                // leaves less than the label width past the anchor, so the box keeps its earlier
                // position. Example: right edge 380, anchor.x 360, label 30 wide: (int) 20 < 30
                // returns.
                float maxCoord = rect.getRight();
                float offset = anchor.x;
                if ((int) (maxCoord - offset) < labelSize.x) {
                    return;
                }
                target = item.labelBox.box.bounds;
                // Orientation 3 starts the title at the anchor itself; other orientations first
                // move it size.x to the right.
                if (item.orientation != 3) {
                    offset += (float) size.x;
                }
                position = (int) offset;
            }
            target.x = position;
            bounds = item.labelBox.box.bounds;
            // Vertically the title is centred on a point half the transform's height above the
            // anchor. Example: anchor.y 200, height 80 and label height 12 give 200 − 40 − 6 =
            // 154.
            coord = anchor.y - owner.transform.height / 2.0F - labelSize.y / 2;
        } else {
            // Inside placement uses the first edge of the face. getLabelPoints returns that edge
            // flat (equal y) in sectors 0, 3, 4, 7 and 8, and sloped by skewY in sectors 1, 2, 5
            // and 6.
            Point3[] points = getLabelPoints(owner);
            // A flat edge centres the title on the edge's midpoint x when margin is not negative,
            // then returns without setting y. Example: x values 100 and 140 with a label 30 wide
            // give x = 120 − 15 = 105.
            if (points[0].y == points[1].y) {
                if (owner.margin >= 0) {
                    Rect2 label = item.labelBox.box.bounds;
                    label.x = (int) ((points[0].x + points[1].x) / 2.0F - label.width / 2);
                }
                return;
            }
            float lowerA = (points[0].x >= points[1].x ? points[1] : points[0]).x;
            float upperA = (points[0].x >= points[1].x ? points[0] : points[1]).x;
            // The title goes left of the midpoint for rotation (mod 360) in 45..89 or 225..269,
            // and right of it for every other angle. The nested tests below express that choice
            // with a labelled block whose break skips the left case.
            int angle = owner.rotation % 360;
            Rect2 target;
            float offset;
            labelCase: {
                if (angle < 45 || angle >= 90) {
                    int angle2 = owner.rotation % 360;
                    if (angle2 < 225 || angle2 >= 270) {
                        target = item.labelBox.box.bounds;
                        // Right side: the edge midpoint plus computeLabelOffset. The sum is taken
                        // through Math.abs, which for a positive sum is the plain midpoint.
                        // Example: midpoint 120 and offset 45 give x = 165.
                        offset = Math.abs(points[0].x + points[1].x) / 2.0F + computeLabelOffset(owner, size);
                        break labelCase;
                    }
                }
                target = item.labelBox.box.bounds;
                // Left side: the title's width is subtracted as well, so its right edge ends
                // offset pixels before the midpoint. Example: midpoint 120, width 30 and offset 45
                // give x = 45.
                offset = Math.abs(points[0].x + points[1].x) / 2.0F - item.labelBox.box.bounds.width - computeLabelOffset(owner, size);
            }
            target.x = (int) offset;
            bounds = item.labelBox.box.bounds;
            // y is the midpoint of the edge's two y values; it is truncated when stored below.
            coord = Math.abs(points[0].y + points[1].y) / 2.0F;
        }
        // Both branches leave bounds pointing at the same label rectangle, so this single store
        // sets y for either placement.
        bounds.y = (int) coord;
    }

    /**
     * Measures an axis title and moves or shrinks rects[0] so the plot no longer covers it. The
     * branches that reach the end then re-place the plot through Logger4.placeLabelRect. rect is
     * the caller's snapshot of the area before any fitting and serves as a fixed reference, while
     * rects[0] is edited in place. flag is the chart's vertical mode; combined with side 1 it
     * gives the mode the same way placeLabel does.
     */
    public static void avoidOverlap(AbstractGraphics canvas, ItemElement item, Rect2 rect, Rect2[] rects, boolean flag) {
        DrawObject owner = item.owner;
        boolean outside;
        if (item.side == 1) {
            outside = !flag;
        } else {
            outside = flag;
        }
        Rect2 layoutArea;
        // Outside mode measures the title within 80% of the area in each direction and sizes its
        // box to the result before the side test.
        if (outside) {
            Size2 size = new Size2(rects[0].width * 0.8F, rects[0].height * 0.8F);
            Point4 labelSize = ByteUtils.measureLabel(owner.canvas, item.labelBox, size);
            item.labelBox.box.bounds.setSize(labelSize);
            Point3 anchor = getLabelAnchor(owner);
            // Left of the max size: if the gap from the snapshot's left edge to the anchor is
            // narrower than the label, the area's left edge moves right by the whole label width
            // and the area loses that width. Example: anchor.x 60, rect.x 20 and a label 50 wide:
            // 40 < 50, so x rises by 50 and width drops by 50.
            if (anchor.x < owner.transform.getMaxSize()) {
                int offset = (int) (anchor.x - rect.x);
                int pad = labelSize.x;
                if (offset < pad) {
                    rects[0].x = rects[0].x + pad;
                    rects[0].width = rects[0].width - pad;
                }
            } else if ((int) (rects[0].getRight() - anchor.x) < labelSize.x) {
                Rect2 bounds = item.labelBox.box.bounds;
                int right = rects[0].getRight();
                int pad = labelSize.x;
                bounds.x = right - pad;
                Rect2 bounds2 = item.labelBox.box.bounds;
                int top = rects[0].y;
                bounds2.y = MathStringHelpers.computeQuotientSum(rects[0].height, labelSize.y, 2, top);
                rects[0].width = rects[0].width - pad;
            }
            layoutArea = rects[0];
        } else {
            // Inside mode depends on the sign of margin. Zero keeps the title below the plot, a
            // negative value drops it, and a positive value fits it along the first face edge from
            // getLabelPoints.
            Point3[] points = getLabelPoints(owner);
            int zone = owner.margin;
            // Margin 0: the title sits 2 px above the area bottom. The area's height is cut by
            // however much the space from the edge's y to the area bottom falls short of label
            // height + 2. Example: bottom 300, edge y 290 and label height 20: space 10 < 22, so
            // the height drops by 12. This branch returns before placeLabelRect.
            if (zone == 0) {
                Size2 size = new Size2(rects[0].width * 0.8F, rects[0].height * 0.7F);
                Point4 labelSize = ByteUtils.measureLabel(canvas, item.labelBox, size);
                item.labelBox.box.bounds.setSize(labelSize);
                item.labelBox.box.bounds.y = rects[0].getBottom() - labelSize.y - 2;
                int space = rects[0].getBottom() - (int) points[0].y;
                int needed = labelSize.y + 2;
                if (space < needed) {
                    rects[0].height = rects[0].height - (needed - space);
                }
                return;
            }
            // A negative margin blanks the title text and returns, leaving the area and the plot
            // placement as they were.
            if (zone <= 0) {
                item.labelBox.text = "";
                return;
            }
            // Flat edge with positive margin: the title is measured within 80% by 70% of the area.
            // In vertical mode it goes 2 px above the live area's bottom; otherwise it goes 8 px
            // above the snapshot's bottom. The area is then shortened by the same shortfall rule
            // as margin 0.
            if (points[0].y == points[1].y) {
                Size2 size = new Size2(rects[0].width * 0.8F, rects[0].height * 0.7F);
                Point4 labelSize = ByteUtils.measureLabel(canvas, item.labelBox, size);
                item.labelBox.box.bounds.setSize(labelSize);
                Rect2 target;
                int y;
                if (flag) {
                    target = item.labelBox.box.bounds;
                    y = rects[0].getBottom() - labelSize.y - 2;
                } else {
                    target = item.labelBox.box.bounds;
                    y = rect.getBottom() - labelSize.y - 8;
                }
                target.y = y;
                int space = rects[0].getBottom() - (int) points[0].y;
                int needed = labelSize.y + 2;
                if (space < needed) {
                    rects[0].height = rects[0].height - (needed - space);
                }
            } else {
                // Sloped edge: the title is measured within only 30% of the area in each
                // direction. Horizontal room is then checked on the side the slope faces, and
                // vertical room below the edge midpoint.
                Size2 size = new Size2(rects[0].width * 0.3F, rects[0].height * 0.3F);
                Point4 labelSize = ByteUtils.measureLabel(canvas, item.labelBox, size);
                item.labelBox.box.bounds.setSize(labelSize);
                // Sectors 1 and 5 check room from the area's left edge to the edge midpoint and
                // move the left edge right. Sectors 2 and 6 check room from the midpoint to the
                // right edge and narrow the width. Every other sector skips the horizontal check.
                int quadrant = owner.rotation % 360 / 45;
                labelBlock: {
                    int shrink;
                    Rect2 target;
                    Rect2 source;
                    labelCase: {
                        if (quadrant != 1) {
                            if (quadrant != 2) {
                                if (quadrant == 5) {
                                    break labelCase;
                                }
                                if (quadrant != 6) {
                                    break labelBlock;
                                }
                            }
                            // The int cast applies to the Math.abs result before the division by
                            // 2, so the midpoint is an integer division. Example: right edge 400
                            // and x values 300 and 360 give midpoint 330 and space 70; a label 90
                            // wide narrows the area by 20.
                            int space = rects[0].getRight() - (int) Math.abs(points[0].x + points[1].x) / 2;
                            int needed = labelSize.x;
                            if (space < needed) {
                                shrink = needed - (rects[0].getRight() - (int) Math.abs(points[0].x + points[1].x) / 2);
                                target = rects[0];
                                source = rects[0];
                                target.width = source.width - shrink;
                            }
                            break labelBlock;
                        }
                    }
                    // Left-side room is the midpoint minus the area's x. Example: area x 20,
                    // midpoint 60 and a label 50 wide give space 40, so x becomes 30 and the width
                    // drops by 10, keeping the right edge in place.
                    int space = (int) Math.abs(points[0].x + points[1].x) / 2 - rects[0].x;
                    int needed = labelSize.x;
                    if (space < needed) {
                        shrink = needed - ((int) Math.abs(points[0].x + points[1].x) / 2 - rects[0].x);
                        rects[0].x = rects[0].x + shrink;
                        target = rects[0];
                        source = rects[0];
                        target.width = source.width - shrink;
                    }
                }
                // Vertical room runs from the edge midpoint's y down to the area bottom. When it
                // is less than the label height, the area is shortened by label height + 2 and by
                // the current space as well. Example: bottom 300, midpoint y 290 and label 20 give
                // space 10, so the height drops by 32.
                int space = rects[0].getBottom() - (int) Math.abs(points[0].y + points[1].y) / 2;
                int labelHeight = labelSize.y;
                if (space < labelHeight) {
                    rects[0].height = rects[0].height - (labelHeight + 2) - (rects[0].getBottom() - (int) Math.abs(points[0].y + points[1].y) / 2);
                }
            }
            layoutArea = rects[0];
        }
        // Reached by the outside, flat-edge and sloped-edge branches, each with rects[0] as the
        // area and the mode resolved above.
        Logger4.placeLabelRect(owner, layoutArea, outside);
    }

    /**
     * Sizes the title of the handle passed in (layoutChartBody passes the center handle) against
     * the outer face edge from computeLabelPointsOuter. It shortens or narrows rects[0] in place
     * and, for a positive margin, re-places the plot in mode false. The outer edge is flat in
     * sectors 1, 2, 5 and 6 and sloped in the rest, the reverse of the edge avoidOverlap uses.
     */
    public static void fitOuterLabel(AbstractGraphics canvas, ItemElement item, Rect2[] rects) {
        DrawObject owner = item.owner;
        Point3[] points = computeLabelPointsOuter(owner);
        // Margin 0 sizes and places the title and shortens the area like the flat case. Because
        // the next test needs margin > 0, its else branch then blanks the title text, while the
        // area change stays.
        if (owner.margin == 0) {
            Size2 size = new Size2(rects[0].width * 0.8F, rects[0].height * 0.7F);
            Point4 labelSize = ByteUtils.measureLabel(canvas, item.labelBox, size);
            item.labelBox.box.bounds.setSize(labelSize);
            // The title is set 2 px above the area bottom; the area's height is cut by the
            // shortfall of the space below the edge against label height + 2.
            item.labelBox.box.bounds.y = rects[0].getBottom() - labelSize.y - 2;
            int space = rects[0].getBottom() - (int) points[0].y;
            int needed = labelSize.y + 2;
            if (space < needed) {
                rects[0].height = rects[0].height - (needed - space);
            }
        }
        if (owner.margin > 0) {
            // Positive margin with a flat outer edge repeats the margin-0 sizing: 80% by 70%
            // measurement, placement 2 px above the bottom and the same height cut.
            if (points[0].y == points[1].y) {
                Size2 size = new Size2(rects[0].width * 0.8F, rects[0].height * 0.7F);
                Point4 labelSize = ByteUtils.measureLabel(canvas, item.labelBox, size);
                item.labelBox.box.bounds.setSize(labelSize);
                item.labelBox.box.bounds.y = rects[0].getBottom() - labelSize.y - 2;
                int space = rects[0].getBottom() - (int) points[0].y;
                int needed = labelSize.y + 2;
                if (space < needed) {
                    rects[0].height = rects[0].height - (needed - space);
                }
            } else {
                // Sloped outer edge: 30% measurement box. Sectors 0, 4 and 8 check room right of
                // the edge midpoint and narrow the width; sectors 3 and 7 check room left of it
                // and move the left edge; sectors 1, 2, 5 and 6 skip the horizontal check.
                Size2 size = new Size2(rects[0].width * 0.3F, rects[0].height * 0.3F);
                Point4 labelSize = ByteUtils.measureLabel(canvas, item.labelBox, size);
                item.labelBox.box.bounds.setSize(labelSize);
                int quadrant = owner.rotation % 360 / 45;
                labelBlock: {
                    int shrink;
                    Rect2 target;
                    Rect2 source;
                    labelCase: {
                        if (quadrant != 0) {
                            if (quadrant != 3) {
                                if (quadrant == 4) {
                                    break labelCase;
                                }
                                if (quadrant != 7) {
                                    if (quadrant != 8) {
                                        break labelBlock;
                                    }
                                    break labelCase;
                                }
                            }
                            // Same integer midpoint as in avoidOverlap. The left edge moves right
                            // by the shortfall and the width shrinks by the same amount, so the
                            // right edge stays put. Example: area x 10, midpoint 50 and a label 60
                            // wide: space 40, so x becomes 30 and the width drops by 20.
                            int space = (int) Math.abs(points[0].x + points[1].x) / 2 - rects[0].x;
                            int needed = labelSize.x;
                            if (space < needed) {
                                shrink = needed - ((int) Math.abs(points[0].x + points[1].x) / 2 - rects[0].x);
                                rects[0].x = rects[0].x + shrink;
                                target = rects[0];
                                source = rects[0];
                                target.width = source.width - shrink;
                            }
                            break labelBlock;
                        }
                    }
                    // A right-side shortfall narrows the width only. Example: right edge 400,
                    // midpoint 350 and a label 70 wide: space 50, so the width drops by 20.
                    int space = rects[0].getRight() - (int) Math.abs(points[0].x + points[1].x) / 2;
                    int needed = labelSize.x;
                    if (space < needed) {
                        shrink = needed - (rects[0].getRight() - (int) Math.abs(points[0].x + points[1].x) / 2);
                        target = rects[0];
                        source = rects[0];
                        target.width = source.width - shrink;
                    }
                }
                // The vertical shortfall takes off label height + 2 plus the current space, as in
                // avoidOverlap. Example: space 5 and label height 14 shorten the area by 21.
                int space = rects[0].getBottom() - (int) Math.abs(points[0].y + points[1].y) / 2;
                int labelHeight = labelSize.y;
                if (space < labelHeight) {
                    Rect2 target = rects[0];
                    int currentHeight = rects[0].height;
                    labelHeight += 2;
                    target.height = currentHeight - labelHeight - (rects[0].getBottom() - (int) Math.abs(points[0].y + points[1].y) / 2);
                }
            }
            // The plot is re-placed only for a positive margin, and always in mode false.
            Logger4.placeLabelRect(owner, rects[0], false);
        } else {
            // Margin 0 or below blanks the title text, so renderChart has nothing to draw for it.
            item.labelBox.text = "";
        }
    }

    /**
     * Draws an axis title only when the owner's secondary surface is not empty. renderChart calls
     * it for each visible handle whose label is shown.
     */
    public static void drawLabel(DrawObject drawObject, ItemElement item) {
        if (item.owner.secondarySurface.isEmpty()) {
            return;
        }
        ByteUtils.drawLabelBox(drawObject, item.labelBox);
    }

    /**
     * Runs the full layout, then paints in a fixed order: data labels chosen by chart type, axes,
     * axis titles, chart title, cell borders and legend. Nothing is painted for a chart with no
     * children or no counted items, the same guard layoutChartBody uses. topEnd, interval and
     * count, computed once at the start, are shared by the per-type label painters.
     */
    public static void renderChart(DrawObject drawObject) {
        layoutChartBody(drawObject);
        AbstractGraphics canvas = drawObject.canvas;
        WidgetGroup children = drawObject.children;
        if (children.size() != 0 && EqualityUtil.countItems(drawObject.children.items) != 0) {
            boolean vertical = EqualityUtil.isVerticalType(drawObject.type);
            drawObject.secondarySurface.isEmpty();
            // count is the children's maximum value. It serves as the number of category slots for
            // the bar loops and is passed to the other painters.
            int count = drawObject.children.getMaxValue();
            ItemElement top = drawObject.topHandle;
            Dimensions transform = drawObject.transform;
            // topStart maps the value handle across the transform's horizontal span; topEnd maps
            // it over the vertical span from bottom − height to bottom. interval is the value
            // handle's origin, which the side-by-side bar loops measure lengths from.
            float topStart = EqualityUtil.computeStart(top, transform.left, transform.width, vertical);
            ItemElement topItem = drawObject.topHandle;
            double interval = topItem.origin;
            Dimensions transform2 = drawObject.transform;
            float topSpan = transform2.bottom;
            float length = transform2.height;
            float topEnd = EqualityUtil.computeStart(topItem, topSpan - length, length, vertical);
            ItemElement start = drawObject.startHandle;
            Dimensions transform3 = drawObject.transform;
            float startBottom = transform3.bottom;
            float startHeight = transform3.height;
            // The category handle's range is applied over the vertical span first and then over
            // the horizontal span; both calls receive the children.
            EqualityUtil.applyRange(start, startBottom - startHeight, startHeight, vertical, drawObject.children);
            ItemElement start2 = drawObject.startHandle;
            Dimensions transform4 = drawObject.transform;
            EqualityUtil.applyRange(start2, transform4.left, transform4.width, vertical, drawObject.children);
            // The first series in sorted order decides how the secondary surface is sized: opcodes
            // 45 and 48 only update its bounds, and any other opcode fits it to the cells.
            UiElement first = (UiElement) drawObject.children.sortedCopy().get(0);
            int opcode = first.opcode;
            if ((opcode != 45 && opcode != 48 ? 0 : 1) != 0) {
                drawObject.secondarySurface.updateBounds();
            } else {
                CellWriter2.fitCells(canvas, drawObject.secondarySurface);
            }
            // area keeps the secondary surface bounds for the category axis painter further down.
            Rect2 area = drawObject.secondarySurface.bounds;
            // Every series connector label and every link label gets the secondary surface's width
            // and height as its available space, before Logger4.recordLabels runs on them.
            for (int series = 0; series < children.size(); series++) {
                LayoutElement2 seriesLayout = children.getWidget(series).connector.labelState;
                Rect2 seriesArea = drawObject.secondarySurface.bounds;
                seriesLayout.availableWidth = seriesArea.width;
                seriesLayout.availableHeight = seriesArea.height;
                for (int link = 0; link < children.get(series).links.size(); link++) {
                    LayoutElement2 linkLayout = children.getWidget(series).links.getChild(link).getLabel().labelState;
                    Rect2 linkArea = drawObject.secondarySurface.bounds;
                    linkLayout.availableWidth = linkArea.width;
                    linkLayout.availableHeight = linkArea.height;
                }
            }
            // Data labels by chart type, all skipped when the secondary surface is empty: 3 style
            // labels; 4 and 5 two-way labels (flag true only for 5); 43 stacked; 45 and 48 plain;
            // 17, 27, 34, 56 line; 18, 21, 28, 50 bar; 19, 22, 29, 51 area; 20, 23, 30, 52
            // default; 11, 26, 33, 55 pie labels; 9, 24, 31, 53 the side-by-side loop; 10, 25, 32,
            // 54 the base-value loop; any other type draws none.
            Logger4.recordLabels(canvas, drawObject, vertical);
            labelDone: {
                labelAfter: {
                    if (!drawObject.secondarySurface.isEmpty()) {
                        int chartType = drawObject.type;
                        if (chartType != 3) {
                            boolean twoWay;
                            if (chartType != 4) {
                                if (chartType != 5) {
                                    if (chartType != 43) {
                                        if (chartType != 45 && chartType != 48) {
                                            labelDrawn: {
                                                labelNoneA: {
                                                    labelCaseB: {
                                                        // break labelNoneA lands on the side-by-side loop
                                                        // and break labelCaseB on the base-value loop.
                                                        // Leaving this switch, by a plain break or by break
                                                        // labelCaseC, lands on drawPieLabels.
                                                        labelCaseC: switch (chartType) {
                                                            case 9:
                                                                break labelNoneA;
                                                            case 10:
                                                                break labelCaseB;
                                                            case 11:
                                                                break;
                                                            default:
                                                                innerSwitch: switch (chartType) {
                                                                    case 17:
                                                                    case 27:
                                                                    case 34:
                                                                        Logger4.drawLineLabels(canvas, drawObject, topEnd, interval, count);
                                                                        break labelAfter;
                                                                    case 18:
                                                                    case 21:
                                                                    case 28:
                                                                        Logger4.drawBarLabels(canvas, drawObject, topEnd, interval, count);
                                                                        break labelDone;
                                                                    case 19:
                                                                    case 22:
                                                                    case 29:
                                                                        Logger4.drawAreaLabels(canvas, drawObject, interval, count);
                                                                        break labelDone;
                                                                    case 20:
                                                                    case 23:
                                                                    case 30:
                                                                        break;
                                                                    case 24:
                                                                    case 31:
                                                                        break labelNoneA;
                                                                    case 25:
                                                                    case 32:
                                                                        break labelCaseB;
                                                                    case 26:
                                                                    case 33:
                                                                        break labelCaseC;
                                                                    default:
                                                                        // Types not matched by either earlier switch fall to
                                                                        // this one. Anything outside 50..56 falls through
                                                                        // its default, and break labelDone then skips all
                                                                        // painters.
                                                                        switch (chartType) {
                                                                            case 50:
                                                                                Logger4.drawBarLabels(canvas, drawObject, topEnd, interval, count);
                                                                                break;
                                                                            case 51:
                                                                                Logger4.drawAreaLabels(canvas, drawObject, interval, count);
                                                                                break;
                                                                            case 52:
                                                                                break innerSwitch;
                                                                            case 53:
                                                                                break labelNoneA;
                                                                            case 54:
                                                                                break labelCaseB;
                                                                            case 55:
                                                                                break labelCaseC;
                                                                            case 56:
                                                                                Logger4.drawLineLabels(canvas, drawObject, topEnd, interval, count);
                                                                                break;
                                                                            default:
                                                                                break;
                                                                        }
                                                                        break labelDone;
                                                                }
                                                                Logger4.drawDefaultLabels(canvas, drawObject, interval, count);
                                                                break labelDone;
                                                        }
                                                        ByteUtils.drawPieLabels(canvas, drawObject, interval, count);
                                                        break labelAfter;
                                                    }
                                                    // Base-value loop: each bar's start and length come
                                                    // from a value and a base that
                                                    // CellWriter2.checkRange supplies, placed relative
                                                    // to the pixel where zero falls on the value axis.
                                                    WidgetGroup group = drawObject.children;
                                                    ItemElement valueItem = drawObject.topHandle;
                                                    ItemElement sizeItem = drawObject.startHandle;
                                                    float axisStart;
                                                    double offsetValue;
                                                    double valueRange;
                                                    // With a reversed value axis the offset is taken
                                                    // from the maximum; otherwise it is taken from the
                                                    // minimum.
                                                    if (valueItem.reversed) {
                                                        axisStart = drawObject.transform.left;
                                                        offsetValue = valueItem.maxValue;
                                                        valueRange = offsetValue - valueItem.minValue;
                                                    } else {
                                                        axisStart = drawObject.transform.left;
                                                        offsetValue = valueItem.minValue;
                                                        valueRange = valueItem.maxValue - offsetValue;
                                                    }
                                                    // zeroPosition is where value 0 falls across the
                                                    // plot width. Example: min −50, max 150, width 400
                                                    // and left 20 give |−50 / 200| × 400 + 20 = 120; the
                                                    // reversed axis gives 0.75 × 400 + 20 = 320.
                                                    float zeroPosition = (float) Math.abs(offsetValue / (float) valueRange) * drawObject.transform.width + axisStart;
                                                    // Category scale type 2 switches to date slots: the
                                                    // axis range is counted in date units, and each
                                                    // point is placed at the slot for its own date
                                                    // rather than at its index.
                                                    if (sizeItem.scaleType == 2) {
                                                        WidgetGroup dateGroup = drawObject.children;
                                                        dateGroup.size();
                                                        ItemElement dateValueItem = drawObject.topHandle;
                                                        ItemElement dateItem = drawObject.startHandle;
                                                        ArrayList points = new ArrayList<>();
                                                        int firstDate = (int) dateItem.maxValue;
                                                        int lastDate = (int) dateItem.minValue;
                                                        int unit = dateItem.dateUnit;
                                                        // The slot count is the date difference between the
                                                        // category axis maximum and minimum in its unit,
                                                        // plus one so both end dates get a slot. Each slot
                                                        // takes an equal share of the height.
                                                        int slots = AxisPainter.dateDifference(unit, firstDate, lastDate, drawObject.date1904) + 1;
                                                        float slotHeight = drawObject.transform.height / slots;
                                                        double scaledMax;
                                                        if (dateValueItem.scaled) {
                                                            scaledMax = MathUtil.log10(dateValueItem.maxValue);
                                                        } else {
                                                            scaledMax = dateValueItem.maxValue;
                                                        }
                                                        // The scaled bounds use log10 of the value axis
                                                        // limits when the axis is scaled, so the span below
                                                        // is in the same units the axis is drawn in.
                                                        double scaledMin = dateValueItem.scaled ? MathUtil.log10(dateValueItem.minValue) : dateValueItem.minValue;
                                                        if (dateValueItem.scaled) {
                                                            MathUtil.log10(interval);
                                                        }
                                                        // barSize comes from the transform for this slot
                                                        // count with one bar per slot. barHeight treats
                                                        // maxHeight as a percentage of it; for example,
                                                        // maxHeight 60 and barSize 20 give 12.
                                                        float barSize = drawObject.transform.computeBarSize(true, slots, 1);
                                                        float gap = drawObject.transform.getGap();
                                                        float barHeight = drawObject.maxHeight * barSize / 100.0F;
                                                        // One pass per collected date. A slot's position is
                                                        // the date's distance in units from the axis
                                                        // minimum, after snapping to the start of its
                                                        // period, times the slot height, plus half a bar.
                                                        // barY is measured up from the transform bottom.
                                                        ArrayList dates = EqualityUtil.collectItems(drawObject.children.barriers, drawObject.date1904);
                                                        int size = dates.size();
                                                        for (int slot = 0; slot < size; slot++) {
                                                            // pending collects label data for every series in
                                                            // this slot, so the slot's labels are drawn only
                                                            // after all series have been visited; it is cleared
                                                            // afterwards.
                                                            ArrayList pending = new ArrayList<>();
                                                            float slotOffset = barHeight / 2.0F + AxisPainter.dateDifference(unit,
                                                                    AxisPainter.startOfPeriod(unit, MathStringHelpers.computeListCodeValue(dates, slot), drawObject.date1904), (int) dateItem.minValue, drawObject.date1904)
                                                                    * slotHeight;
                                                            float barY = drawObject.transform.bottom - slotOffset;
                                                            ArrayList sorted = dateGroup.sortedCopy();
                                                            for (int index = 0; index < sorted.size(); index++) {
                                                                UiElement element = (UiElement) sorted.get(index);
                                                                int elementIndex = element.indexInParent();
                                                                ChildList links = element.links;
                                                                int linkIndex;
                                                                // A reversed category axis reads links from the end,
                                                                // so the first slot shows the last point.
                                                                if (dateItem.reversed) {
                                                                    linkIndex = size - 1 - slot;
                                                                } else {
                                                                    linkIndex = slot;
                                                                }
                                                                Link link = links.getChild(linkIndex);
                                                                // Missing, skipped and hidden points get neither a
                                                                // label nor an entry in points.
                                                                if (link != null && (!link.skipped && !link.isHidden())) {
                                                                    // checkRange returns the value and the base through
                                                                    // one-element arrays and reports whether the bar is
                                                                    // in range; out-of-range points are dropped.
                                                                    double[] valueHolder = {link.value};
                                                                    double[] baseHolder = {0.0};
                                                                    boolean inRange = CellWriter2.checkRange(valueHolder, baseHolder, sorted, index, linkIndex, dateValueItem.maxValue, dateValueItem.minValue);
                                                                    double value = valueHolder[0];
                                                                    double base = baseHolder[0];
                                                                    if (inRange) {
                                                                        // Bar extent in pixels: valueLength is the value's
                                                                        // share of the span across the width, and the bar
                                                                        // starts at base minus value from zeroPosition,
                                                                        // mirrored for a reversed axis. Example: width 400,
                                                                        // span 200, value 50, base 100 and zeroPosition 120
                                                                        // give length 100, start 220 and end 320.
                                                                        double span = scaledMax - scaledMin;
                                                                        double plotWidth = drawObject.transform.width;
                                                                        float valueLength = (float) (plotWidth * (value / span));
                                                                        boolean reversed = dateValueItem.reversed;
                                                                        float baseOffset = (float) (base / span * plotWidth) - valueLength;
                                                                        float barStart;
                                                                        if (reversed) {
                                                                            barStart = zeroPosition - baseOffset;
                                                                            valueLength = -valueLength;
                                                                        } else {
                                                                            barStart = baseOffset + zeroPosition;
                                                                        }
                                                                        float barEnd = valueLength + barStart;
                                                                        // The start is clamped into [left, left + width] as
                                                                        // clippedStart, and the end is clamped the same way.
                                                                        // A bar lying wholly past one side therefore ends
                                                                        // with barLength 0.
                                                                        float left = drawObject.transform.left;
                                                                        if (barStart < left) {
                                                                            barStart = left;
                                                                        }
                                                                        Dimensions transform5 = drawObject.transform;
                                                                        float clippedStart = transform5.left + transform5.width;
                                                                        if (!(barStart > clippedStart)) {
                                                                            clippedStart = barStart;
                                                                        }
                                                                        Dimensions transform6 = drawObject.transform;
                                                                        if (barEnd < transform6.left) {
                                                                            barEnd = transform6.left;
                                                                        }
                                                                        Dimensions transform7 = drawObject.transform;
                                                                        float right = transform7.left + transform7.width;
                                                                        if (barEnd > right) {
                                                                            barEnd = right;
                                                                        }
                                                                        float barLength = barEnd - clippedStart;
                                                                        // The Object[] order (link, barY, clippedStart,
                                                                        // barLength, base) is what the drawing loop below
                                                                        // casts back, element by element; both places must
                                                                        // change together.
                                                                        ByteUtils.collectLabelData(value, new Object[]{link, barY, clippedStart, barLength, base}, pending, dateValueItem);
                                                                        Point3 labelPoint = ByteUtils.computeLabelPoint(drawObject, barY, barSize, gap, clippedStart, barLength);
                                                                        // points records the series index, link index and
                                                                        // label point for ByteUtils.flushLabels once every
                                                                        // slot is done.
                                                                        points.add(new Object[]{Integer.valueOf(elementIndex), Integer.valueOf(linkIndex), labelPoint});
                                                                        points.size();
                                                                    }
                                                                }
                                                            }
                                                            // This slot's labels are drawn in collection order.
                                                            // The casts unpack the boxed Float and Double values
                                                            // stored in each entry.
                                                            for (int index = 0; index < pending.size(); index++) {
                                                                Object[] entry = (Object[]) pending.get(index);
                                                                ByteUtils.drawLabelItem(canvas, (Link) entry[0], drawObject, (Float) entry[1], barSize, gap,
                                                                        (Float) entry[2], (Float) entry[3], (Double) entry[4]);
                                                            }
                                                            pending.clear();
                                                        }
                                                        // After the last slot the collected points are
                                                        // flushed in one call.
                                                        ByteUtils.flushLabels(canvas, drawObject, points);
                                                        break labelDrawn;
                                                    }
                                                    // Category slots: count equal slots across the
                                                    // height with one bar per slot; everything else
                                                    // matches the date loop.
                                                    ArrayList points = new ArrayList<>();
                                                    float slotHeight = drawObject.transform.height / count;
                                                    double scaledMax = valueItem.scaled ? MathUtil.log10(valueItem.maxValue) : valueItem.maxValue;
                                                    double scaledMin = valueItem.scaled ? MathUtil.log10(valueItem.minValue) : valueItem.minValue;
                                                    if (valueItem.scaled) {
                                                        MathUtil.log10(interval);
                                                    }
                                                    float barSize = drawObject.transform.computeBarSize(true, count, 1);
                                                    float gap = drawObject.transform.getGap();
                                                    float barHeight = drawObject.maxHeight * barSize / 100.0F;
                                                    for (int slot = 0; slot < count; slot++) {
                                                        ArrayList pending = new ArrayList<>();
                                                        ArrayList sorted = group.sortedCopy();
                                                        for (int index = 0; index < sorted.size(); index++) {
                                                            UiElement element = (UiElement) sorted.get(index);
                                                            int elementIndex = element.indexInParent();
                                                            // barY for slot s is bottom − (barHeight / 2 + s ×
                                                            // slotHeight). Example: bottom 300, slotHeight 40,
                                                            // barHeight 12 and slot 2 give 300 − 86 = 214.
                                                            float barY = drawObject.transform.bottom - (barHeight / 2.0F + slot * slotHeight);
                                                            ChildList links = element.links;
                                                            int linkIndex;
                                                            // A reversed category axis maps slot 0 to the last
                                                            // link.
                                                            if (sizeItem.reversed) {
                                                                linkIndex = count - 1 - slot;
                                                            } else {
                                                                linkIndex = slot;
                                                            }
                                                            Link link = links.getChild(linkIndex);
                                                            if (link != null && !link.skipped && !link.isHidden()) {
                                                                double[] valueHolder = {link.value};
                                                                double[] baseHolder = {0.0};
                                                                boolean inRange = CellWriter2.checkRange(valueHolder, baseHolder, sorted, index, linkIndex, valueItem.maxValue, valueItem.minValue);
                                                                double value = valueHolder[0];
                                                                double base = baseHolder[0];
                                                                if (inRange) {
                                                                    double span = scaledMax - scaledMin;
                                                                    double plotWidth = drawObject.transform.width;
                                                                    float valueLength = (float) (plotWidth * (value / span));
                                                                    boolean reversed = valueItem.reversed;
                                                                    float baseOffset = (float) (plotWidth * (base / span)) - valueLength;
                                                                    float barStart;
                                                                    if (reversed) {
                                                                        barStart = zeroPosition - baseOffset;
                                                                        valueLength = -valueLength;
                                                                    } else {
                                                                        barStart = baseOffset + zeroPosition;
                                                                    }
                                                                    float barEnd = valueLength + barStart;
                                                                    float left = drawObject.transform.left;
                                                                    if (barStart < left) {
                                                                        barStart = left;
                                                                    }
                                                                    Dimensions transform5 = drawObject.transform;
                                                                    float clippedStart = transform5.left + transform5.width;
                                                                    if (!(barStart > clippedStart)) {
                                                                        clippedStart = barStart;
                                                                    }
                                                                    float leftEdge = drawObject.transform.left;
                                                                    if (barEnd < leftEdge) {
                                                                        barEnd = leftEdge;
                                                                    }
                                                                    Dimensions transform6 = drawObject.transform;
                                                                    float right = transform6.left + transform6.width;
                                                                    if (barEnd > right) {
                                                                        barEnd = right;
                                                                    }
                                                                    float barLength = barEnd - clippedStart;
                                                                    ByteUtils.collectLabelData(value, new Object[]{link, barY, clippedStart, barLength, base}, pending, valueItem);
                                                                    Point3 labelPoint = ByteUtils.computeLabelPoint(drawObject, barY, barSize, gap, clippedStart, barLength);
                                                                    points.add(new Object[]{Integer.valueOf(elementIndex), Integer.valueOf(linkIndex), labelPoint});
                                                                    points.size();
                                                                }
                                                            }
                                                        }
                                                        for (int index = 0; index < pending.size(); index++) {
                                                            Object[] entry = (Object[]) pending.get(index);
                                                            ByteUtils.drawLabelItem(canvas, (Link) entry[0], drawObject, (Float) entry[1], barSize, gap,
                                                                    (Float) entry[2], (Float) entry[3], (Double) entry[4]);
                                                        }
                                                        pending.clear();
                                                    }
                                                    ByteUtils.flushLabels(canvas, drawObject, points);
                                                    break labelDrawn;
                                                }
                                                // Side-by-side loop: bars of different series share
                                                // a slot and are offset from one another by barSize.
                                                // Lengths run from the value axis origin instead of
                                                // coming from checkRange.
                                                WidgetGroup group = drawObject.children;
                                                int seriesCount = group.size();
                                                ItemElement valueItem = drawObject.topHandle;
                                                ItemElement sizeItem = drawObject.startHandle;
                                                if (sizeItem.scaleType != 2) {
                                                    ArrayList points = new ArrayList<>();
                                                    float slotHeight = drawObject.transform.height / count;
                                                    double scaledMax = valueItem.scaled ? MathUtil.log10(valueItem.maxValue) : valueItem.maxValue;
                                                    double scaledMin = valueItem.scaled ? MathUtil.log10(valueItem.minValue) : valueItem.minValue;
                                                    // scaledOrigin puts interval in the same scale as
                                                    // the maximum and minimum, log10 when the value axis
                                                    // is scaled, so the subtraction below mixes no
                                                    // scales.
                                                    double scaledOrigin = valueItem.scaled ? MathUtil.log10(interval) : interval;
                                                    // The bar size is computed for every series sharing
                                                    // a slot.
                                                    float barSize = drawObject.transform.computeBarSize(true, count, seriesCount);
                                                    float gap = drawObject.transform.getGap();
                                                    float barHeight = drawObject.maxHeight * barSize / 100.0F;
                                                    for (int slot = 0; slot < count; slot++) {
                                                        ArrayList sorted = group.sortedCopy();
                                                        for (int index = 0; index < sorted.size(); index++) {
                                                            UiElement element = (UiElement) sorted.get(index);
                                                            int elementIndex = element.indexInParent();
                                                            // The slot offset is built by computeHalfOffsetSum
                                                            // from barHeight over 2, the slot's distance slot ×
                                                            // slotHeight, and the series offset index × barSize.
                                                            float slotOffset = MathStringHelpers.computeHalfOffsetSum(barHeight, 2.0F, slot * slotHeight, index * barSize);
                                                            float barY = drawObject.transform.bottom - slotOffset;
                                                            ChildList links = element.links;
                                                            int linkIndex;
                                                            if (sizeItem.reversed) {
                                                                linkIndex = count - 1 - slot;
                                                            } else {
                                                                linkIndex = slot;
                                                            }
                                                            Link link = links.getChild(linkIndex);
                                                            if (link != null && !link.skipped && !link.isHidden()) {
                                                                // Bar length is the distance from the origin to the
                                                                // point's axis position, as a share of the scaled
                                                                // span, across the plot width. Example: position 80,
                                                                // origin 0, span 100 and width 400 give 320; a
                                                                // reversed axis negates it. Each bar here starts at
                                                                // topStart and passes NaN as its base.
                                                                float barLength = (float) ((valueItem.toPosition(link.value) - scaledOrigin) / (scaledMax - scaledMin) * drawObject.transform.width);
                                                                if (valueItem.reversed) {
                                                                    barLength = -barLength;
                                                                }
                                                                ByteUtils.drawLabelItem(canvas, link, drawObject, barY, barSize, gap, topStart, barLength, Double.NaN);
                                                                Point3 labelPoint = ByteUtils.computeLabelPoint(drawObject, barY, barSize, gap, topStart, barLength);
                                                                points.add(new Object[]{Integer.valueOf(elementIndex), Integer.valueOf(linkIndex), labelPoint});
                                                                points.size();
                                                            }
                                                        }
                                                    }
                                                    ByteUtils.flushLabels(canvas, drawObject, points);
                                                } else {
                                                    // Date variant of the side-by-side loop: slots come
                                                    // from date differences as in the base-value date
                                                    // loop, with the bar size computed for all series.
                                                    WidgetGroup dateGroup = drawObject.children;
                                                    Dimensions dateTransform = drawObject.transform;
                                                    int dateSeriesCount = dateGroup.size();
                                                    ItemElement dateValueItem = drawObject.topHandle;
                                                    ItemElement dateItem = drawObject.startHandle;
                                                    ArrayList points = new ArrayList<>();
                                                    int firstDate = (int) dateItem.maxValue;
                                                    int lastDate = (int) dateItem.minValue;
                                                    int unit = dateItem.dateUnit;
                                                    int slots = AxisPainter.dateDifference(unit, firstDate, lastDate, drawObject.date1904) + 1;
                                                    float slotHeight = dateTransform.height / slots;
                                                    double scaledMax = dateValueItem.scaled ? MathUtil.log10(dateValueItem.maxValue) : dateValueItem.maxValue;
                                                    double scaledMin = dateValueItem.scaled ? MathUtil.log10(dateValueItem.minValue) : dateValueItem.minValue;
                                                    double scaledOrigin = dateValueItem.scaled ? MathUtil.log10(interval) : interval;
                                                    float barSize = drawObject.transform.computeBarSize(true, slots, dateSeriesCount);
                                                    float gap = drawObject.transform.getGap();
                                                    float barHeight = drawObject.maxHeight * barSize / 100.0F;
                                                    ArrayList dates = EqualityUtil.collectItems(drawObject.children.barriers, drawObject.date1904);
                                                    int size = dates.size();
                                                    for (int slot = 0; slot < size; slot++) {
                                                        float slotOffset = barHeight / 2.0F + AxisPainter.dateDifference(unit,
                                                                AxisPainter.startOfPeriod(unit, MathStringHelpers.computeListCodeValue(dates, slot), drawObject.date1904), (int) dateItem.minValue, drawObject.date1904) * slotHeight;
                                                        // barY starts one barSize past the slot position and
                                                        // is reduced by barSize before each series. Series 0
                                                        // therefore sits at the slot position and each later
                                                        // series barSize less. Example: bottom 300,
                                                        // slotOffset 50 and barSize 10 put series 0 at 250
                                                        // and series 1 at 240.
                                                        float barY = drawObject.transform.bottom - slotOffset + barSize;
                                                        ArrayList sorted = dateGroup.sortedCopy();
                                                        for (int index = 0; index < sorted.size(); index++) {
                                                            UiElement element = (UiElement) sorted.get(index);
                                                            int elementIndex = element.indexInParent();
                                                            barY -= barSize;
                                                            ChildList links = element.links;
                                                            int linkIndex;
                                                            // As in the other loops, a reversed category axis
                                                            // reads the links in reverse date order.
                                                            if (dateItem.reversed) {
                                                                linkIndex = size - 1 - slot;
                                                            } else {
                                                                linkIndex = slot;
                                                            }
                                                            Link link = links.getChild(linkIndex);
                                                            if (link != null && !link.skipped && !link.isHidden()) {
                                                                float barLength = (float) ((dateValueItem.toPosition(link.value) - scaledOrigin) / (scaledMax - scaledMin) * drawObject.transform.width);
                                                                if (dateValueItem.reversed) {
                                                                    barLength = -barLength;
                                                                }
                                                                ByteUtils.drawLabelItem(canvas, link, drawObject, barY, barSize, gap, topStart, barLength, Double.NaN);
                                                                Point3 labelPoint = ByteUtils.computeLabelPoint(drawObject, barY, barSize, gap, topStart, barLength);
                                                                points.add(new Object[]{Integer.valueOf(elementIndex), Integer.valueOf(linkIndex), labelPoint});
                                                                points.size();
                                                            }
                                                        }
                                                    }
                                                    // As elsewhere, the points gathered across all date
                                                    // slots are flushed in one call at the end.
                                                    ByteUtils.flushLabels(canvas, drawObject, points);
                                                }
                                            }
                                            break labelDone;
                                        }
                                        CanvasUtil.drawPlainLabels(canvas, drawObject);
                                        break labelDone;
                                    }
                                    Logger4.drawStackedLabels(canvas, drawObject, topEnd, interval, count);
                                    break labelDone;
                                }
                                // Type 5 passes true as the last argument to drawTwoWayLabels;
                                // type 4 reaches the else branch and passes false.
                                twoWay = true;
                            } else {
                                twoWay = false;
                            }
                            CanvasUtil.drawTwoWayLabels(canvas, drawObject, topEnd, interval, count, twoWay);
                        } else {
                            CanvasUtil.drawStyleLabels(canvas, drawObject, topEnd, interval, count);
                        }
                    }
                }
            }
            // saved records whether saveState ran, so restoreState below is paired with it. A
            // canvas already antialiased (mode 4) is never saved.
            AbstractGraphics graphics;
            int saved;
            // Saving happens only when the main and secondary surface renderers both report
            // filled; otherwise the axes are drawn in the canvas's current mode.
            if (drawObject.mainSurface.renderer.isFilled() && drawObject.secondarySurface.renderer.isFilled() && (graphics = drawObject.canvas).state.antialiasing != 4) {
                graphics.saveState();
                drawObject.canvas.setAntialiasing(4, false);
                saved = 1;
            } else {
                saved = 0;
            }
            ItemElement valueAxis = drawObject.topHandle;
            // The value axis draws value labels in vertical mode and ticks otherwise. The category
            // axis draws axis lines with count and area in vertical mode and rotated labels
            // otherwise. The center axis draws the same way in both modes.
            if (valueAxis.visible) {
                if (vertical) {
                    AxisPainter.drawValueLabels(canvas, valueAxis);
                } else {
                    AxisPainter.drawTicks(canvas, valueAxis);
                }
            }
            ItemElement categoryAxis = drawObject.startHandle;
            if (categoryAxis.visible) {
                if (vertical) {
                    AxisPainter.drawAxisLines(canvas, categoryAxis, count, area);
                } else {
                    AxisPainter.drawRotatedAxisLabels(canvas, categoryAxis, count, area, vertical);
                }
            }
            ItemElement centerAxis = drawObject.centerHandle;
            if (centerAxis.visible) {
                AxisPainter.drawAxis(canvas, centerAxis);
            }
            // restoreState runs only when saveState ran and both renderers still report filled,
            // keeping each save paired with one restore.
            if (drawObject.mainSurface.renderer.isFilled() && drawObject.secondarySurface.renderer.isFilled() && saved != 0) {
                drawObject.canvas.restoreState();
            }
            // Axis titles are drawn for each handle whose label is shown and which is visible;
            // drawLabel also requires a non-empty secondary surface.
            if (drawObject.topHandle.labelBox.isShown()) {
                ItemElement topLabelItem = drawObject.topHandle;
                if (topLabelItem.visible) {
                    drawLabel(drawObject, topLabelItem);
                }
            }
            if (drawObject.startHandle.labelBox.isShown()) {
                ItemElement startLabelItem = drawObject.startHandle;
                if (startLabelItem.visible) {
                    drawLabel(drawObject, startLabelItem);
                }
            }
            if (drawObject.centerHandle.labelBox.isShown()) {
                ItemElement centerLabelItem = drawObject.centerHandle;
                if (centerLabelItem.visible) {
                    drawLabel(drawObject, centerLabelItem);
                }
            }
            // The chart title is drawn through drawLabelBox directly, without the secondary
            // surface test that drawLabel adds.
            if (drawObject.title.isShown()) {
                ByteUtils.drawLabelBox(drawObject, drawObject.title);
            }
            // The controller's cell borders are drawn only for an active chart, wrapped in the
            // same save, mode 4 and restore sequence as the axes.
            if (drawObject.active) {
                AbstractGraphics activeGraphics;
                int activeSaved;
                if (drawObject.mainSurface.renderer.isFilled() && drawObject.secondarySurface.renderer.isFilled() && (activeGraphics = drawObject.canvas).state.antialiasing != 4) {
                    activeGraphics.saveState();
                    drawObject.canvas.setAntialiasing(4, false);
                    activeSaved = 1;
                } else {
                    activeSaved = 0;
                }
                CellWriter2.drawCellBorders(canvas, drawObject.controller, vertical);
                if (drawObject.mainSurface.renderer.isFilled() && drawObject.secondarySurface.renderer.isFilled() && activeSaved != 0) {
                    drawObject.canvas.restoreState();
                }
            }
            // The legend is drawn for a visible chart. Its save test checks the legend layout
            // element's renderer instead of the secondary surface's.
            if (drawObject.visible) {
                AbstractGraphics menuGraphics;
                int menuSaved;
                if (drawObject.mainSurface.renderer.isFilled() && drawObject.legend.layoutElement.renderer.isFilled() && (menuGraphics = drawObject.canvas).state.antialiasing != 4) {
                    menuGraphics.saveState();
                    drawObject.canvas.setAntialiasing(4, false);
                    menuSaved = 1;
                } else {
                    menuSaved = 0;
                }
                int menuType = drawObject.type;
                ChartLegend menu;
                // Types 45 and 48 and single-row legends draw one row keyed to the first sorted
                // series; all other charts draw the full label list.
                if (menuType != 48 && menuType != 45 && !(menu = drawObject.legend).singleRow) {
                    LayoutEngine.drawLabelList(canvas, menu, vertical);
                } else {
                    LayoutEngine.drawSingleRowLabels(canvas, drawObject.legend, first);
                }
                if (drawObject.mainSurface.renderer.isFilled() && drawObject.legend.layoutElement.renderer.isFilled() && menuSaved != 0) {
                    drawObject.canvas.restoreState();
                }
            }
        }
    }

    // Corners of the rotated plot face, ordered as the caller expects for the current quadrant.
    public static Point3[] getLabelPoints(DrawObject drawObject) {
        // Returns four corners as two edges. Elements 0 and 1 form the edge that placement tests
        // for flatness: equal y in sectors 0, 3, 4, 7 and 8, and apart by skewY in sectors 1, 2, 5
        // and 6. inner, the transform's max size, is the value the corner x values are built
        // around.
        float inner = drawObject.transform.getMaxSize();
        float bottom = drawObject.transform.bottom;
        // Uses the same folded angle and sector as computeLabelOffset, so offsets and corners
        // agree for any rotation.
        int angle = drawObject.rotation % 360 % 90;
        if (angle >= 45) {
            angle = 90 - angle;
        }
        int quadrant = drawObject.rotation % 360 / 45;
        float faceWidth;
        float faceDepth;
        // In sectors 1, 2, 5 and 6 the transform's depth and width swap roles, so faceWidth there
        // is the depth.
        if (quadrant != 0 && quadrant != 3 && quadrant != 4 && quadrant != 7 && quadrant != 8) {
            Dimensions dimensions = drawObject.transform;
            faceWidth = dimensions.depth;
            faceDepth = dimensions.width;
        } else {
            Dimensions dimensions = drawObject.transform;
            faceWidth = dimensions.width;
            faceDepth = dimensions.depth;
        }
        // skewX comes from the folded angle and skewY from the margin, each through
        // computeSinScaledRatio with the degree-to-radian constants, scaled by faceDepth. skewY is
        // the vertical distance between the two corner rows.
        float skewX = (float) MathStringHelpers.computeSinScaledRatio(angle, 3.141592653589793, 180.0) * faceDepth;
        float skewY = faceDepth * (float) MathStringHelpers.computeSinScaledRatio(drawObject.margin, 3.141592653589793, 180.0);
        // Both arrays are filled by fillPoints. The sector switch then stores corner references
        // into result, so the returned points are the corner objects themselves, not copies.
        Point3[] corners = new Point3[4];
        Point3[] result = new Point3[4];
        MathUtil.fillPoints(corners);
        MathUtil.fillPoints(result);
        // Sectors 0..3 build x values rightward from computeOffsetDivSub, and sectors 4..7
        // leftward from computeSumDivOffset; the two rows sit skewY / 2 below and above bottom.
        // Example, sector 0 with faceWidth 200, skewX 40, skewY 30 and bottom 300: corners 0 and 1
        // at y 315, corners 2 and 3 at y 285, corner 1 200 right of corner 0 and corner 2 a
        // further 40.
        switch (quadrant) {
            case 0:
            case 8:
                corners[0].x = MathStringHelpers.computeOffsetDivSub(faceWidth, skewX, 2.0F, inner);
                corners[1].x = corners[0].x + faceWidth;
                corners[2].x = corners[1].x + skewX;
                corners[3].x = corners[0].x + skewX;
                corners[0].y = skewY / 2.0F + bottom;
                corners[1].y = corners[0].y;
                corners[2].y = corners[1].y - skewY;
                corners[3].y = corners[2].y;
                // Sectors 0, 1, 6, 7 and 8 return corners 0, 1, 3, 2, so the first edge is corners
                // 0 and 1.
                result[0] = corners[0];
                result[1] = corners[1];
                result[2] = corners[3];
                result[3] = corners[2];
                break;
            case 1:
                corners[0].x = MathStringHelpers.computeOffsetDivSub(faceWidth, skewX, 2.0F, inner);
                corners[1].x = corners[0].x + skewX;
                corners[2].x = corners[1].x + faceWidth;
                corners[3].x = corners[0].x + faceWidth;
                corners[0].y = bottom - skewY / 2.0F;
                corners[1].y = corners[0].y + skewY;
                corners[2].y = corners[1].y;
                corners[3].y = corners[0].y;
                result[0] = corners[0];
                result[1] = corners[1];
                result[2] = corners[3];
                result[3] = corners[2];
                break;
            case 2:
                corners[1].x = MathStringHelpers.computeOffsetDivSub(faceWidth, skewX, 2.0F, inner);
                corners[0].x = corners[1].x + skewX;
                corners[2].x = corners[1].x + faceWidth;
                corners[3].x = corners[0].x + faceWidth;
                corners[0].y = bottom - skewY / 2.0F;
                corners[1].y = corners[0].y + skewY;
                corners[2].y = corners[1].y;
                corners[3].y = corners[0].y;
                // Sectors 2 to 5 return corners 3, 2, 0, 1, so the first edge is corners 3 and 2.
                result[0] = corners[3];
                result[1] = corners[2];
                result[2] = corners[0];
                result[3] = corners[1];
                break;
            case 3:
                corners[1].x = MathStringHelpers.computeOffsetDivSub(faceWidth, skewX, 2.0F, inner);
                corners[0].x = corners[1].x + faceWidth;
                corners[2].x = corners[1].x + skewX;
                corners[3].x = corners[2].x + faceWidth;
                corners[0].y = bottom - skewY / 2.0F;
                corners[1].y = corners[0].y;
                corners[2].y = corners[1].y + skewY;
                corners[3].y = corners[2].y;
                result[0] = corners[3];
                result[1] = corners[2];
                result[2] = corners[0];
                result[3] = corners[1];
                break;
            case 4:
                corners[0].x = MathStringHelpers.computeSumDivOffset(faceWidth, skewX, 2.0F, inner);
                corners[1].x = corners[0].x - faceWidth;
                corners[2].x = corners[1].x - skewX;
                corners[3].x = corners[2].x + faceWidth;
                corners[0].y = bottom - skewY / 2.0F;
                corners[1].y = corners[0].y;
                corners[2].y = corners[1].y + skewY;
                corners[3].y = corners[2].y;
                result[0] = corners[3];
                result[1] = corners[2];
                result[2] = corners[0];
                result[3] = corners[1];
                break;
            case 5:
                corners[0].x = MathStringHelpers.computeSumDivOffset(faceWidth, skewX, 2.0F, inner);
                corners[1].x = corners[0].x - skewX;
                corners[2].x = corners[1].x - faceWidth;
                corners[3].x = corners[0].x - faceWidth;
                corners[0].y = skewY / 2.0F + bottom;
                corners[1].y = corners[0].y - skewY;
                corners[2].y = corners[1].y;
                corners[3].y = corners[0].y;
                result[0] = corners[3];
                result[1] = corners[2];
                result[2] = corners[0];
                result[3] = corners[1];
                break;
            case 6:
                corners[1].x = MathStringHelpers.computeSumDivOffset(faceWidth, skewX, 2.0F, inner);
                corners[0].x = corners[1].x - skewX;
                corners[2].x = corners[1].x - faceWidth;
                corners[3].x = corners[0].x - faceWidth;
                corners[0].y = skewY / 2.0F + bottom;
                corners[1].y = corners[0].y - skewY;
                corners[2].y = corners[1].y;
                corners[3].y = corners[0].y;
                result[0] = corners[0];
                result[1] = corners[1];
                result[2] = corners[3];
                result[3] = corners[2];
                break;
            case 7:
                corners[1].x = MathStringHelpers.computeSumDivOffset(faceWidth, skewX, 2.0F, inner);
                corners[0].x = corners[1].x - faceWidth;
                corners[2].x = corners[1].x - skewX;
                corners[3].x = corners[2].x - faceWidth;
                corners[0].y = skewY / 2.0F + bottom;
                corners[1].y = corners[0].y;
                corners[2].y = corners[1].y - skewY;
                corners[3].y = corners[2].y;
                result[0] = corners[0];
                result[1] = corners[1];
                result[2] = corners[3];
                result[3] = corners[2];
                break;
            // A rotation of −45 or less gives a negative sector that matches no case, and result
            // then holds the points from fillPoints.
            default:
                break;
        }
        return result;
    }

    // The two corners of the rotated plot face that bound the outer label edge.
    public static Point3[] computeLabelPointsOuter(DrawObject drawObject) {
        // Builds the same corners as getLabelPoints but returns only two: corners 1 and 2 in
        // sectors 0 to 3 and 8, corners 0 and 3 in sectors 4 to 7. That edge is flat in sectors 1,
        // 2, 5 and 6 and sloped in 0, 3, 4, 7 and 8, matching the sector sets that fitOuterLabel
        // and the center-title step test.
        float inner = drawObject.transform.getMaxSize();
        float bottom = drawObject.transform.bottom;
        int angle = drawObject.rotation % 360 % 90;
        if (angle >= 45) {
            angle = 90 - angle;
        }
        int quadrant = drawObject.rotation % 360 / 45;
        float faceWidth;
        float faceDepth;
        if (quadrant != 0 && quadrant != 3 && quadrant != 4 && quadrant != 7 && quadrant != 8) {
            Dimensions dimensions = drawObject.transform;
            faceWidth = dimensions.depth;
            faceDepth = dimensions.width;
        } else {
            Dimensions dimensions = drawObject.transform;
            faceWidth = dimensions.width;
            faceDepth = dimensions.depth;
        }
        float skewX = (float) MathStringHelpers.computeSinScaledRatio(angle, 3.141592653589793, 180.0) * faceDepth;
        float skewY = faceDepth * (float) MathStringHelpers.computeSinScaledRatio(drawObject.margin, 3.141592653589793, 180.0);
        Point3[] corners = new Point3[4];
        // Only two slots are filled by fillPoints here; the switch replaces both with corner
        // references.
        Point3[] result = new Point3[2];
        MathUtil.fillPoints(corners);
        MathUtil.fillPoints(result);
        switch (quadrant) {
            case 0:
            case 8:
                corners[0].x = MathStringHelpers.computeOffsetDivSub(faceWidth, skewX, 2.0F, inner);
                corners[1].x = corners[0].x + faceWidth;
                corners[2].x = corners[1].x + skewX;
                corners[3].x = corners[0].x + skewX;
                corners[0].y = skewY / 2.0F + bottom;
                corners[1].y = corners[0].y;
                corners[2].y = corners[1].y - skewY;
                corners[3].y = corners[2].y;
                // In sector 0, corners 1 and 2 differ in y by skewY, so this edge is sloped there.
                result[0] = corners[1];
                result[1] = corners[2];
                break;
            case 1:
                corners[0].x = MathStringHelpers.computeOffsetDivSub(faceWidth, skewX, 2.0F, inner);
                corners[1].x = corners[0].x + skewX;
                corners[2].x = corners[1].x + faceWidth;
                corners[3].x = corners[0].x + faceWidth;
                corners[0].y = bottom - skewY / 2.0F;
                corners[1].y = corners[0].y + skewY;
                corners[2].y = corners[1].y;
                corners[3].y = corners[0].y;
                // In sector 1, corner 2 copies corner 1's y, so the edge is flat.
                result[0] = corners[1];
                result[1] = corners[2];
                break;
            case 2:
                corners[1].x = MathStringHelpers.computeOffsetDivSub(faceWidth, skewX, 2.0F, inner);
                corners[0].x = corners[1].x + skewX;
                corners[2].x = corners[1].x + faceWidth;
                corners[3].x = corners[0].x + faceWidth;
                corners[0].y = bottom - skewY / 2.0F;
                corners[1].y = corners[0].y + skewY;
                corners[2].y = corners[1].y;
                corners[3].y = corners[0].y;
                result[0] = corners[1];
                result[1] = corners[2];
                break;
            case 3:
                corners[1].x = MathStringHelpers.computeOffsetDivSub(faceWidth, skewX, 2.0F, inner);
                corners[0].x = corners[1].x + faceWidth;
                corners[2].x = corners[1].x + skewX;
                corners[3].x = corners[2].x + faceWidth;
                corners[0].y = bottom - skewY / 2.0F;
                corners[1].y = corners[0].y;
                corners[2].y = corners[1].y + skewY;
                corners[3].y = corners[2].y;
                result[0] = corners[1];
                result[1] = corners[2];
                break;
            case 4:
                corners[0].x = MathStringHelpers.computeSumDivOffset(faceWidth, skewX, 2.0F, inner);
                corners[1].x = corners[0].x - faceWidth;
                corners[2].x = corners[1].x - skewX;
                corners[3].x = corners[2].x + faceWidth;
                corners[0].y = bottom - skewY / 2.0F;
                corners[1].y = corners[0].y;
                corners[2].y = corners[1].y + skewY;
                corners[3].y = corners[2].y;
                // Sectors 4 to 7 return corners 0 and 3; in sector 4, corner 3 sits a row above
                // corner 0, so the edge is sloped.
                result[0] = corners[0];
                result[1] = corners[3];
                break;
            case 5:
                corners[0].x = MathStringHelpers.computeSumDivOffset(faceWidth, skewX, 2.0F, inner);
                corners[1].x = corners[0].x - skewX;
                corners[2].x = corners[1].x - faceWidth;
                corners[3].x = corners[0].x - faceWidth;
                corners[0].y = skewY / 2.0F + bottom;
                corners[1].y = corners[0].y - skewY;
                corners[2].y = corners[1].y;
                corners[3].y = corners[0].y;
                result[0] = corners[0];
                result[1] = corners[3];
                break;
            case 6:
                corners[1].x = MathStringHelpers.computeSumDivOffset(faceWidth, skewX, 2.0F, inner);
                corners[0].x = corners[1].x - skewX;
                corners[2].x = corners[1].x - faceWidth;
                corners[3].x = corners[0].x - faceWidth;
                corners[0].y = skewY / 2.0F + bottom;
                corners[1].y = corners[0].y - skewY;
                corners[2].y = corners[1].y;
                corners[3].y = corners[0].y;
                result[0] = corners[0];
                result[1] = corners[3];
                break;
            case 7:
                corners[1].x = MathStringHelpers.computeSumDivOffset(faceWidth, skewX, 2.0F, inner);
                corners[0].x = corners[1].x - faceWidth;
                corners[2].x = corners[1].x - skewX;
                corners[3].x = corners[2].x - faceWidth;
                corners[0].y = skewY / 2.0F + bottom;
                corners[1].y = corners[0].y;
                corners[2].y = corners[1].y - skewY;
                corners[3].y = corners[2].y;
                result[0] = corners[0];
                result[1] = corners[3];
                break;
            // An unmatched sector returns the two points from fillPoints.
            default:
                break;
        }
        return result;
    }

    // The corner of the rotated plot face used as the axis label anchor.
    public static Point3 getLabelAnchor(DrawObject drawObject) {
        // Returns one corner chosen per sector: corner 0 in sectors 0, 5 and 8, corner 1 in 2 and
        // 7, corner 2 in 1 and 4, and corner 3 in 3 and 6. Callers compare its x with the
        // transform's max size to pick the side for an axis title.
        float inner = drawObject.transform.getMaxSize();
        float bottom = drawObject.transform.bottom;
        int angle = drawObject.rotation % 360 % 90;
        if (angle >= 45) {
            angle = 90 - angle;
        }
        int quadrant = drawObject.rotation % 360 / 45;
        float faceWidth;
        float faceDepth;
        if (quadrant != 0 && quadrant != 3 && quadrant != 4 && quadrant != 7 && quadrant != 8) {
            Dimensions dimensions = drawObject.transform;
            faceWidth = dimensions.depth;
            faceDepth = dimensions.width;
        } else {
            Dimensions dimensions = drawObject.transform;
            faceWidth = dimensions.width;
            faceDepth = dimensions.depth;
        }
        float skewX = (float) MathStringHelpers.computeSinScaledRatio(angle, 3.141592653589793, 180.0) * faceDepth;
        float skewY = faceDepth * (float) MathStringHelpers.computeSinScaledRatio(drawObject.margin, 3.141592653589793, 180.0);
        Point3[] corners = new Point3[4];
        // anchor starts as a fresh point and is replaced by a corner reference in every listed
        // sector; an unmatched sector returns the fresh point.
        Point3 anchor = Point3.create();
        MathUtil.fillPoints(corners);
        switch (quadrant) {
            case 0:
            case 8:
                corners[0].x = MathStringHelpers.computeOffsetDivSub(faceWidth, skewX, 2.0F, inner);
                corners[1].x = corners[0].x + faceWidth;
                corners[2].x = corners[1].x + skewX;
                corners[3].x = corners[0].x + skewX;
                corners[0].y = skewY / 2.0F + bottom;
                corners[1].y = corners[0].y;
                corners[2].y = corners[1].y - skewY;
                corners[3].y = corners[2].y;
                anchor = corners[0];
                break;
            case 1:
                corners[0].x = MathStringHelpers.computeOffsetDivSub(faceWidth, skewX, 2.0F, inner);
                corners[1].x = corners[0].x + skewX;
                corners[2].x = corners[1].x + faceWidth;
                corners[3].x = corners[0].x + faceWidth;
                corners[0].y = bottom - skewY / 2.0F;
                corners[1].y = corners[0].y + skewY;
                corners[2].y = corners[1].y;
                corners[3].y = corners[0].y;
                anchor = corners[2];
                break;
            case 2:
                corners[1].x = MathStringHelpers.computeOffsetDivSub(faceWidth, skewX, 2.0F, inner);
                corners[0].x = corners[1].x + skewX;
                corners[2].x = corners[1].x + faceWidth;
                corners[3].x = corners[0].x + faceWidth;
                corners[0].y = bottom - skewY / 2.0F;
                corners[1].y = corners[0].y + skewY;
                corners[2].y = corners[1].y;
                corners[3].y = corners[0].y;
                anchor = corners[1];
                break;
            case 3:
                corners[1].x = MathStringHelpers.computeOffsetDivSub(faceWidth, skewX, 2.0F, inner);
                corners[0].x = corners[1].x + faceWidth;
                corners[2].x = corners[1].x + skewX;
                corners[3].x = corners[2].x + faceWidth;
                corners[0].y = bottom - skewY / 2.0F;
                corners[1].y = corners[0].y;
                corners[2].y = corners[1].y + skewY;
                corners[3].y = corners[2].y;
                anchor = corners[3];
                break;
            case 4:
                corners[0].x = MathStringHelpers.computeSumDivOffset(faceWidth, skewX, 2.0F, inner);
                corners[1].x = corners[0].x - faceWidth;
                corners[2].x = corners[1].x - skewX;
                corners[3].x = corners[2].x + faceWidth;
                corners[0].y = bottom - skewY / 2.0F;
                corners[1].y = corners[0].y;
                corners[2].y = corners[1].y + skewY;
                corners[3].y = corners[2].y;
                anchor = corners[2];
                break;
            case 5:
                corners[0].x = MathStringHelpers.computeSumDivOffset(faceWidth, skewX, 2.0F, inner);
                corners[1].x = corners[0].x - skewX;
                corners[2].x = corners[1].x - faceWidth;
                corners[3].x = corners[0].x - faceWidth;
                corners[0].y = skewY / 2.0F + bottom;
                corners[1].y = corners[0].y - skewY;
                corners[2].y = corners[1].y;
                corners[3].y = corners[0].y;
                anchor = corners[0];
                break;
            case 6:
                corners[1].x = MathStringHelpers.computeSumDivOffset(faceWidth, skewX, 2.0F, inner);
                corners[0].x = corners[1].x - skewX;
                corners[2].x = corners[1].x - faceWidth;
                corners[3].x = corners[0].x - faceWidth;
                corners[0].y = skewY / 2.0F + bottom;
                corners[1].y = corners[0].y - skewY;
                corners[2].y = corners[1].y;
                corners[3].y = corners[0].y;
                anchor = corners[3];
                break;
            case 7:
                corners[1].x = MathStringHelpers.computeSumDivOffset(faceWidth, skewX, 2.0F, inner);
                corners[0].x = corners[1].x - faceWidth;
                corners[2].x = corners[1].x - skewX;
                corners[3].x = corners[2].x - faceWidth;
                corners[0].y = skewY / 2.0F + bottom;
                corners[1].y = corners[0].y;
                corners[2].y = corners[1].y - skewY;
                corners[3].y = corners[2].y;
                anchor = corners[1];
                break;
            default:
                break;
        }
        return anchor;
    }

    /**
     * Keeps room inside areas[0] for the data labels drawn past the plot's edges: half the tallest label text at
     * the top and bottom and half the widest at the sides, measured in the chart font.
     */
    public static void layoutAllLabels(DrawObject drawObject, Rect2[] areas) {
        // Every link of every child is scanned, skipping null, hidden and empty texts. The largest
        // width and the largest height are kept independently, so the two maxima may come from
        // different texts.
        float widest = 0;
        float tallest = 0;
        for (UiElement element : drawObject.children) {
            ChildList links = element.links;
            for (int i = 0; i < links.size(); i++) {
                Link link = links.getChild(i);
                if (link != null && !link.isHidden() && link.text != null && !link.text.isEmpty()) {
                    // Text is measured with the chart canvas and the DrawObject's render context,
                    // so the inset follows the chart font.
                    Size2 size = drawObject.canvas.measureText(link.text, drawObject.getRenderContext());
                    widest = Math.max(widest, size.width);
                    tallest = Math.max(tallest, size.height);
                }
            }
        }
        // The inset is half of each maximum, rounded and taken from both sides, and the size is
        // clamped at 0. Example: widest 31 and tallest 12 on (10, 10, 200, 100) give dx 16, dy 6
        // and (26, 16, 168, 88). areas[0] is replaced by a new rectangle, so the caller must read
        // it back.
        Rect2 area = areas[0];
        int dx = Math.round(widest / 2);
        int dy = Math.round(tallest / 2);
        areas[0] = new Rect2(area.x + dx, area.y + dy, Math.max(0, area.width - 2 * dx), Math.max(0, area.height - 2 * dy));
    }

    /** A pie's plot box: the square of the shorter side, less gap on each side, centred in rects[0]. */
    public static void shiftLabelRects(Rect2[] rects, DrawObject drawObject, int gap) {
        // Example: area (0, 0, 300, 200) with gap 10 gives side 180, placed at (60, 10). A gap
        // larger than half the shorter side gives side 0. The new rectangle replaces rects[0].
        Rect2 area = rects[0];
        int side = Math.max(0, Math.min(area.width, area.height) - 2 * gap);
        rects[0] = new Rect2(area.x + (area.width - side) / 2, area.y + (area.height - side) / 2, side, side);
    }

    /**
     * Acts only on types 45 and 48. It re-enables every disabled child, clears active, and hides
     * and blanks the category and value handles with zero tick sizes. The handle resets sit inside
     * the child loop, so they repeat once per child and are skipped when there are no children;
     * the margin clamp after the loop runs either way.
     */
    public static void resetLabelState(DrawObject drawObject) {
        int type = drawObject.type;
        if (type == 45 || type == 48) {
            for (UiElement element : (Iterable<UiElement>) drawObject.children) {
                if (element.disabled) {
                    element.setEnabled(true);
                }
                drawObject.active = false;
                ItemElement startHandle = drawObject.startHandle;
                startHandle.visible = false;
                startHandle.labelBox.text = "";
                ItemElement topHandle = drawObject.topHandle;
                topHandle.visible = false;
                topHandle.labelBox.text = "";
                startHandle.majorTick.size = 0;
                startHandle.minorTick.size = 0;
                topHandle.majorTick.size = 0;
                topHandle.minorTick.size = 0;
            }
            // Keeps margin within 1..90: 0 becomes 1 and 120 becomes 90, and values already in
            // range stay.
            if (drawObject.margin < 1) {
                drawObject.margin = 1;
            }
            if (drawObject.margin > 90) {
                drawObject.margin = 90;
            }
        }
    }

    /**
     * Appends one label per series, in sorted order, to the center handle's label list. The axis
     * then runs from 0 to the series count, with its origin at half its range after spacing is
     * applied.
     */
    public static void addLegendEntries(DrawObject drawObject) {
        ItemElement centerHandle = drawObject.centerHandle;
        ArrayList labels = centerHandle.labels;
        ArrayList sorted = drawObject.children.sortedCopy();
        for (int i = 0; i < sorted.size(); i++) {
            UiElement element = (UiElement) sorted.get(i);
            String name = element.name;
            // An unnamed series becomes "S" plus its one-based index in the parent, so the first
            // child is "S1".
            if (name == null) {
                name = MathStringHelpers.newBuilderWithString("S").append(element.indexInParent() + 1).toString();
            }
            ByteUtil2.add(labels, name);
        }
        // The maximum is the series count; three series give an axis from 0 to 3.
        centerHandle.setMinValue(0.0);
        centerHandle.setMaxValue(sorted.size());
        centerHandle.applySpacing(centerHandle.spacing);
        centerHandle.setOrigin(centerHandle.range / 2.0);
    }

    /**
     * Types 4 and 5, the two-way label types in renderChart, get a gap of 20; every other type
     * keeps its gap.
     */
    public static void adjustLabelSpacing(DrawObject drawObject) {
        int type = drawObject.type;
        if (type == 4 || type == 5) {
            drawObject.setGap(20);
        }
    }

    /**
     * Computes the plot rectangle and every title and axis position for one pass. It starts from a
     * 10 px inset of the chart, takes out the title and legend, insets for data labels and applies
     * manual plot bounds when auto layout is off. It then adjusts for axis titles, the data table,
     * legend labels, value labels and category labels in that order. With manual outer layout most
     * steps grow the rectangle rather than shrink it.
     */
    public static void layoutChartBody(DrawObject drawObject) {
        AbstractGraphics canvas = drawObject.getCanvas();
        WidgetGroup children = drawObject.getChildren();
        // Same guard as renderChart: nothing is laid out for a chart with no children or no
        // counted items.
        if (drawObject.getChildren().size() != 0 && EqualityUtil.countItems(drawObject.getChildren().getWidgets()) != 0) {
            // Non-empty start and end anchor lists set the children's sorted and locked flags
            // before the side lists, barriers and helpers are rebuilt from those anchors.
            if (((ItemListBase) drawObject.getChildren().getStartAnchor()).size() > 0) {
                drawObject.getChildren().sorted = true;
            }
            if (((ItemListBase) drawObject.getChildren().getEndAnchor()).size() > 0) {
                drawObject.getChildren().locked = true;
            }
            drawObject.getChildren().setLeftLists(EqualityUtil.splitLists(drawObject.getChildren().startAnchor));
            drawObject.getChildren().setRightLists(EqualityUtil.splitLists(drawObject.getChildren().endAnchor));
            drawObject.getChildren().setBarriers(EqualityUtil.buildBarriers(drawObject.getChildren().startAnchor));
            drawObject.getChildren().setHelpers(EqualityUtil.buildBarriers(drawObject.getChildren().endAnchor));
            // Any non-empty validation message aborts the layout with an IllegalArgumentException
            // carrying that message, before any state is reset.
            String validation = EqualityUtil.validateLayout(drawObject);
            if (!"".equals(validation)) {
                throw new IllegalArgumentException(validation);
            }
            // Reset order: type 45/48 defaults first, then general state, then the gap for types 4
            // and 5, then label preparation for the two handles and the first child.
            resetLabelState(drawObject);
            EqualityUtil.resetState(drawObject);
            adjustLabelSpacing(drawObject);
            ByteUtils.prepareLabels(drawObject.getStartHandle(), drawObject.getTopHandle(), drawObject.getChildren(), drawObject.getChildren().getWidget(0));
            boolean vertical = EqualityUtil.isVerticalType(drawObject.getType());
            boolean hasLegend = Logger4.isLabelsEnabled(drawObject);
            // Vertical charts keep margin and rotation within 0..44; for example, rotation 60
            // becomes 44 and −5 becomes 0.
            if (vertical) {
                if (drawObject.getMargin() < 0) {
                    drawObject.setMargin(0);
                }
                if (drawObject.getMargin() > 44) {
                    drawObject.setMargin(44);
                }
                if (drawObject.getRotation() < 0) {
                    drawObject.setRotation(0);
                }
                if (drawObject.getRotation() > 44) {
                    drawObject.setRotation(44);
                }
            }
            // Without labels enabled, the center handle's title is blanked and the handle
            // disabled, which turns off the later center-handle steps that test isEnabled.
            if (!hasLegend) {
                drawObject.getCenterHandle().getLabelBox().setText("");
                drawObject.getCenterHandle().setEnabled(false);
            }
            // The starting area is the chart inset by 10 px on each side, and a negative height is
            // clamped to 0.
            Rect2 area = new Rect2(10, 10, drawObject.getWidth() - 20, drawObject.getHeight() - 20);
            if (area.getHeight() < 0) {
                area.setHeight(0);
            }
            // A shown title is measured within 80% of the area and centred horizontally at y 10,
            // and the area top moves below it with 8 px spacing. Example: a 400 × 300 chart gives
            // area (10, 10, 380, 280); a 100 × 20 title goes to x 150, and the area becomes y 38
            // with height 252.
            if (drawObject.getTitle().isShown()) {
                Size2 titleSize = new Size2(area.getWidth() * 0.8F, area.getHeight() * 0.8F);
                Size2 titleMeasured = MathUtil.measureBounded(canvas, drawObject.getTitle().text, drawObject.getTitle().host.ensureFont(), titleSize);
                // The measured size is rounded up to whole pixels before it becomes the title box.
                Point4 titleBox = new Point4((int) Math.ceil(titleMeasured.width), (int) Math.ceil(titleMeasured.height));
                drawObject.getTitle().host.bounds.setX((drawObject.getWidth() - titleBox.getX()) / 2);
                drawObject.getTitle().host.bounds.setY(10);
                drawObject.getTitle().host.bounds.setSize(titleBox);
                int top = area.getY();
                area.setY(titleBox.getY() + top + 8);
                area.setHeight(area.getHeight() - (titleBox.getY() + 8));
            }
            // The single-row decision is stored on the legend, so renderChart draws the legend the
            // way it was laid out.
            boolean singleRow = LayoutEngine.isSingleRow(drawObject);
            drawObject.getLegend().singleRow = singleRow;
            EqualityUtil.applyLayoutDefaults(drawObject);
            // Legends take space through the layout engine, which returns the reduced area in the
            // array. Types 45 and 48 and single-row legends use layoutCallout with the first
            // sorted series; other charts use layoutCalloutAlt after group preparation.
            if (drawObject.hasLegend()) {
                if (drawObject.getType() != 48 && drawObject.getType() != 45 && !singleRow) {
                    EqualityUtil.prepareGroups(drawObject);
                    Rect2[] areas = {area};
                    LayoutEngine.layoutCalloutAlt(canvas, drawObject.getLegend(), areas);
                    area = areas[0];
                } else {
                    UiElement first = (UiElement) drawObject.getChildren().sortedCopy().get(0);
                    EqualityUtil.prepareFirst(drawObject, first);
                    Rect2[] areas = {area};
                    LayoutEngine.layoutCallout(canvas, drawObject.getLegend(), first, areas);
                    area = areas[0];
                }
            }
            // Half the largest data label size is then taken from each side of the area.
            Rect2[] areas = {area};
            layoutAllLabels(drawObject, areas);
            Rect2 layoutArea = areas[0];
            // The plot area gets a new rectangle built from the values, so later edits to
            // layoutArea leave it as set here.
            drawObject.getPlotArea().bounds = new Rect2(layoutArea.getX(), layoutArea.getY(), layoutArea.getWidth(), layoutArea.getHeight());
            // Manual plot area: its bounds go to setPadding as given, and the stored width and
            // height values are capped so that left + width and top + height stay within 4000.
            // Example: left 1000 and width 3500 cap the width to 3000. layoutArea then takes the
            // pixel bounds moved 5 px right and down.
            if (!drawObject.getPlotArea().isAutoLayout()) {
                drawObject.setPadding(true, drawObject.getPlotArea().getManualBounds().getX(), drawObject.getPlotArea().getManualBounds().getY(), drawObject.getPlotArea().getManualBounds().getWidth(), drawObject.getPlotArea().getManualBounds().getHeight());
                int widthValue = drawObject.getPlotArea().getWidthValue();
                if (drawObject.getPlotArea().getLeftValue() + widthValue > 4000) {
                    drawObject.getPlotArea().setWidthValue(4000 - drawObject.getPlotArea().getLeftValue());
                }
                int heightValue = drawObject.getPlotArea().getHeightValue();
                if (drawObject.getPlotArea().getTopValue() + heightValue > 4000) {
                    drawObject.getPlotArea().setHeightValue(4000 - drawObject.getPlotArea().getTopValue());
                }
                layoutArea.setX(drawObject.getPlotArea().getPixelLeft());
                layoutArea.setY(drawObject.getPlotArea().getPixelTop());
                layoutArea.setWidth(drawObject.getPlotArea().getPixelWidth());
                layoutArea.setHeight(drawObject.getPlotArea().getPixelHeight());
                layoutArea.setX(layoutArea.getX() + 5);
                layoutArea.setY(layoutArea.getY() + 5);
                // Keeps 5 px clear of the chart's right edge. Example: chart width 400, x 305 and
                // width 100 give right edge 405, so the width becomes 400 − 5 − 305 = 90. The
                // bottom is trimmed the same way.
                if (layoutArea.getRight() + 5 > drawObject.getWidth()) {
                    layoutArea.setWidth(drawObject.getWidth() - 5 - layoutArea.getX());
                }
                if (layoutArea.getBottom() + 5 > drawObject.getHeight()) {
                    layoutArea.setHeight(drawObject.getHeight() - 5 - layoutArea.getY());
                }
                // Types 45 and 48 square the area with no gap, then report padding from the
                // squared area: the position moved back 5 px and each size scaled by one minus 10
                // px over the chart size. Example: chart width 400 and area width 200 give (1 − 10
                // / 400) × 200 = 195.
                if (drawObject.getType() == 45 || drawObject.getType() == 48) {
                    Rect2[] layoutAreas = {layoutArea};
                    shiftLabelRects(layoutAreas, drawObject, 0);
                    layoutArea = layoutAreas[0];
                    int x1 = layoutArea.getX() - 5;
                    int y1 = layoutArea.getY() - 5;
                    float areaWidth = layoutArea.getWidth();
                    float padding = 5 * 2.0F;
                    int paddedWidth = MathUtil.roundToInt((1.0F - padding / drawObject.getWidth()) * areaWidth);
                    float areaHeight = layoutArea.getHeight();
                    drawObject.setPadding(false, x1, y1, paddedWidth, MathUtil.roundToInt((1.0F - padding / drawObject.getHeight()) * areaHeight));
                }
                drawObject.getPlotArea().bounds = new Rect2(layoutArea.getX(), layoutArea.getY(), layoutArea.getWidth(), layoutArea.getHeight());
            } else {
                // Auto layout reports padding from the computed area with the same 5 px shift and
                // size scaling.
                int x1 = layoutArea.getX() - 5;
                int y1 = layoutArea.getY() - 5;
                float areaWidth = layoutArea.getWidth();
                float padding = 5 * 2.0F;
                int paddedWidth = MathUtil.roundToInt((1.0F - padding / drawObject.getWidth()) * areaWidth);
                float areaHeight = layoutArea.getHeight();
                drawObject.setPadding(false, x1, y1, paddedWidth, MathUtil.roundToInt((1.0F - padding / drawObject.getHeight()) * areaHeight));
            }
            // The bounds and the plot area both take new rectangles of the area as it stands; the
            // later steps keep editing layoutArea itself.
            drawObject.setBounds(new Rect3(layoutArea.getX(), layoutArea.getY(), layoutArea.getWidth(), layoutArea.getHeight()));
            drawObject.getPlotArea().bounds = new Rect2(layoutArea.getX(), layoutArea.getY(), layoutArea.getWidth(), layoutArea.getHeight());
            double[] lowHolder = {0.0};
            double[] highHolder = {0.0};
            // computeRange returns the value low and high through one-element arrays and reports
            // whether a range was found.
            boolean rangeFound = EqualityUtil.computeRange(children.getWidgets(), lowHolder, highHolder, drawObject.getTopHandle());
            double rangeLow = lowHolder[0];
            double rangeHigh = highHolder[0];
            // The auto flags are read before layoutHandle runs, so the re-layout near the end can
            // set them back before its second call.
            boolean autoScale = drawObject.getTopHandle().isAutoScale();
            boolean autoMin = drawObject.getTopHandle().isAutoMin();
            boolean autoMax = drawObject.getTopHandle().isAutoMax();
            boolean autoStep = drawObject.getTopHandle().isAutoStep();
            EqualityUtil.layoutHandle(canvas, drawObject.getTopHandle(), rangeHigh, rangeLow, rangeFound, drawObject.getTopHandle().labels, drawObject.getType(), layoutArea, vertical, children.getWidget(0));
            EqualityUtil.layoutStartHandle(canvas, drawObject.getStartHandle(), drawObject.getStartHandle().labels, layoutArea, drawObject.getType(), children, vertical);
            if (hasLegend) {
                addLegendEntries(drawObject);
            }
            // A 2 px inset on each side precedes the first re-placement; (20, 40, 300, 200)
            // becomes (22, 42, 296, 196).
            layoutArea.setX(layoutArea.getX() + 2);
            layoutArea.setY(layoutArea.getY() + 2);
            layoutArea.setWidth(layoutArea.getWidth() - 4);
            layoutArea.setHeight(layoutArea.getHeight() - 4);
            Logger4.placeLabelRect(drawObject, layoutArea, vertical);
            AxisPainter.updateCollapsedAxes(drawObject);
            // snapshot freezes the area before the axis titles are fitted; avoidOverlap measures
            // distances from it while the live area shrinks.
            Rect2 snapshot = new Rect2(layoutArea.getX(), layoutArea.getY(), layoutArea.getWidth(), layoutArea.getHeight());
            // Axis titles are fitted in the order category, value, center. Each step is skipped
            // once the area is empty and needs its title shown and its handle enabled; the center
            // step also needs labels enabled.
            if (!MathUtil.isEmptyRect(layoutArea) && drawObject.getStartHandle().getLabelBox().isShown() && drawObject.getStartHandle().isEnabled()) {
                Rect2[] layoutAreas = {layoutArea};
                avoidOverlap(canvas, drawObject.getStartHandle(), snapshot, layoutAreas, vertical);
                layoutArea = layoutAreas[0];
            }
            if (!MathUtil.isEmptyRect(layoutArea) && drawObject.getTopHandle().getLabelBox().isShown() && drawObject.getTopHandle().isEnabled()) {
                Rect2[] layoutAreas = {layoutArea};
                avoidOverlap(canvas, drawObject.getTopHandle(), snapshot, layoutAreas, vertical);
                layoutArea = layoutAreas[0];
            }
            if (!MathUtil.isEmptyRect(layoutArea) && hasLegend && drawObject.getCenterHandle().getLabelBox().isShown() && drawObject.getCenterHandle().isEnabled()) {
                Rect2[] layoutAreas = {layoutArea};
                fitOuterLabel(canvas, drawObject.getCenterHandle(), layoutAreas);
                layoutArea = layoutAreas[0];
            }
            // Here the sector divides rotation without the modulo, so rotation 360 gives 8, which
            // every sector test below groups with 0.
            int angleMod = drawObject.getRotation() % 90;
            int quadrant = drawObject.getRotation() / 45;
            // Data table: its block size and cell height are measured against the current area,
            // and the table's height is set to their sum; rowHeight is the vertical space it
            // takes.
            if (!MathUtil.isEmptyRect(layoutArea) && drawObject.hasTable()) {
                EqualityUtil.prepareLabelSpace(drawObject);
                Point4 tableSize = CellWriter2.measureCellBlock(canvas, drawObject.getTable(), layoutArea);
                drawObject.getTable().setSize(tableSize);
                int cellHeight = CellWriter2.measureCellHeight(canvas, drawObject.getTable(), layoutArea);
                drawObject.getTable().setRowHeight(cellHeight);
                int rowHeight = tableSize.getY() + cellHeight;
                drawObject.getTable().bounds.setHeight(rowHeight);
                getLabelPoints(drawObject);
                labelDone: {
                    labelAfter: {
                        // With a positive margin on a non-vertical chart, sectors 0, 3, 4, 7 and 8
                        // trade rowHeight + 2 of height and tableSize.x on the left: grown for
                        // manual outer layout, taken away otherwise. The category title moves to
                        // position 3 with alignments 2, and the table's own bounds are set at the
                        // end from the face edge.
                        if (drawObject.getMargin() > 0 && !vertical) {
                            switch (quadrant) {
                                case 0:
                                case 3:
                                case 4:
                                case 7:
                                case 8:
                                    if (!drawObject.getPlotArea().isAutoLayout() && drawObject.isOuterLayout()) {
                                        layoutArea.setHeight(layoutArea.getHeight() + rowHeight + 2);
                                        layoutArea.setX(layoutArea.getX() - tableSize.getX());
                                        int currentWidth = layoutArea.getWidth();
                                        layoutArea.setWidth(tableSize.getX() + currentWidth);
                                    } else {
                                        layoutArea.setHeight(layoutArea.getHeight() - (rowHeight + 2));
                                        int currentX = layoutArea.getX();
                                        layoutArea.setX(tableSize.getX() + currentX);
                                        layoutArea.setWidth(layoutArea.getWidth() - tableSize.getX());
                                    }
                                    drawObject.getStartHandle().setPosition(3);
                                    drawObject.getStartHandle().setHorizontalAlignment(2);
                                    drawObject.getStartHandle().setVerticalAlignment(2);
                                    break labelDone;
                                // Sectors 1, 2, 5 and 6, and charts with margin 0 or below or in
                                // vertical mode, place the table under the area, tableSize.x in
                                // from the area's left and that much narrower.
                                case 1:
                                case 2:
                                case 5:
                                case 6:
                                    if (!drawObject.getPlotArea().isAutoLayout() && drawObject.isOuterLayout()) {
                                        break;
                                    }
                                    break labelAfter;
                                default:
                                    break labelDone;
                            }
                        } else if (drawObject.getPlotArea().isAutoLayout() || !drawObject.isOuterLayout()) {
                            break labelAfter;
                        }
                        // Grow case: the table's y is the area bottom before the area is
                        // lengthened by rowHeight, so the table lies inside the grown area.
                        Rect2 tableBounds = drawObject.getTable().bounds;
                        int currentX = layoutArea.getX();
                        tableBounds.setX(tableSize.getX() + currentX);
                        drawObject.getTable().bounds.setY(layoutArea.getBottom());
                        drawObject.getTable().bounds.setWidth(layoutArea.getWidth() - tableSize.getX());
                        layoutArea.setHeight(layoutArea.getHeight() + rowHeight);
                        break labelDone;
                    }
                    // Shrink case: the area loses rowHeight first, so the table's y is the new
                    // bottom. Example: area y 40, height 300 and rowHeight 30 give height 270 with
                    // the table at y 310.
                    layoutArea.setHeight(layoutArea.getHeight() - rowHeight);
                    Rect2 tableBounds = drawObject.getTable().bounds;
                    int currentX = layoutArea.getX();
                    tableBounds.setX(tableSize.getX() + currentX);
                    drawObject.getTable().bounds.setY(layoutArea.getBottom());
                    drawObject.getTable().bounds.setWidth(layoutArea.getWidth() - tableSize.getX());
                }
                // The plot is re-placed only for auto layout or non-outer layout; manual outer
                // layout keeps its placement.
                if (drawObject.getPlotArea().isAutoLayout() || !drawObject.isOuterLayout()) {
                    Logger4.placeLabelRect(drawObject, layoutArea, vertical);
                }
            }
            // These values record the area before the legend and label adjustments. The legend and
            // category overflow checks compare against them rather than the updated area.
            int left = layoutArea.getX();
            int top = layoutArea.getY();
            int width = layoutArea.getWidth();
            int height = layoutArea.getHeight();
            int maxValue = drawObject.getChildren().getMaxValue();
            // legendSize is measured even when the legend step is skipped, because the center
            // title placement near the end uses it.
            Point4 legendSize = AxisPainter.computeLabelLayout(canvas, drawObject.getCenterHandle(), layoutArea, children.size(), false, children.getWidget(0));
            int legendPadding = (int) (drawObject.getCenterHandle().getStyle().getPadding());
            // Legend axis labels: when the center handle is not at position 3, is enabled and
            // labels are on, any part of its label bounds outside an 8 px margin in the recorded
            // area is taken from that side, or added for manual outer layout. Example: left 20 and
            // width 300 give a right limit of 312, so bounds ending at 330 cut the width by 18.
            if (!MathUtil.isEmptyRect(layoutArea) && drawObject.getCenterHandle().getPosition() != 3 && drawObject.getCenterHandle().isEnabled() && hasLegend) {
                Rect2 labelBounds = AxisPainter.computeLabelBounds(canvas, drawObject.getCenterHandle(), maxValue, vertical);
                if (!labelBounds.isEmpty() && labelBounds.getWidth() > 0 && labelBounds.getHeight() > 0) {
                    int labelRight = labelBounds.getRight();
                    int rightLimit = left + width - 8;
                    if (labelRight > rightLimit) {
                        int newWidth;
                        if (!drawObject.getPlotArea().isAutoLayout() && drawObject.isOuterLayout()) {
                            int currentWidth = layoutArea.getWidth();
                            newWidth = labelBounds.getRight() - rightLimit + currentWidth;
                        } else {
                            newWidth = layoutArea.getWidth() - (labelBounds.getRight() - rightLimit);
                        }
                        layoutArea.setWidth(newWidth);
                    }
                    int labelBottom = labelBounds.getBottom();
                    int bottomEdge = top + height;
                    if (labelBottom > bottomEdge - 8) {
                        if (!drawObject.getPlotArea().isAutoLayout() && drawObject.isOuterLayout()) {
                            int currentHeight = layoutArea.getHeight();
                            layoutArea.setHeight(labelBounds.getBottom() - (bottomEdge - 8) + currentHeight);
                        } else {
                            layoutArea.setHeight(layoutArea.getHeight() - (labelBounds.getBottom() - (bottomEdge - 8)));
                        }
                    }
                    int labelLeft = labelBounds.getX();
                    int leftLimit = left + 8;
                    if (labelLeft < leftLimit) {
                        int shift = leftLimit - labelBounds.getX();
                        int newWidth;
                        if (!drawObject.getPlotArea().isAutoLayout() && drawObject.isOuterLayout()) {
                            layoutArea.setX(layoutArea.getX() - shift);
                            newWidth = layoutArea.getWidth() + shift;
                        } else {
                            layoutArea.setX(layoutArea.getX() + shift);
                            newWidth = layoutArea.getWidth() - shift;
                        }
                        layoutArea.setWidth(newWidth);
                    }
                    // Top overflow moves the area down by the shortfall and shortens it by the
                    // same amount in every layout mode.
                    int labelTop = labelBounds.getY();
                    int topLimit = top + 8;
                    if (labelTop < topLimit) {
                        int shift = topLimit - labelBounds.getY();
                        drawObject.getPlotArea().isAutoLayout();
                        layoutArea.setY(layoutArea.getY() + shift);
                        layoutArea.setHeight(layoutArea.getHeight() - shift);
                    }
                }
                if (drawObject.getPlotArea().isAutoLayout() || !drawObject.isOuterLayout()) {
                    Logger4.placeLabelRect(drawObject, layoutArea, false);
                }
            }
            // Value labels: the measured size decides how much room the value axis takes beside
            // the anchor, or under the first face edge in vertical mode. Position 3 or a disabled
            // handle skips the step.
            Point4 valueLabelSize = AxisPainter.measureLabels(canvas, drawObject.getTopHandle(), children.getWidget(0), vertical);
            if (!MathUtil.isEmptyRect(layoutArea) && drawObject.getTopHandle().getPosition() != 3 && drawObject.getTopHandle().isEnabled()) {
                int newHeight;
                if (!vertical) {
                    Point3 anchor = getLabelAnchor(drawObject);
                    int currentWidth;
                    // Left of the max size, the room is the anchor's x minus the area's x minus
                    // the value title's current width. Example: anchor.x 120, area x 20, a title
                    // 30 wide and labels 80 wide leave room 70 < 80, so the area loses 80 on the
                    // left, or gains it for manual outer layout.
                    if (anchor.getX() < drawObject.getTransform().getMaxSize()) {
                        if ((int) (anchor.getX() - layoutArea.getX()) - drawObject.getTopHandle().getLabelBox().getBox().bounds.getSizePoint().getX() < valueLabelSize.getX()) {
                            if (drawObject.getPlotArea().isAutoLayout() || !drawObject.isOuterLayout()) {
                                int currentX = layoutArea.getX();
                                layoutArea.setX(valueLabelSize.getX() + currentX);
                                layoutArea.setWidth(layoutArea.getWidth() - valueLabelSize.getX());
                            } else {
                                layoutArea.setX(layoutArea.getX() - valueLabelSize.getX());
                                currentWidth = layoutArea.getWidth();
                                layoutArea.setWidth(valueLabelSize.getX() + currentWidth);
                            }
                        }
                    } else if ((int) (layoutArea.getRight() - anchor.getX()) < valueLabelSize.getX()) {
                        if (drawObject.getPlotArea().isAutoLayout() || !drawObject.isOuterLayout()) {
                            layoutArea.setWidth(layoutArea.getWidth() - valueLabelSize.getX());
                        } else {
                            currentWidth = layoutArea.getWidth();
                            layoutArea.setWidth(valueLabelSize.getX() + currentWidth);
                        }
                    }
                    int currentHeight;
                    // With a non-negative margin, half the value label height must fit between
                    // anchor.y and the plot bounds' bottom. Otherwise it must fit between
                    // the transform top plus the plot bounds' y and anchor.y.
                    if (drawObject.getMargin() >= 0) {
                        // A shortfall costs half the label height rather than the missing part: a
                        // 20 px label with 6 px of room shortens the area by 10, or lengthens it
                        // by 10 for manual outer layout.
                        if (drawObject.secondarySurface.getNormalizedBounds().getBottom() - anchor.getY() < valueLabelSize.getY() / 2) {
                            if (drawObject.getPlotArea().isAutoLayout() || !drawObject.isOuterLayout()) {
                                layoutArea.setHeight(layoutArea.getHeight() - valueLabelSize.getY() / 2);
                            } else {
                                currentHeight = layoutArea.getHeight();
                                newHeight = valueLabelSize.getY() / 2 + currentHeight;
                                layoutArea.setHeight(newHeight);
                            }
                        }
                    } else if (anchor.getY() - drawObject.getTransform().getTop() - drawObject.secondarySurface.getNormalizedBounds().getY() < valueLabelSize.getY() / 2) {
                        if (drawObject.getPlotArea().isAutoLayout() || !drawObject.isOuterLayout()) {
                            int currentY = layoutArea.getY();
                            layoutArea.setY(valueLabelSize.getY() / 2 + currentY);
                            layoutArea.setHeight(layoutArea.getHeight() - valueLabelSize.getY() / 2);
                        } else {
                            layoutArea.setY(layoutArea.getY() - valueLabelSize.getY() / 2);
                            currentHeight = layoutArea.getHeight();
                            newHeight = valueLabelSize.getY() / 2 + currentHeight;
                            layoutArea.setHeight(newHeight);
                        }
                    }
                } else {
                    // Vertical mode: the room between the first face edge's y and the area bottom
                    // must hold the label height, and the shortfall is taken off or added.
                    // Example: bottom 300, edge y 290 and height 18 change the height by 8.
                    Point3[] points = getLabelPoints(drawObject);
                    int labelHeight = valueLabelSize.getY();
                    if (layoutArea.getBottom() - (int) points[0].getY() < labelHeight) {
                        if (drawObject.getPlotArea().isAutoLayout() || !drawObject.isOuterLayout()) {
                            layoutArea.setHeight(layoutArea.getHeight() - (labelHeight - (layoutArea.getBottom() - (int) points[0].getY())));
                        } else {
                            int currentHeight = layoutArea.getHeight();
                            newHeight = labelHeight - (layoutArea.getBottom() - (int) points[0].getY()) + currentHeight;
                            layoutArea.setHeight(newHeight);
                        }
                    }
                }
                if (drawObject.getPlotArea().isAutoLayout() || !drawObject.isOuterLayout()) {
                    Logger4.placeLabelRect(drawObject, layoutArea, vertical);
                }
            }
            // Vertical auto-scaled charts whose value scale is not fixed re-adjust the value
            // handle against the transform's left edge, then remeasure its labels.
            if (vertical && autoScale && !drawObject.getTopHandle().isFixedScale()) {
                EqualityUtil.adjustTopHandle(drawObject.getTopHandle(), rangeHigh, rangeLow, drawObject.getTransform().getLeft(), vertical, children.getWidget(0), autoMax, autoStep, autoScale);
                AxisPainter.measureLabels(canvas, drawObject.getTopHandle(), children.getWidget(0), vertical);
            }
            Point4 categoryLabelSize = AxisPainter.computeLabelLayout(canvas, drawObject.getStartHandle(), layoutArea, maxValue, vertical, children.getWidget(0));
            int categoryPadding = (int) (drawObject.getStartHandle().getStyle().getPadding());
            // With left lists, categoryPadding becomes the padding times one more than the list
            // count; padding 4 with two lists gives 12.
            if (drawObject.getChildren().getLeftLists() != null) {
                categoryPadding = drawObject.getChildren().getLeftLists().length * categoryPadding + categoryPadding;
            }
            // Non-vertical charts fit the category label bounds inside the recorded area with an 8
            // px margin on all four sides, each side growing or shrinking by its overflow.
            // Vertical charts instead need categoryLabelSize.x plus padding between the recorded
            // left edge and the anchor.
            if (!MathUtil.isEmptyRect(layoutArea) && drawObject.getStartHandle().getPosition() != 3 && drawObject.getStartHandle().isEnabled()) {
                if (!vertical) {
                    Rect2 labelBounds = AxisPainter.computeLabelBounds(canvas, drawObject.getStartHandle(), maxValue, vertical);
                    if (!labelBounds.isEmpty() && labelBounds.getWidth() > 0 && labelBounds.getHeight() > 0) {
                        int labelRight = labelBounds.getRight();
                        int rightEdge = width + left;
                        if (labelRight > rightEdge - 8) {
                            if (!drawObject.getPlotArea().isAutoLayout() && drawObject.isOuterLayout()) {
                                int currentWidth = layoutArea.getWidth();
                                int boundsRight = labelBounds.getRight();
                                rightEdge -= 8;
                                layoutArea.setWidth(boundsRight - rightEdge + currentWidth);
                            } else {
                                int currentWidth = layoutArea.getWidth();
                                int boundsRight = labelBounds.getRight();
                                rightEdge -= 8;
                                layoutArea.setWidth(currentWidth - (boundsRight - rightEdge));
                            }
                        }
                        int labelBottom = labelBounds.getBottom();
                        int bottomEdge = top + height;
                        if (labelBottom > bottomEdge - 8) {
                            if (!drawObject.getPlotArea().isAutoLayout() && drawObject.isOuterLayout()) {
                                int currentHeight = layoutArea.getHeight();
                                int boundsBottom = labelBounds.getBottom();
                                bottomEdge -= 8;
                                layoutArea.setHeight(boundsBottom - bottomEdge + currentHeight);
                            } else {
                                int currentHeight = layoutArea.getHeight();
                                int boundsBottom = labelBounds.getBottom();
                                bottomEdge -= 8;
                                layoutArea.setHeight(currentHeight - (boundsBottom - bottomEdge));
                            }
                        }
                        int labelLeft = labelBounds.getX();
                        int leftLimit = left + 8;
                        if (labelLeft < leftLimit) {
                            int shift = leftLimit - labelBounds.getX();
                            int newWidth;
                            if (!drawObject.getPlotArea().isAutoLayout() && drawObject.isOuterLayout()) {
                                layoutArea.setX(layoutArea.getX() - shift);
                                newWidth = layoutArea.getWidth() + shift;
                            } else {
                                layoutArea.setX(layoutArea.getX() + shift);
                                newWidth = layoutArea.getWidth() - shift;
                            }
                            layoutArea.setWidth(newWidth);
                        }
                        int labelTop = labelBounds.getY();
                        int topLimit = top + 8;
                        if (labelTop < topLimit) {
                            int shift = topLimit - labelBounds.getY();
                            int newHeight;
                            if (!drawObject.getPlotArea().isAutoLayout() && drawObject.isOuterLayout()) {
                                layoutArea.setY(layoutArea.getY() - shift);
                                newHeight = layoutArea.getHeight() + shift;
                            } else {
                                layoutArea.setY(layoutArea.getY() + shift);
                                newHeight = layoutArea.getHeight() - shift;
                            }
                            layoutArea.setHeight(newHeight);
                        }
                    }
                } else {
                    // Example: anchor.x 90, recorded left 20, and labels 60 wide plus padding 12
                    // leave room 70 < 72, so the left edge moves 72 right and the width drops by
                    // 72; manual outer layout does the reverse.
                    Point3 anchor = getLabelAnchor(drawObject);
                    int needed = categoryLabelSize.getX() + categoryPadding;
                    if ((int) (anchor.getX() - left) < needed) {
                        int newWidth;
                        if (!drawObject.getPlotArea().isAutoLayout() && drawObject.isOuterLayout()) {
                            layoutArea.setX(layoutArea.getX() - needed);
                            newWidth = layoutArea.getWidth() + needed;
                        } else {
                            layoutArea.setX(layoutArea.getX() + needed);
                            newWidth = layoutArea.getWidth() - needed;
                        }
                        layoutArea.setWidth(newWidth);
                    }
                }
                if (drawObject.getPlotArea().isAutoLayout() || !drawObject.isOuterLayout()) {
                    Logger4.placeLabelRect(drawObject, layoutArea, vertical);
                }
            }
            // Second table pass: if the cell height measured for the now smaller area exceeds the
            // stored row height, the extra goes to the table's height. It is then taken from or
            // added to the area using the same sector split as the first pass.
            if (!MathUtil.isEmptyRect(layoutArea) && drawObject.hasTable()) {
                int cellHeight = CellWriter2.measureCellHeight(canvas, drawObject.getTable(), layoutArea);
                if (cellHeight > drawObject.getTable().getRowHeight()) {
                    int extra = cellHeight - drawObject.getTable().getRowHeight();
                    drawObject.getTable().setRowHeight(cellHeight);
                    drawObject.getTable().bounds.setHeight(drawObject.getTable().bounds.getHeight() + extra);
                    getLabelPoints(drawObject);
                    if (drawObject.getMargin() > 0 && !vertical) {
                        switch (quadrant) {
                            case 0:
                            case 3:
                            case 4:
                            case 7:
                            case 8:
                                if (!drawObject.getPlotArea().isAutoLayout() && drawObject.isOuterLayout()) {
                                    layoutArea.setHeight(extra + 2 + layoutArea.getHeight());
                                } else {
                                    layoutArea.setHeight(layoutArea.getHeight() - (extra + 2));
                                }
                                drawObject.getStartHandle().setPosition(3);
                                drawObject.getStartHandle().setHorizontalAlignment(2);
                                drawObject.getStartHandle().setVerticalAlignment(2);
                                break;
                            case 1:
                            case 2:
                            case 5:
                            case 6:
                                if (!drawObject.getPlotArea().isAutoLayout() && drawObject.isOuterLayout()) {
                                    // Sectors 1, 2, 5 and 6 move the table by the extra along with
                                    // the area change, so it stays at the area's bottom.
                                    drawObject.getTable().bounds.setY(drawObject.getTable().bounds.getY() + extra);
                                    layoutArea.setHeight(layoutArea.getHeight() + extra);
                                    break;
                                }
                                layoutArea.setHeight(layoutArea.getHeight() - extra);
                                drawObject.getTable().bounds.setY(drawObject.getTable().bounds.getY() - extra);
                                break;
                            default:
                                break;
                        }
                    } else if (!drawObject.getPlotArea().isAutoLayout() && drawObject.isOuterLayout()) {
                        drawObject.getTable().bounds.setY(drawObject.getTable().bounds.getY() + extra);
                        layoutArea.setHeight(layoutArea.getHeight() + extra);
                    } else {
                        layoutArea.setHeight(layoutArea.getHeight() - extra);
                        drawObject.getTable().bounds.setY(drawObject.getTable().bounds.getY() - extra);
                    }
                    if (drawObject.getPlotArea().isAutoLayout() || !drawObject.isOuterLayout()) {
                        Logger4.placeLabelRect(drawObject, layoutArea, vertical);
                    }
                }
            }
            // Value label re-layout: when there are more than 3 auto-scaled labels and their
            // measured extent passes the transform's left edge (vertical) or top edge, the labels
            // are cleared. The flags captured earlier are restored and layoutHandle runs again
            // with the first child's chart type. A zero limit skips this.
            if (!MathUtil.isEmptyRect(layoutArea) && drawObject.getTopHandle().isEnabled()) {
                int measured = EqualityUtil.measureTopHandle(canvas, drawObject.getTopHandle(), vertical, drawObject.getChildren().getWidget(0), layoutArea);
                Dimensions plotTransform = drawObject.getTransform();
                int limit = MathUtil.round(vertical ? plotTransform.getLeft() : plotTransform.getTop());
                if (autoScale && drawObject.getTopHandle().labels.size() > 3 && measured > limit && limit != 0) {
                    drawObject.getTopHandle().labels.clear();
                    drawObject.getTopHandle().setAutoScale(autoScale);
                    drawObject.getTopHandle().setAutoMin(autoMin);
                    drawObject.getTopHandle().setAutoMax(autoMax);
                    drawObject.getTopHandle().setAutoStep(autoStep);
                    EqualityUtil.layoutHandle(canvas, drawObject.getTopHandle(), rangeHigh, rangeLow, rangeFound, drawObject.getTopHandle().labels, drawObject.getChildren().getWidget(0).getChartType(), layoutArea, vertical, drawObject.getChildren().getWidget(0));
                }
            }
            // Axis titles are placed last, with the value label size as clearance, the category
            // label size as pad and the category padding as gap; the category title is placed
            // before the value title.
            if (!MathUtil.isEmptyRect(layoutArea) && drawObject.getStartHandle().getLabelBox().isShown() && drawObject.getStartHandle().isEnabled()) {
                placeLabel(drawObject.getStartHandle(), layoutArea, vertical, valueLabelSize, categoryLabelSize, categoryPadding);
            }
            if (!MathUtil.isEmptyRect(layoutArea) && drawObject.getTopHandle().getLabelBox().isShown() && drawObject.getTopHandle().isEnabled()) {
                placeLabel(drawObject.getTopHandle(), layoutArea, vertical, valueLabelSize, categoryLabelSize, categoryPadding);
            }
            // Center title: the legend padding is added to legendSize.x unless the handle is at
            // position 3, then the outer face edge decides placement. A flat edge centres the
            // title when margin is not negative and leaves y. A sloped edge puts it right of the
            // edge midpoint in sectors 0, 4 and 8, or left in 3 and 7, then sets y.
            if (!MathUtil.isEmptyRect(layoutArea) && drawObject.getCenterHandle().getLabelBox().isShown() && drawObject.getCenterHandle().isEnabled()) {
                if (drawObject.getCenterHandle().getPosition() != 3) {
                    legendSize.setX(legendSize.getX() + legendPadding);
                }
                Point3[] points = computeLabelPointsOuter(drawObject);
                if (points[0].getY() == points[1].getY()) {
                    if (drawObject.getMargin() >= 0) {
                        Rect2 labelRect = drawObject.getCenterHandle().getLabelBox().getBox().bounds;
                        float firstX = points[0].getX();
                        labelRect.setX((int) ((points[1].getX() + firstX) / 2.0F - drawObject.getCenterHandle().getLabelBox().getBox().bounds.getWidth() / 2));
                    }
                } else {
                    (points[0].getX() >= points[1].getX() ? points[1] : points[0]).getX();
                    (points[0].getX() >= points[1].getX() ? points[0] : points[1]).getX();
                    labelBlock: {
                        Rect2 labelRect;
                        float labelX;
                        labelCase: {
                            float firstX;
                            if (quadrant != 0) {
                                if (quadrant != 3) {
                                    if (quadrant == 4) {
                                        labelRect = drawObject.getCenterHandle().getLabelBox().getBox().bounds;
                                        firstX = points[0].getX();
                                        labelX = Math.abs(points[1].getX() + firstX) / 2.0F + computeLabelOffset(drawObject, legendSize);
                                        break labelCase;
                                    }
                                    if (quadrant != 7) {
                                        if (quadrant != 8) {
                                            break labelBlock;
                                        }
                                        labelRect = drawObject.getCenterHandle().getLabelBox().getBox().bounds;
                                        firstX = points[0].getX();
                                        labelX = Math.abs(points[1].getX() + firstX) / 2.0F + computeLabelOffset(drawObject, legendSize);
                                        break labelCase;
                                    }
                                }
                                // Left placement subtracts both the title width and the offset
                                // from the midpoint, so the title ends offset pixels short of it.
                                labelRect = drawObject.getCenterHandle().getLabelBox().getBox().bounds;
                                float leftX = points[0].getX();
                                labelX = Math.abs(points[1].getX() + leftX) / 2.0F - drawObject.getCenterHandle().getLabelBox().getBox().bounds.getWidth() - computeLabelOffset(drawObject, legendSize);
                            } else {
                                labelRect = drawObject.getCenterHandle().getLabelBox().getBox().bounds;
                                firstX = points[0].getX();
                                labelX = Math.abs(points[1].getX() + firstX) / 2.0F + computeLabelOffset(drawObject, legendSize);
                            }
                        }
                        labelRect.setX((int) labelX);
                    }
                    // In the sloped case y is the edge's midpoint y for every sector, including
                    // sectors that skipped the x placement.
                    Rect2 labelRect = drawObject.getCenterHandle().getLabelBox().getBox().bounds;
                    float firstY = points[0].getY();
                    labelRect.setY((int) (Math.abs(points[1].getY() + firstY) / 2.0F));
                }
            }
            // Final table position for non-vertical charts with a positive margin in sectors 0, 3,
            // 4, 7 and 8: its x, y and width follow the first face edge, starting at the edge's
            // left corner. Example: edge x values 140 and 60 start the table at the second corner
            // with width 80.
            if (!MathUtil.isEmptyRect(layoutArea) && drawObject.hasTable() && !vertical) {
                Point3[] points = getLabelPoints(drawObject);
                if (drawObject.getMargin() > 0 && (quadrant == 0 || quadrant == 3 || quadrant == 4 || quadrant == 7 || quadrant == 8)) {
                    int leftmost;
                    if (points[0].getX() < points[1].getX()) {
                        leftmost = 0;
                    } else {
                        leftmost = 1;
                    }
                    drawObject.getTable().bounds.setX((int) points[leftmost].getX());
                    drawObject.getTable().bounds.setY((int) points[leftmost].getY());
                    drawObject.getTable().bounds.setWidth((int) Math.abs(points[1].getX() - points[0].getX()));
                }
            }
            return;
        }
    }
}
