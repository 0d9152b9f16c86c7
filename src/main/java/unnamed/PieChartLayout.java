/*
 * Lays out and paints a pie chart with optional depth and exploded slices, together with its data
 * labels and leader lines. layout must run first: it turns values into ArcSlice objects stored in
 * slices in drawing order and records value indices in sliceIndices. draw, drawSlices, drawLabels
 * and dispose all read that array. getSliceSize and getMaxRadius derive the shared slice size from
 * width, height, offset and radiusFactors. drawLabels chooses each label's spot from the cell
 * model's level, searching for free space with the nudge helpers, labelBounds, shiftSlice and
 * canPlaceLabel, and routes a leader line for level 9 labels.
 */
package unnamed;

import java.util.ArrayList;

public class PieChartLayout implements Disposable {

    /**
     * Fraction of each slice's height band given to depth rather than to the top face:
     * getSliceSize scales the height by 1 - offset and layout makes depth the remaining share.
     * draw calls drawSlices only when it is above zero.
     */
    public float offset = 0f;
    /**
     * Built by layout in drawing order, which can differ from value order; null until layout runs,
     * and draw, drawLabels, drawSlices and dispose(true) read it without a null check.
     */
    public ArcSlice[] slices;
    /**
     * Angle in degrees, within [0, 360), at which the first slice begins; layout derives it from
     * the series' firstSliceAngle.
     */
    public float startAngle = 0;
    /**
     * Cleared and refilled by layout with value indices as slices are placed.
     */
    public ArrayList sliceIndices = new ArrayList();
    /**
     * Slice values; each sweep comes only from a value's share of their sum.
     */
    public double[] values = new double[0];
    /**
     * Data points by value index; drawLabels reads its scene, so it must be set before labels are
     * drawn.
     */
    public SampleList dataSet = null;
    /**
     * Default palette of twelve chart colours that layout cycles through. The constructor replaces
     * it, so the array passed there needs at least one colour whenever values is non-empty.
     */
    public Color2[] colors = new Color2[]{
            Color2.chartColor1(), Color2.chartColor2(), Color2.chartColor3(), Color2.chartColor4(), Color2.chartColor5(), Color2.chartColor6(), Color2.chartColor7(), Color2.chartColor8(), Color2.chartColor9(), Color2.chartColor10(), Color2.chartColor11(), Color2.chartColor12()
    };
    /**
     * Layout frame: slice size comes from width and height, slices are placed relative to originX
     * and originY, and canPlaceLabel tests labels against the same rectangle.
     */
    public float originX, originY, width, height;
    public String[] labels;
    /**
     * Explode factor per slice as a fraction of the slice size; the default single zero means
     * getMaxRadius returns 0 before layout has set real factors.
     */
    public float[] radiusFactors = new float[]{0};
    /**
     * Line settings passed unchanged to every ArcSlice that layout builds.
     */
    public int lineWidth = 1;
    public float lineOpacity = 1;
    public int lineType = 0;
    /**
     * When set, layout rescales every slice by the ratio of the frame to the union of their
     * outlines.
     */
    public boolean fitToBounds = true;
    /**
     * Index into values of the slice built with a shaded colour and no data point; -1 selects
     * none.
     */
    public int selectedIndex = -1;
    /**
     * Set by dispose(boolean) so slices are released at most once.
     */
    public boolean disposed = false;

    /**
     * Stores frame, values, colours, depth offset, labels and data points; no slices exist until
     * layout is called. labels needs an entry for every value, because layout assigns labels[i] to
     * slice i.
     */
    public PieChartLayout(float x, float y, float w, float h, double[] values, Color2[] colors, float f, String[] labels, SampleList m) {
        originX = x;
        originY = y;
        width = w;
        height = h;
        this.values = values;
        offset = f;
        this.colors = colors;
        this.labels = labels;
        dataSet = m;
    }

    /**
     * Turns values into slices: each gets a sweep proportional to its share of the total, a colour
     * from the cycling palette, an explode displacement along its mid angle and a place in the
     * drawing order, and the set may then be fitted to the frame. With fitToBounds on, values must
     * be non-empty, because slices[0] seeds the bounding union.
     */
    public void layout(ColumnRef rr) {

        SampleList m = rr.nodes;
        // Shifts the series angle back by 90 degrees and wraps it into [0, 360): a firstSliceAngle
        // of 30 gives -60 % 360 = -60, which the next line turns into 300.
        startAngle = (rr.series.firstSliceAngle - 90) % 360.0F;
        if (startAngle < 0) startAngle += 360.0;

        float[] ratioScale = new float[m.size()];
        // Percent to fraction, so a node at 25 percent explodes by 0.25; the array has one entry
        // per node, which may differ from the number of values.
        for (int i = 0; i < m.size(); i++) ratioScale[i] = m.get(i).getRadiusPercent() / 100f;

        // Must be set before getSliceSize and getMaxRadius are called below, since both read these
        // factors.
        radiusFactors = ratioScale;

        CellContent c = rr.model.cell;
        c.getBorderColor();
        c.getBorderType();

        // Sum of all values; each sweep is a value over this total.
        double total = 0;
        for (double d : values) total += d;

        // Every slice gets the same base size; biggestWidth and biggestHeight are that size times
        // the largest explode factor and feed the centring call for each slice.
        Size2 slicePrototype = getSliceSize();
        float largest = getMaxRadius();
        float biggestWidth = getSliceSize().width * largest;
        float biggestHeight = getSliceSize().height * largest;
        // Slices past the last factor keep reusing it, because radiusIndex stops advancing here.
        int lastRadIdx = radiusFactors.length - 1;
        getMaxRadius();

        ArrayList result = new ArrayList();
        sliceIndices.clear();


        // Running start angle in degrees; it grows by each sweep and drops by 360 once it passes
        // 360.
        double firstAngle = startAngle;
        int radiusIndex = 0;
        // Position in result of the last slice placed in the front block; -1 until a slice crosses
        // 270 degrees.
        int lastWowSliceIdx = -1;
        int colorIndex = 0;


        for (int i = 0; i < values.length; i++) {

            // Sweep in degrees: values {1, 3} give a total of 4 and sweeps of 90 and 270.
            double subtend = values[i] / total * 360.0;
            // When the factor is zero these stay zero and the slice is not displaced; otherwise
            // the block below replaces them with the explode displacement.
            float startX = radiusFactors[radiusIndex];
            float startY = radiusFactors[radiusIndex];
            float scaleFactor = radiusFactors[radiusIndex];

            // exploded slices are pushed out from the center along their mid angle
            if (startX > 0) {
                // Mid angle of the slice, not wrapped: a slice starting at 300 with a sweep of 90
                // has its middle at 345; cos and sin do not need wrapping.
                double sliceHalfWidth = subtend / 2.0;
                float midAngle = (float) (sliceHalfWidth + (firstAngle));

                float factor = radiusFactors[radiusIndex];
                float centerX, centerY;

                if (factor == 0) {
                    Size2 none = Size2.zero();
                    centerX = none.width;
                    centerY = none.height;
                } else {
                    // Displacement is half the slice size times the factor, projected on the mid
                    // angle: slice width 100, factor 0.2 and mid angle 60 give x = 100 * 0.2 / 2 *
                    // cos 60 = 5; y uses the slice height and sin the same way.
                    centerX = (getSliceSize().width * scaleFactor) / 2.0F;
                    double midRads = midAngle * Math.PI / 180.0;
                    centerX = (float) (centerX * Math.cos(midRads));
                    centerY = (scaleFactor * getSliceSize().height) / 2.0F;
                    centerY = (float) (centerY * Math.sin(midRads));
                }

                startX = centerX;
                startY = centerY;
            }

            ArcSlice w;

            // The selected slice gets a colour shaded by 0.3 and no data point, so the data-point
            // passes of draw and drawLabels skip it.
            if (i == selectedIndex) {
                float centerX = MathStringHelpers.computeCenter(biggestWidth, 2.0F, originX, startX);
                float centerY = MathStringHelpers.computeCenter(biggestHeight, 2.0F, originY, startY);

                float sliceW = slicePrototype.width;
                float sliceH = slicePrototype.height;

                // Depth is the share of the height band that getSliceSize leaves over: height 200,
                // max factor 0.25 and offset 0.25 give a band of 160, a top face of 120 and a
                // depth of 40.
                float depth = (this.height / (getMaxRadius() + 1)) * offset;
                Color2 cColor = this.colors[colorIndex];

                int lineType = this.lineType;
                int lineWidth = this.lineWidth;
                float lineOpacity = this.lineOpacity;

                cColor = ColorAdjuster.adjustShade(cColor, 0.3f);
                // The inner % 360 folds a running angle of exactly 360, which the wrap at the
                // bottom of the loop lets through, to 0.
                w = new ArcSlice(centerX, centerY, sliceW, sliceH, depth, (float) (firstAngle % 360) % 360.0F, (float) subtend, cColor, lineType, lineWidth, lineOpacity);
            } else {
                // Data point when dataSet has one at this index, else null; slices without one
                // have nothing for draw's fill passes or drawLabels to use.
                SeriesDataPoint canvas = ((dataSet != null && i < dataSet.size()) ? dataSet.getCanvas(i) : null);

                float centerX = MathStringHelpers.computeCenter(biggestWidth, 2.0F, originX, startX);
                float centerY = MathStringHelpers.computeCenter(biggestHeight, 2.0F, originY, startY);

                float sliceW = slicePrototype.width;
                float sliceH = slicePrototype.height;

                float depth = (this.height / (getMaxRadius() + 1)) * offset;
                Color2 cColor = this.colors[colorIndex];

                int lineType = this.lineType;
                int lineWidth = this.lineWidth;
                float lineOpacity = this.lineOpacity;
                w = new ArcSlice(centerX, centerY, sliceW, sliceH, depth, (float) (firstAngle % 360) % 360.0F, (float) subtend, cColor, lineType, lineWidth, lineOpacity, canvas);
            }


            // Needs labels.length to be at least values.length.
            w.label = labels[i];

            // slices that cross 270 degrees, and all after them, are kept at the front of the drawing order
            boolean addToFront = false;
            // The third test catches a slice that starts at or past 270 and ends beyond 630, past
            // 270 on the next turn. With startAngle 180 and sweeps 60, 60, 240: slice 0 (180 to
            // 240) is appended, slice 1 (240 to 300) goes to position 0 and slice 2 to position 1,
            // giving the order 1, 2, 0.
            if (lastWowSliceIdx > -1) addToFront = true;
            else if (firstAngle <= 270.0 && firstAngle + subtend > 270.0) addToFront = true;
            else if (firstAngle >= 270.0 && firstAngle + subtend > 630.0) addToFront = true;

            if (addToFront) {
                lastWowSliceIdx++;
                // Inserting at the growing index keeps the front block in value order, ahead of
                // the slices placed before it.
                result.add(lastWowSliceIdx,w);
                // In this branch sliceIndices gets the value index at the same position as the
                // slice in result.
                sliceIndices.add(lastWowSliceIdx,i);
            } else {
                result.add(w);
                ByteUtil2.addIndex(sliceIndices, i);
            }

            if (radiusIndex < lastRadIdx)
                radiusIndex++;

            colorIndex++;
            // With twelve colours, slice 12 uses colours[0] again.
            if (colorIndex >= colors.length) colorIndex = 0;
            firstAngle += subtend;
            // Only angles strictly above 360 wrap, so a running angle of exactly 360 stays until
            // the next sweep is added.
            if (firstAngle > 360.0) firstAngle -= 360.0;

        }


        // Copies the ordered list into the array all other methods read.
        this.slices = new ArcSlice[result.size()];
        for (int i = 0; i < result.size(); i++) {
            this.slices[i] = (ArcSlice) result.get(i);
        }

        if (fitToBounds) {
            Rect3 bounds = slices[0].buildOutline();

            for (int i = 1; i < slices.length; i++) {
                bounds = Rect3.union(bounds, slices[i].buildOutline());
            }
            float ww = bounds.width;
            float hh = bounds.height;

            // Scale factors are frame over union: a union 250 wide in a frame 200 wide scales
            // every width by 0.8.
            float scaleX = this.width / ww;
            float scaleY = this.height / hh;

            // Each slice moves by the union's offset from the origin; positions are shifted, not
            // scaled, so slices keep their spacing.
            float offX = (bounds.x - originX);
            float offY = (bounds.y - originY);

            for (ArcSlice slice : slices) {
                Rect3 bb = slice.bounds;
                // Width and height take their own factors, and depth follows the vertical one.
                slice.init(bb.x - offX,
                        bb.y - offY,
                        bb.width * scaleX,
                        bb.height * scaleY,
                        slice.depth * scaleY);
            }
        }
    }


    /**
     * Places a label rectangle against the handle at 0.485 of the slice: for relative angles up to
     * 90 or from 270 x drops by the label width, and for angles from 0 to 180 y drops by its
     * height. At 45 degrees both apply, putting the label's bottom-right corner on the handle.
     * drawLabels calls it while turning a slice copy to search for room.
     */
    public final Rect3 labelBounds(ArcSlice k, Size2 labelSize) {
        float[] relativePosAngle = new float[]{0f};
        Point3 labelPos = k.computeHandle(0.485f, relativePosAngle);
        float relativePos = relativePosAngle[0];


        if (relativePos <= 90f || relativePos >= 270f) {
            labelPos.x -= labelSize.width;
        }
        if (relativePos >= 0 && relativePos <= 180f) {
            labelPos.y -= labelSize.height;
        }
        return new Rect3(labelPos, labelSize);
    }



    /**
     * Paints in passes, each inside its own saved graphics state: data-point fills, then
     * drawSlices with smoothing 0 and again with 4 when there is depth, then the data-point fills
     * again. Slices without a data point are painted only by drawSlices.
     */
    public void draw(AbstractGraphics g2) {

        g2.saveState();
        g2.setFontSmoothing(4, true);



        for (ArcSlice slice : slices) {

            if (slice.canvas != null) {
                // The fill format is applied to a plain pie path; the shape is then prepared and
                // filled with a path built separately.
                Path2 p = new Path2();
                p.addPie(slice.bounds.x, slice.bounds.y, slice.bounds.width, slice.bounds.height, slice.startAngle, slice.sweep);

                slice.canvas.getFillFormat().applyTo(p, 1, p);

            }
            if (slice.canvas != null) {
                Path2 p = new Path2();
                // A slice spanning the whole circle uses addFullPie instead of addPie.
                if (slice.sweep == 360)
                    p.addFullPie(slice.bounds.x, slice.bounds.y, slice.bounds.width, slice.bounds.height,
                            slice.startAngle, slice.sweep);
                else
                    p.addPie(slice.bounds.x, slice.bounds.y, slice.bounds.width, slice.bounds.height,
                            slice.startAngle, slice.sweep);

                slice.canvas.prepareShape();
                slice.canvas.shape.fill(p);
            }
        }
        g2.restoreState();
        g2.saveState();
        g2.setFontSmoothing(0, true);
        if (offset > 0) drawSlices(g2);
        g2.restoreState();
        g2.saveState();
        g2.setFontSmoothing(4, true);

        if (offset > 0) drawSlices(g2);



        // Second data-point pass: the brush from the fill format is kept, and the shape is filled
        // only when its intersection with the pie path has a non-zero width.
        for (ArcSlice slice : slices) {
            Brush brush = null;

            if (slice.canvas != null) {
                Path2 p = new Path2();
                p.addPie(slice.bounds.x, slice.bounds.y, slice.bounds.width, slice.bounds.height, slice.startAngle, slice.sweep);


                brush = slice.canvas.getFillFormat().createBrush(p, 1);

                slice.canvas.getFillFormat().applyTo(p, 1, p);


            }
            if (slice.canvas != null) {
                Path2 p = new Path2();
                if (slice.sweep == 360)
                    p.addFullPie(slice.bounds.x, slice.bounds.y, slice.bounds.width, slice.bounds.height,
                            slice.startAngle, slice.sweep);
                else
                    p.addPie(slice.bounds.x, slice.bounds.y, slice.bounds.width, slice.bounds.height,
                            slice.startAngle, slice.sweep);

                slice.canvas.prepareShape();
                if (slice.canvas.shape.intersect(p).getBounds().getWidth() != 0) {

                    slice.canvas.prepareShape();
                    slice.canvas.shape.fill(p);

                } else if (brush != null) {
                    Brush bb = brush;
                    if (bb instanceof WrappingBrush)  bb = ((WrappingBrush)bb).getBrush() ;
                    Brush ggcc = (Brush) (bb).getSource();

                    new Transform();

                }
            }
        }
        g2.restoreState();
    }

    /**
     * Copy of k built from its bounds, depth, sweep, colour, style, kind, fill colour and data
     * point, with startBias moved by move degrees; drawLabels steps it by 0.5 to try label spots
     * without altering k.
     */
    public final ArcSlice shiftSlice(ArcSlice k, float move) {
        return new ArcSlice(k.bounds, k.depth,k.startBias+move, k.requestedSweep, k.colour,k.style,k.kind,k.fill.paint.color, k.canvas);


    }




    /**
     * Lays out and draws each slice's data label, then a leader line for level 9 labels. dataSet
     * must be non-null, since its scene supplies the width limit and the clamping. Slices with
     * empty label text, no data point, a model that does not need a break or a hidden label are
     * skipped. The level chooses the placement, and the default search falls back to level 4.
     */
    public void drawLabels(AbstractGraphics gg, ColumnRef rtc) {
        ViewUtils.prepareLabels(rtc.nodes);

        Scene scene = dataSet.scene;

        double total = 0;
        for (double d : values) total += d;




        // Outline of every slice at its top and again shifted down by depth; its bounds give the
        // chart centre used to step leader-line starts outward.
        Path2 p = new Path2();

        for (ArcSlice k : slices) {
            p.addPie(k.bounds.x, k.bounds.y, k.bounds.width, k.bounds.height, k.startAngle, k.sweep);
            p.addPie(k.bounds.x, k.bounds.y + k.depth, k.bounds.width, k.bounds.height, k.startAngle, k.sweep);
        }
        Rect3 pathB = ByteUtil2.getBounds(p);



        for (ArcSlice k : slices) {
            if (k == null) continue;
            if (k.label.length() < 1) continue;
            if (k.canvas == null) continue;

            SeriesDataPoint canvas = k.canvas;

            ColumnRef r = canvas.parent.column;
            CellModel cellModel = canvas.getModel();
            if (!cellModel.needsBreak()) continue;
            if (ViewUtils.isLabelHidden(canvas)) continue;



            // Absolute share of the total: -25 of a total of 100 gives 0.25; stays 0 when the
            // total is 0.
            double ratio = 0;
            if (total != 0)
                ratio = (Math.abs(canvas.value) / total) ;

            // Labels may take 17.5 percent of the scene width when the cell has borders enabled,
            // otherwise 20 percent; a scene 400 wide gives 70 or 80.
            float maxWidth;
            if (cellModel.cell.borders.isEnabled()) {
                maxWidth = .175f * scene.getWidth();
            } else {
                maxWidth = .2f * scene.getWidth();
            }
            scene.getHeight();
            Size2 e = ViewUtils.measureLabel(gg, scene.items, r.getLabelFont(), canvas.getValueText(),
                    ratio, maxWidth, 0);
            Size2 labelSize = e;

            float[] relativePosAngle = new float[]{0f};
            float relativePos = relativePosAngle[0];


            Point3 labelPos = Point3.create();
            // Each level ends with labelPos as the label's top-left corner: 1 centres on the point
            // at 0.25 of the slice, 3 nudges along the edge from 0.485, 4 nudges around the point
            // at 0.5, 9 does as 4 and then lets the cell lay out the rectangle, and any other
            // level searches for free space.
            int level = cellModel.getLevel();



            boolean done = false;
            // Repeats only when the default search fails and switches the level to 4.
            while (!done) {
                switch (level) {
                    case 1:
                        // Centred on the handle: a 40 by 20 label has its corner moved 20 left and
                        // 10 toward smaller y.
                        labelPos = k.computeHandle(0.25f, relativePosAngle);
                        relativePos = relativePosAngle[0];
                        labelPos.x -= labelSize.width / 2f;
                        labelPos.y -= labelSize.height / 2f;


                        done = true;
                        break;
                    case 9:

                        Point3 orig2 = k.computeHandle(0.5f, relativePosAngle);
                        relativePos = relativePosAngle[0];
                        Point3 temp = orig2;

                        Point3[] out = new Point3[]{temp};
                        // nudgeLabelPosition writes the moved corner back through the one-element
                        // array.
                        nudgeLabelPosition(k, out, relativePos, labelSize);
                        labelPos = out[0];

                        // Position and size are snapped, clamped to the scene, converted to Rect2
                        // and given to the cell, whose layout decides computedBounds; that corner
                        // becomes the label position.
                        float left = MathUtil.snap(labelPos.x);
                        float top = MathUtil.snap(labelPos.y);

                        float labelW = MathUtil.snap(labelSize.width);
                        float labelH = MathUtil.snap(labelSize.height);

                        Rect3 finalBounds = new Rect3(left, top, labelW, labelH);
                        Rect3 aa[] = new Rect3[]{finalBounds};
                        // clampBounds returns its result through the array element.
                        scene.clampBounds(aa);
                        finalBounds = aa[0];
                        Rect2 rounded = Rect2.fromRect(finalBounds);
                        cellModel.cell.bounds = new Rect2(rounded.x, rounded.y, rounded.width, rounded.height);
                        cellModel.cell.layout();
                        Rect2 tmp = cellModel.cell.computedBounds;
                        labelPos = new Point3(tmp.x, tmp.y);

                        done = true;
                        break;

                    case 3:
                        orig2 = k.computeHandle(0.485f, relativePosAngle);
                        relativePos = relativePosAngle[0];
                        temp = orig2;

                        out = new Point3[]{temp};
                        nudgeLabelAlongEdge(out, relativePos, labelSize);
                        labelPos = out[0];

                        done = true;
                        break;

                    case 4:
                        orig2 = k.computeHandle(0.5f, relativePosAngle);
                        relativePos = relativePosAngle[0];
                        temp = orig2;

                        out = new Point3[]{temp};
                        nudgeLabelPosition(k, out, relativePos, labelSize);
                        labelPos = out[0];

                        done = true;
                        break;

                    default:
                        // Starts from the point at 0.47, nudged along the edge, and keeps it when
                        // canPlaceLabel finds the area free.
                        orig2 = k.computeHandle(0.47f, relativePosAngle);
                        relativePos = relativePosAngle[0];
                        temp = orig2;

                        labelPos = temp;
                        out = new Point3[]{labelPos};
                        nudgeLabelAlongEdge(out, relativePos, labelSize);
                        labelPos = out[0];

                        if (canPlaceLabel(gg, k, new Rect3(labelPos, labelSize))) {
                            done = true;
                            break;
                        }

                        // slide the label along the slice in half-degree steps, first one way and then
                        // the other, and center it in the first free stretch found
                        ArcSlice pie = null;
                        // Relative angles in [90, 180) or from 270 search backwards first, down to
                        // half the sweep below startBias, then forwards; other angles search
                        // forwards first.
                        if (relativePos >= 90 && relativePos < 180
                                || relativePos >= 270) {


                            pie = shiftSlice(k,0);
                            float max = 0;
                            float offsetAmount = 0;

                            boolean caspeRightOut = false;
                            boolean placed = false;
                            while (pie.startBias > k.startBias - (k.requestedSweep / 2)) {
                                pie = shiftSlice(pie,-.5f);
                                Rect3 off = labelBounds(pie, labelSize);

                                // max counts every step and offsetAmount only the steps where the
                                // label fitted; the first failing step after a fit ends the search
                                // as placed. A run of fits reaching the end of the range without a
                                // failure does not count, and neither total is reset between the
                                // two directions.
                                max -= .5f;

                                if (canPlaceLabel(gg, k, off)) {
                                    offsetAmount -= .5f;

                                    caspeRightOut = true;


                                } else if (caspeRightOut) {
                                    placed = true;
                                    break;
                                }
                                labelPos = orig2;
                            }


                            if (!placed) {
                                pie = shiftSlice(k,0);
                                caspeRightOut = false;
                                while (pie.startBias < k.startBias + (k.requestedSweep / 2)) {
                                    pie = shiftSlice(pie,0.5f);
                                    Rect3 off = labelBounds(pie, labelSize);

                                    max += .5f;

                                    if (canPlaceLabel(gg, k, off)) {
                                        offsetAmount += .5f;

                                        caspeRightOut = true;


                                    } else if (caspeRightOut) {
                                        placed = true;
                                        break;
                                    }
                                    labelPos = orig2;
                                }
                            }

                            if (placed) {
                                pie = shiftSlice(k,0);
                                // Turns the slice to the middle of the fitting run: backwards, if
                                // steps 1 to 3 fail, 4 to 7 fit and 8 fails, max is -4.0 and
                                // offsetAmount -2.0, so the shift is -4.0 + 1.0 = -3.0 degrees,
                                // the middle of -2.0 to -4.0.
                                pie = shiftSlice(pie,max - (offsetAmount / 2));
                                labelPos = labelBounds(pie, labelSize).getLocation();
                            } else {
                                // The check below then falls back to level 4 when this position is
                                // zero.
                                labelPos = Point3.create();
                            }

                        } else {



                            pie = shiftSlice(k,0);
                            float max = 0;
                            float offsetAmount = 0;

                            boolean caspeRightOut = false;
                            boolean placed = false;
                            while (pie.startBias < k.startBias + (k.requestedSweep / 2)) {
                                pie = shiftSlice(pie,0.5f);
                                Rect3 off = labelBounds(pie, labelSize);

                                max += .5f;

                                if (canPlaceLabel(gg, k, off)) {
                                    offsetAmount += .5f;

                                    caspeRightOut = true;


                                } else if (caspeRightOut) {
                                    placed = true;
                                    break;
                                }
                                labelPos = orig2;
                            }

                            if (!placed) {
                                pie = shiftSlice(k,0);
                                caspeRightOut = false;
                                while (pie.startBias > k.startBias - (k.requestedSweep / 2)) {
                                    pie = shiftSlice(pie,-.5f);
                                    Rect3 off = labelBounds(pie, labelSize);

                                    max -= .5f;

                                    if (canPlaceLabel(gg, k, off)) {
                                        offsetAmount -= .5f;

                                        caspeRightOut = true;


                                    } else if (caspeRightOut) {
                                        placed = true;
                                        break;
                                    }
                                    labelPos = orig2;
                                }
                            }

                            if (placed) {
                                pie = shiftSlice(k,0);
                                // Same midpoint rule forwards: steps 4 to 7 fitting and 8 failing
                                // give 4.0 - 1.0 = 3.0 degrees.
                                pie = shiftSlice(pie,max - (offsetAmount / 2));
                                labelPos = labelBounds(pie, labelSize).getLocation();
                            } else {
                                labelPos = Point3.create();
                            }

                        }
                        // A zero position, from a failed search or a placed one landing on the
                        // origin, loops again at level 4.
                        if (labelPos.isZero()) {

                            level = 4;
                            labelPos = orig2;
                            break;
                        } else {
                            done = true;
                            break;
                        }
                }
            }


            // Every level ends here; clamping to the scene can move the label away from the
            // rectangle that canPlaceLabel tested.
            Rect3 finalBounds = new Rect3(labelPos, labelSize);
            Rect3 aa[] = new Rect3[]{finalBounds};
            scene.clampBounds(aa);
            finalBounds = aa[0];


            ViewUtils.drawLabel(gg, scene, r.getLabelFont(), canvas.getValueText(),
                    ratio, finalBounds, 0);


            // The line runs from the label to the handle at 0.5 of the slice; for relative angles
            // 0 to 180 that handle moves down by depth, matching the lower outline.
            if (canvas.parent.column.showLeaderLines && cellModel.getLevel() == 9) {
                Point3 orig2 = k.computeHandle(0.5f, relativePosAngle);
                relativePos = relativePosAngle[0];

                if (relativePos >= 0 && relativePos <= 180) {
                    orig2.y += k.depth;
                }
                ShapeStyle style = canvas.parent.column.leaderLineStyle;


                if (style.isVisible()) {
                    // Bend length is 5 percent of half the slice width: a slice 200 wide gives 5.
                    float inset = k.bounds.width/2 * 0.05f;
                    float centerX = pathB.x + pathB.width / 2;
                    float centerY = pathB.y + pathB.height / 2;

                    // The route check starts 1 unit farther from the chart centre on each axis
                    // than the anchor.
                    Point3 start = MathUtil.copyPoint(orig2);
                    if (orig2.x < centerX) {
                        start.x -= 1.0F;
                    } else {
                        start.x += 1.0F;
                    }
                    if (orig2.y < centerY) {
                        start.y -= 1.0F;
                    } else {
                        start.y += 1.0F;
                    }


                    // Attach points on the label: left and right edges at a third of the height,
                    // top and bottom edges at a third of the width.
                    float lx0 = finalBounds.x;
                    float ly0 = finalBounds.y + finalBounds.height / 3;

                    Point3 lef = new Point3(lx0, ly0);

                    float lx1 = finalBounds.x + finalBounds.width / 3;
                    float ly1 = finalBounds.y;


                    Point3 top = new Point3(lx1, ly1);

                    float rx1 = finalBounds.right();
                    float ry1 = finalBounds.y + finalBounds.height / 3;


                    Point3 ri = new Point3(rx1, ry1);


                    float rxB = finalBounds.x + finalBounds.width / 3;
                    float ryB = finalBounds.bottom() ;


                    Point3 bot = new Point3(rxB, ryB);

                    // where the label lies relative to the slice anchor
                    int position = 0;

                    // Codes: 1 left of the anchor and overlapping it vertically, 2 left and wholly
                    // at smaller y, 8 left and at larger y, 5 right and overlapping, 4 right and
                    // smaller y, 6 right and larger y, 3 overlapping horizontally at smaller y, 7
                    // at larger y; 0 means the label covers the anchor and no line is drawn.
                    if (finalBounds.right() < orig2.x) {
                        if (finalBounds.bottom() < orig2.y) {
                            position = 2;
                        } else if (finalBounds.y > orig2.y) {
                            position = 8;
                        } else {
                            position = 1;
                        }
                    } else if (finalBounds.x > orig2.x) {
                        if (finalBounds.bottom() < orig2.y) {
                            position = 4;
                        } else if (finalBounds.y > orig2.y) {
                            position = 6;
                        } else {
                            position = 5;
                        }
                    } else {
                        if (finalBounds.bottom() < orig2.y) {
                            position = 3;
                        } else if (finalBounds.y > orig2.y) {
                            position = 7;
                        }
                    }

                    // checkRoute fills shapes, whose first entry serves as the pen and is disposed
                    // after the switch.
                    ArrayList shapes = new ArrayList();
                    ArrayList points = new ArrayList();
                    Path2 p2;

                    // Each case tries one attach point with a short straight bend and drops the
                    // line when the route check fails or the bend overshoots the anchor; cases 2,
                    // 4, 6 and 8 try a second attach point when the first route fails or
                    // overshoots.
                    switch (position) {
                        case 1:
                            Point3 bend1 = new Point3(ri.x + inset, ri.y);

                            MathStringHelpers.addPoints(points, ri, bend1, start);
                            if (!LeaderLines.checkRoute(gg,points,style, slices,shapes)) break;

                            if (bend1.x > orig2.x) break;
                            p2 = new Path2();
                            p2.addLine(ri.x, ri.y, bend1.x, bend1.y);
                            p2.addLine(bend1.x, bend1.y, orig2.x, orig2.y);
                            gg.drawPath((GraphicsPen) shapes.get(0), p2);
                            break;
                        case 2:
                            bend1 = new Point3(ri.x + inset, ri.y);

                            MathStringHelpers.addPoints(points, ri, bend1, start);
                            if (LeaderLines.checkRoute(gg,points,style, slices,shapes)) {
                                if (bend1.x <= orig2.x) {
                                    p2 = new Path2();
                                    p2.addLine(ri.x, ri.y, bend1.x, bend1.y);
                                    p2.addLine(bend1.x, bend1.y, orig2.x, orig2.y);
                                    gg.drawPath((GraphicsPen) shapes.get(0), p2);
                                } else {
                                    bend1 = new Point3(bot.x, bot.y + inset);

                                    MathStringHelpers.addPoints(points, bot, bend1, start);
                                    if (!LeaderLines.checkRoute(gg,points,style, slices,shapes)) break;

                                    if (bend1.y > orig2.y) break;
                                    p2 = new Path2();
                                    p2.addLine(bot.x, bot.y, bend1.x, bend1.y);
                                    p2.addLine(bend1.x, bend1.y, orig2.x, orig2.y);
                                    gg.drawPath((GraphicsPen) shapes.get(0), p2);
                                }
                            } else {
                                bend1 = new Point3(bot.x, bot.y + inset);

                                MathStringHelpers.addPoints(points, bot, bend1, start);
                                if (!LeaderLines.checkRoute(gg,points,style, slices,shapes)) break;

                                if (bend1.y > orig2.y) break;
                                p2 = new Path2();
                                p2.addLine(bot.x, bot.y, bend1.x, bend1.y);
                                p2.addLine(bend1.x, bend1.y, orig2.x, orig2.y);
                                gg.drawPath((GraphicsPen) shapes.get(0), p2);
                            }
                            break;
                        case 3:
                            bend1 = new Point3(bot.x, bot.y + inset);

                            MathStringHelpers.addPoints(points, bot, bend1, start);
                            if (!LeaderLines.checkRoute(gg, points, style,slices, shapes)) break;

                            if (bend1.y > orig2.y) break;
                            p2 = new Path2();
                            p2.addLine(bot.x, bot.y, bend1.x, bend1.y);
                            p2.addLine(bend1.x, bend1.y, orig2.x, orig2.y);
                            gg.drawPath((GraphicsPen) shapes.get(0), p2);
                            break;

                        case 4:
                            bend1 = new Point3(lef.x - inset, lef.y);

                            points.add(lef);
                            points.add(bend1);
                            points.add(start);
                            if (LeaderLines.checkRoute(gg, points, style,slices, shapes)) {
                                if (bend1.x >= orig2.x) {
                                    p2 = new Path2();
                                    p2.addLine(lef.x, lef.y, bend1.x, bend1.y);
                                    p2.addLine(bend1.x, bend1.y, orig2.x, orig2.y);
                                    gg.drawPath((GraphicsPen) shapes.get(0), p2);
                                } else {
                                    bend1 = new Point3(bot.x, bot.y + inset);

                                    MathStringHelpers.addPoints(points, bot, bend1, start);
                                    if (!LeaderLines.checkRoute(gg, points, style,slices, shapes)) break;

                                    if (bend1.y > orig2.y) break;
                                    p2 = new Path2();
                                    p2.addLine(bot.x, bot.y, bend1.x, bend1.y);
                                    p2.addLine(bend1.x, bend1.y, orig2.x, orig2.y);
                                    gg.drawPath((GraphicsPen) shapes.get(0), p2);
                                }
                            } else {
                                bend1 = new Point3(bot.x, bot.y + inset);

                                MathStringHelpers.addPoints(points, bot, bend1, start);
                                if (!LeaderLines.checkRoute(gg, points, style,slices, shapes)) break;

                                if (bend1.y > orig2.y) break;
                                p2 = new Path2();
                                p2.addLine(bot.x, bot.y, bend1.x, bend1.y);
                                p2.addLine(bend1.x, bend1.y, orig2.x, orig2.y);
                                gg.drawPath((GraphicsPen) shapes.get(0), p2);
                            }
                            break;
                        case 5:
                            bend1 = new Point3(lef.x - inset, lef.y);

                            MathStringHelpers.addPoints(points, lef, bend1, start);
                            if (!LeaderLines.checkRoute( gg,points, style,slices, shapes)) break;

                            if (bend1.x < orig2.x) break;
                            p2 = new Path2();
                            p2.addLine(lef.x, lef.y, bend1.x, bend1.y);
                            p2.addLine(bend1.x, bend1.y, orig2.x, orig2.y);
                            gg.drawPath((GraphicsPen) shapes.get(0), p2);
                            break;
                        case 6:
                            bend1 = new Point3(lef.x - inset, lef.y);

                            MathStringHelpers.addPoints(points, lef, bend1, start);
                            if (LeaderLines.checkRoute(gg, points, style,slices, shapes)) {
                                if (bend1.x >= orig2.x) {
                                    p2 = new Path2();
                                    p2.addLine(lef.x, lef.y, bend1.x, bend1.y);
                                    p2.addLine(bend1.x, bend1.y, orig2.x, orig2.y);
                                    gg.drawPath((GraphicsPen) shapes.get(0), p2);
                                } else {
                                    bend1 = new Point3(top.x, top.y - inset);

                                    MathStringHelpers.addPoints(points, top, bend1, start);
                                    if (!LeaderLines.checkRoute( gg,points, style,slices, shapes)) break;

                                    if (bend1.y < orig2.y) break;
                                    p2 = new Path2();
                                    p2.addLine(top.x, top.y, bend1.x, bend1.y);
                                    p2.addLine(bend1.x, bend1.y, orig2.x, orig2.y);
                                    gg.drawPath((GraphicsPen) shapes.get(0), p2);
                                }
                            } else {
                                bend1 = new Point3(top.x, top.y - inset);

                                MathStringHelpers.addPoints(points, top, bend1, start);
                                if (!LeaderLines.checkRoute( gg,points, style,slices, shapes)) break;

                                if (bend1.y < orig2.y) break;
                                p2 = new Path2();
                                p2.addLine(top.x, top.y, bend1.x, bend1.y);
                                p2.addLine(bend1.x, bend1.y, orig2.x, orig2.y);
                                gg.drawPath((GraphicsPen) shapes.get(0), p2);
                            }
                            break;
                        case 7:
                            bend1 = new Point3(top.x, top.y - inset);

                            MathStringHelpers.addPoints(points, top, bend1, start);
                            if (!LeaderLines.checkRoute(gg,points, style,slices, shapes)) break;

                            if (bend1.y < orig2.y) break;
                            p2 = new Path2();
                            p2.addLine(top.x, top.y, bend1.x, bend1.y);
                            p2.addLine(bend1.x, bend1.y, orig2.x, orig2.y);
                            gg.drawPath((GraphicsPen) shapes.get(0), p2);
                            break;
                        case 8:
                            bend1 = new Point3(ri.x + inset, ri.y);

                            MathStringHelpers.addPoints(points, ri, bend1, start);
                            if (LeaderLines.checkRoute(gg,points, style, slices, shapes)) {
                                if (bend1.x <= orig2.x) {
                                    p2 = new Path2();
                                    p2.addLine(ri.x, ri.y, bend1.x, bend1.y);
                                    p2.addLine(bend1.x, bend1.y, orig2.x, orig2.y);
                                    gg.drawPath((GraphicsPen) shapes.get(0), p2);
                                } else {
                                    bend1 = new Point3(top.x, top.y - inset);

                                    MathStringHelpers.addPoints(points, top, bend1, start);
                                    if (!LeaderLines.checkRoute(gg,points, style, slices, shapes)) break;

                                    if (bend1.y < orig2.y) break;
                                    p2 = new Path2();
                                    p2.addLine(top.x, top.y, bend1.x, bend1.y);
                                    p2.addLine(bend1.x, bend1.y, orig2.x, orig2.y);
                                    gg.drawPath((GraphicsPen) shapes.get(0), p2);
                                }
                            } else {
                                bend1 = new Point3(top.x, top.y - inset);

                                MathStringHelpers.addPoints(points, top, bend1, start);
                                if (!LeaderLines.checkRoute(gg,points, style, slices, shapes)) break;

                                if (bend1.y < orig2.y) break;
                                p2 = new Path2();
                                p2.addLine(top.x, top.y, bend1.x, bend1.y);
                                p2.addLine(bend1.x, bend1.y, orig2.x, orig2.y);
                                gg.drawPath((GraphicsPen) shapes.get(0), p2);
                            }
                            break;
                    }


                    // Disposes the pen from checkRoute, if one was produced.
                    if (shapes.size() > 0 && shapes.get(0) != null)
                        ((GraphicsPen) shapes.get(0)).dispose();
                }

            }

        }


    }



    /**
     * Moves the corner in labelTopLeft[0] away from the handle by relative angle. Horizontally,
     * the bands (67.5, 112.5) and (247.5, 292.5) take x from MathStringHelpers using the angle's
     * distance into the 45-degree band, [112.5, 247.5] subtracts the full width, and other angles
     * keep x. Vertically, [0, 180] adds depth, [225, 315] subtracts the full height, and the bands
     * after 180 and after 315 ease between.
     */
    public final void nudgeLabelPosition(ArcSlice k, Point3[] labelTopLeft, float relPos, Size2 labelSize) {
        if (relPos > 67.5 && relPos < 112.5) {
            labelTopLeft[0].x = (float) MathStringHelpers.computeSubtractedRatio(relPos - 67.5, labelSize.width, 45, labelTopLeft[0].x);
        } else if (relPos >= 112.5 && relPos <= 247.5) {
            labelTopLeft[0].x = labelTopLeft[0].x - labelSize.width;
        } else if (relPos > 247.5 && relPos < 292.5) {
            labelTopLeft[0].x = (float) MathStringHelpers.computeMulDivAdd(relPos - 247.5, labelSize.width, 45, labelTopLeft[0].x - labelSize.width);
        }

        if (relPos >= 0 && relPos <= 180) {
            labelTopLeft[0].y = labelTopLeft[0].y + k.depth;
        } else if (relPos < 22.5 + 202.5 && relPos > 180) {
            labelTopLeft[0].y = MathStringHelpers.computeMulDivOffset(relPos - 135f, labelSize.height, 90f, labelTopLeft[0].y);
        } else if (relPos >= 225 && relPos <= 315) {
            labelTopLeft[0].y = labelTopLeft[0].y - labelSize.height;
        } else if (relPos > 315 && relPos <= 360) {
            // At 337.5 this gives 22.5 * h / 90 = h / 4 added to y - h, so y - 3h/4; at 360 it
            // reaches y - h/2.
            labelTopLeft[0].y = (relPos - 315) * labelSize.height / 90f + (labelTopLeft[0].y - labelSize.height);
        }
    }

    /**
     * Corner nudge without depth. Horizontally the bands (67.5, 112.5) and (247.5, 292.5) go
     * through MathStringHelpers, [112.5, 247.5] keeps x, and everything else, exactly 67.5 and
     * 292.5 included, subtracts the full width.
     */
    public final void nudgeLabelAlongEdge(Point3[] labelTopLeft, float relPos, Size2 labelSize) {

        if (relPos > 67.5 && relPos < 112.5) {
            labelTopLeft[0].x = (float) MathStringHelpers.computeSubtractedRatio(112.5 - relPos, labelSize.width, 45, labelTopLeft[0].x);
        } else if (relPos > 247.5 && relPos < 292.5) {
            labelTopLeft[0].x = (float) MathStringHelpers.computeSubtractedRatio(relPos - 247.5, labelSize.width, 45, labelTopLeft[0].x);
        } else if (relPos > 67.5 && relPos < 292.5) {
            // no horizontal shift
        } else {
            labelTopLeft[0].x = labelTopLeft[0].x - labelSize.width;
        }

        // Vertically, below 22.5 and above 337.5 the label is centred on y and shifted by the
        // angle's distance from 0 over 45 degrees, (157.5, 202.5) uses a helper, [202.5, 337.5]
        // keeps y, and [22.5, 157.5] subtracts the full height.
        if (relPos < 22.5) {

            labelTopLeft[0].y = MathStringHelpers.computeMulDivOffset(relPos, labelSize.height, 45, labelTopLeft[0].y - labelSize.height / 2f);
        } else if (relPos > 337.5) {

            // At 350 this is 10 * h / 45, about 0.22h, added to y - h/2.
            labelTopLeft[0].y = (360 - relPos) * labelSize.height / 45 + (labelTopLeft[0].y - labelSize.height / 2f);
        } else if (relPos > 157.5 && relPos < 157.5 + 45) {
            labelTopLeft[0].y = (float) MathStringHelpers.computeSubtractedRatio(202.5 - relPos, labelSize.height, 45, labelTopLeft[0].y);
        } else if (relPos > 157.5 || relPos < 22.5) {
            // no vertical shift
        } else {
            labelTopLeft[0].y =  labelTopLeft[0].y - labelSize.height;
        }


    }

    /**
     * Base slice size: the frame over 1 plus the largest explode factor, because a slice exploded
     * by f moves up to f times half its size each way, so the outer extent is size * (1 + f). A
     * frame 300 wide with a max factor of 0.5 gives 200; the height is further cut by 1 - offset
     * to leave room for depth.
     */
    public Size2 getSliceSize() {

        float maxW = this.width / (getMaxRadius() + 1);
        float fullH = height / (getMaxRadius() + 1);
        float h = fullH * (1 - offset);
        return new Size2(maxW, h);
    }


    /**
     * Tests a label rectangle for free space: the frame XOR the slice's pie gives the frame
     * outside the slice plus any part of the slice outside the frame, that region is cut to the
     * label rectangle, and g2.backend.isClear decides. k.canvas must be non-null. The rectangle is
     * copied first so inflate leaves the caller's bounds alone.
     */
    public final boolean canPlaceLabel(AbstractGraphics g2, ArcSlice k, Rect3 labelBounds) {
        labelBounds = new Rect3(labelBounds.x, labelBounds.y, labelBounds.width, labelBounds.height);
        Path2 pieBounds = new Path2();
            float x = originX,y =originY, w=width,h=height;
            pieBounds.path.moveTo(x, y);
            pieBounds.path.lineTo(x + w, y);
            pieBounds.path.lineTo(x + w, y + h);
            pieBounds.path.lineTo(x, y + h);
            pieBounds.path.closePath();

        Path2 slicePath = new Path2();
        slicePath.addPie(k.bounds.x, k.bounds.y, k.bounds.width, k.bounds.height, k.startAngle, k.sweep);

        AreaShape clipBounds = new AreaShape(pieBounds);
            clipBounds.xorPath(slicePath);

            // Without a visible border line the test uses the label rectangle inflated by -2.
            if (k.canvas.getModel().cell.borders.lineStyle == 0 || k.canvas.getModel().cell.borders.getLine().hidden)
                labelBounds.inflate(-2f, -2f);

            clipBounds.intersectRect(labelBounds);

            return g2.backend.isClear(clipBounds);


    }

    /**
     * Paints each slice's ArcSlice.draw in a computed order: the list starts as slices, a first
     * slice that wraps round the back is split, list element 0 is drawn first, then indices from
     * position 1 and from the end move inward, each turn drawing whichever slice scores the larger
     * angle, and the slice where they meet is drawn last.
     */
    public void drawSlices(AbstractGraphics g2) {

        ArrayList slicesSorted = new ArrayList();

        for (int i = 0; i < slices.length; i++) {
            slicesSorted.add(slices[i]);

        }


        // a slice that wraps around the back is split so each half can be drawn in its place
        if (slices[0].startAngle > 90 && slices[0].startAngle <= 270 && slices[0].startAngle + slices[0].sweep > 450) {
            // Starting in (90, 270] and ending past 450: split at 0, the first part stays first
            // and a non-empty second part goes right after it.
            ArcSlice[] double_ = ((ArcSlice) slicesSorted.get(0)).split(0);
            slicesSorted.set(0,double_[0]);
            if (double_[1].sweep > 0) {
                slicesSorted.add(1,double_[1]);
            }
        } else if ((slices[0].startAngle > 270 && slices[0].startAngle + slices[0].sweep > 450) || (slices[0].startAngle < 90 && slices[0].startAngle + slices[0].sweep > 270)) {
            // Starting past 270 and ending past 450, or below 90 and ending past 270: split at
            // 180, the second part takes the first place and the first part goes to the end when
            // the second part's sweep is positive.
            ArcSlice[] double_ = ((ArcSlice) slicesSorted.get(0)).split(180);
            slicesSorted.set(0,double_[1]);
            if (double_[1].sweep > 0) {
                slicesSorted.add(double_[0]);

            }
        }

        int i = 1;
        int j = slicesSorted.size() - 1;


        ((ArcSlice) slicesSorted.get(0)).draw(g2);

        // draw from both ends towards the front so nearer slices paint over farther ones
        while (i < j) {

            ArcSlice wm = (ArcSlice) slicesSorted.get(j);

            // Score of the slice at the end: its start angle less 90, with anything outside [0,
            // 180] counted as 0; a start of 150 scores 60.
            float angleWM = ((wm.startAngle - 90));
            if (angleWM > 180 || angleWM < 0) angleWM = 0;

            ArcSlice wi = (ArcSlice) slicesSorted.get(i);

            // Score of the slice at the start: 450 minus its end angle, wrapped by 360 and clamped
            // alike; an end of 400 scores 50, so against the 60 above the end slice is drawn and j
            // moves down.
            float angleWI = ((450 - wi.endAngle()) % 360);
            if (angleWI > 180 || angleWI < 0) angleWI = 0;


            // Ties go to the slice at i. The loop stops when i meets j, so with two or more list
            // entries each is drawn exactly once.
            if (angleWI >= angleWM) {
                wi.draw(g2);
                i++;
            } else if (angleWI < angleWM) {
                wm.draw(g2);
                j--;
            }
        }

        ((ArcSlice) slicesSorted.get(j)).draw(g2);
    }

    /**
     * Finalizer path: marks the layout disposed without releasing its slices.
     */
    @Override
    public void finalize() {
        dispose(false);
    }

    /**
     * Explicit path, passing true so the slices are released.
     */
    @Override
    public void dispose() {
        dispose(true);
    }


    /**
     * Returns at once after the first call; with disposing true, slices must already exist, since
     * each is released with release(true).
     */
    public void dispose(boolean disposing) {
        if (disposed) return;
        if (disposing) {
            for (ArcSlice k : slices) {
                k.release(true);
            }
        }
        disposed = true;
    }

    /**
     * Largest explode factor among the first values.length entries of radiusFactors, never below
     * 0: factors {0.1, 0.4, 0.2} with two values give 0.4. Recomputed on every call, so
     * getSliceSize follows any change to radiusFactors or values.
     */
    public float getMaxRadius() {
        float f = 0;
        for (int i = 0; i < radiusFactors.length; i++) {
            if (i >= values.length) break;
            if (radiusFactors[i] > f) f = radiusFactors[i];
        }

        return f;
    }
}
