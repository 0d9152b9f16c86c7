package unnamed;

public final class AxisRenderer {

    // Draws a tick at every division along the axis, then the ticks halfway between them.
    // With a positive extraVOffset everything is drawn a second time, shifted up by that offset.
    public static void drawHatching(AbstractGraphics g, Axis a, int extraVOffset, int divisions) {
        Scene s = a.scene;
        Bounds3 std = s.startEdge;
        // Type 2 together with side 2 draws nothing at all.
        if (a.type == 2 && a.side == 2) {
            return;
        }
        // Ticks are only added to empty geometry, so calling this again adds no duplicates.
        if (!a.geometry.isEmpty()) {
            return;
        }
        boolean labels = a.showLabels || a.scene.initialized;
        Point3[] ep;
        // Mode 4 takes the alternate endpoints and always counts every division.
        if (a.mode == 4) {
            ep = ChartGeometry.getAltPoints(s);
            labels = true;
        } else {
            ep = ChartGeometry.getPoints(s);
        }
        double angle;
        // Equal x would divide by zero, so a vertical axis gets a right angle directly. The angle
        // is always in 0..PI/2.
        if (ep[1].x == ep[0].x) {
            angle = Math.PI / 2.0;
        } else {
            angle = Math.atan(Math.abs((ep[0].y - ep[1].y) / (ep[1].x - ep[0].x)));
        }
        // Labels give one interval per division, otherwise one fewer. With 5 divisions that is 5
        // or 4; with 1 division and no labels it would be 0, so it is raised to 1.
        int hcount = labels ? divisions : (divisions - 1);
        if (!labels && hcount == 0) {
            hcount = 1;
        }

        // With negative columns the offset is applied before the first pass and then cleared, so
        // the ticks are drawn once, shifted, and not twice.
        if ((s.columns < 0) && (extraVOffset > 0)) {
            ep[0].y -= extraVOffset;
            ep[1].y -= extraVOffset;
            extraVOffset = 0;
        }

        // Runs at most twice: the first pass uses the original endpoints, and the second uses
        // endpoints moved in place by extraVOffset.
        while (true) {
            // The angle is at most PI/4 when |dy| <= |dx|. For example, 0,0 to 100,40 gives
            // atan(0.4) of about 0.38, so it is flat.
            if (angle <= Math.PI / 4.0) {
                // Flat axis: ticks are vertical.
                boolean doHMajor = false;
                boolean doHMinor = false;
                // For any columns value, type 3 picks the opposite side to type 1.
                switch (a.type) {
                    case 0:
                        doHMinor = true;
                        doHMajor = true;
                        break;
                    case 1:
                        if (s.columns < 0) {
                            doHMinor = true;
                        } else {
                            doHMajor = true;
                        }
                        break;
                    case 3:
                        if (s.columns < 0) {
                            doHMajor = true;
                        } else {
                            doHMinor = true;
                        }
                        break;
                    default:
                        break;
                }
                Point3 p1, p2;
                if (!a.reversed) {
                    p1 = ep[0];
                    p2 = ep[1];
                } else {
                    p1 = ep[1];
                    p2 = ep[0];
                }
                // This is the distance per interval. For example, x from 0 to 100 with hcount 4
                // gives dx 25, and each step moves a.step intervals.
                float dx = (p2.x - p1.x) / hcount;
                float dy = (p2.y - p1.y) / hcount;
                // With a zero-length axis the walk below would never leave the endpoint span and
                // would loop forever, so nothing is drawn.
                if ((dx == 0.0f) && (dy == 0.0f)) {
                    return;
                }
                float ax1 = p1.x;
                float ay1 = p1.y;
                while (true) {
                    // The walk stops only when the tick is outside the p1..p2 span and also rounds
                    // to neither endpoint. The rounding lets a tick that lands just past p2
                    // through accumulated float error still be drawn.
                    if ((!(((p1.x <= ax1) && (ax1 <= p2.x)) ||
                            ((p1.x >= ax1) && (ax1 >= p2.x)))) &&
                            ((DoubleUtil.round(ax1) != DoubleUtil.round(p1.x)) &&
                                    (DoubleUtil.round(ax1) != DoubleUtil.round(p2.x)))) {
                        break;
                    }
                    if (doHMajor) {
                        // The major flag draws toward smaller y and the minor flag toward larger
                        // y. Both use majorTickSize.
                        a.geometry.drawLine(ax1, ay1 - a.majorTickSize, ax1, ay1);
                    }
                    if (doHMinor) {
                        a.geometry.drawLine(ax1, ay1, ax1, a.majorTickSize + ay1);
                    }
                    ax1 += a.step * dx;
                    ay1 += a.step * dy;
                }
                boolean doMajor = false;
                boolean doMinor = false;
                // The side setting picks which sides get the in-between ticks. For any columns
                // value, side 3 is the opposite of side 1.
                switch (a.side) {
                    case 0:
                        doMajor = true;
                        doMinor = true;
                        break;
                    case 1:
                        if (s.columns < 0) {
                            doMajor = true;
                        } else {
                            doMinor = true;
                        }
                        break;
                    case 3:
                        if (s.columns >= 0) {
                            doMajor = true;
                        } else {
                            doMinor = true;
                        }
                        break;
                    default:
                        break;
                }
                float ax2 = StepMath.stepOffset(a.step, dx, 2.0F, p1.x);
                float ay2 = StepMath.stepOffset(a.step, dy, 2.0F, p1.y);
                while (true) {
                    if ((!(((p1.x <= ax2) && (ax2 <= p2.x)) ||
                            ((p1.x >= ax2) && (ax2 >= p2.x)))) &&
                            ((DoubleUtil.round(ax2) != DoubleUtil.round(p1.x)) &&
                                    (DoubleUtil.round(ax2) != DoubleUtil.round(p2.x)))) {
                        break;
                    }
                    if (doMinor) {
                        a.geometry.drawLine(ax2, ay2 - a.minorTickSize, ax2, ay2);
                    }
                    if (doMajor) {
                        a.geometry.drawLine(ax2, ay2, ax2, a.minorTickSize + ay2);
                    }
                    // Type 2 adds a further tick per step. The next position is then derived from
                    // that tick before the regular step is added.
                    if (a.type == 2) {
                        float ax3 = StepMath.stepOffset(a.step, dx, 2.0F, ax2);
                        float ay3 = StepMath.stepOffset(a.step, dy, 2.0F, ay2);
                        if (((p1.y <= ay3) && (ay3 <= p2.y)) ||
                                ((p1.y >= ay3) && (ay3 >= p2.y)) ||
                                (DoubleUtil.round(ay3) == DoubleUtil.round(p1.y)) ||
                                (DoubleUtil.round(ay3) == DoubleUtil.round(p2.y))) {
                            if (doMinor) {
                                a.geometry.drawLine(ax3, ay3 - a.minorTickSize, ax3, ay3);
                            }
                            if (doMajor) {
                                a.geometry.drawLine(ax3, ay3, ax3, a.minorTickSize + ay3);
                            }
                        }
                        ax2 = StepMath.stepOffsetAfter(a.step, dx, 2.0F, ax3);
                        ay2 = StepMath.stepOffsetAfter(a.step, dy, 2.0F, ay3);
                    }
                    ax2 += a.step * dx;
                    ay2 += a.step * dy;
                }
            } else {
                // Steep axis: ticks are horizontal.
                boolean doVMajor = false;
                boolean doVMinor = false;
                switch (a.type) {
                    case 0:
                        doVMajor = true;
                        doVMinor = true;
                        break;
                    case 1:
                        // Type 1 picks minor for a gap below 90 or in 225..269. Type 3 uses the
                        // exact complement, so the two always land on opposite sides.
                        if (s.gap < 90 ||
                                (s.gap >= 225 && s.gap < 270)) {
                            doVMinor = true;
                        } else {
                            doVMajor = true;
                        }
                        break;
                    case 3:
                        if (s.gap >= 90 &&
                                (s.gap < 225 || s.gap >= 270)) {
                            doVMinor = true;
                        } else {
                            doVMajor = true;
                        }
                        break;
                }
                Point3 p1, p2;
                if (!a.reversed) {
                    p1 = ep[0];
                    p2 = ep[1];
                } else {
                    p1 = ep[1];
                    p2 = ep[0];
                }
                float dx = (p2.x - p1.x) / hcount;
                float dy = (p2.y - p1.y) / hcount;
                if ((dx == 0.0f) && (dy == 0.0f)) {
                    return;
                }
                float ax1 = p1.x;
                float ay1 = p1.y;
                while (true) {
                    // The end test uses y here, because on a vertical axis dx is zero and x never
                    // leaves the span.
                    if ((!(((p1.y <= ay1) && (ay1 <= p2.y)) ||
                            ((p1.y >= ay1) && (ay1 >= p2.y)))) &&
                            ((DoubleUtil.round(ay1) != DoubleUtil.round(p1.y)) &&
                                    (DoubleUtil.round(ay1) != DoubleUtil.round(p2.y)))) {
                        break;
                    }
                    if (doVMinor) {
                        // The minor flag draws toward larger x and the major flag toward smaller
                        // x.
                        a.geometry.drawLine(ax1, ay1, a.majorTickSize + ax1, ay1);
                    }
                    if (doVMajor) {
                        a.geometry.drawLine(ax1 - a.majorTickSize, ay1, ax1, ay1);
                    }
                    ax1 += a.step * dx;
                    ay1 += a.step * dy;
                }
                boolean doMajor = false;
                boolean doMinor = false;
                switch (a.side) {
                    case 0:
                        doMajor = true;
                        doMinor = true;
                        break;
                    case 1:
                        if (s.gap < 90 ||
                                (s.gap >= 225 && s.gap < 270)) {
                            doMinor = true;
                        } else {
                            doMajor = true;
                        }
                        break;
                    case 3:
                        if (s.gap >= 90 &&
                                (s.gap < 225 || s.gap >= 270)) {
                            doMinor = true;
                        } else {
                            doMajor = true;
                        }
                        break;
                }
                float ax2 = StepMath.stepOffset(a.step, dx, 2.0F, p1.x);
                float ay2 = StepMath.stepOffset(a.step, dy, 2.0F, p1.y);
                while (true) {
                    if ((!(((p1.y <= ay2) && (ay2 <= p2.y)) ||
                            ((p1.y >= ay2) && (ay2 >= p2.y)))) &&
                            ((DoubleUtil.round(ay2) != DoubleUtil.round(p1.y)) &&
                                    (DoubleUtil.round(ay2) != DoubleUtil.round(p2.y)))) {
                        break;
                    }
                    if (doMinor) {
                        a.geometry.drawLine(ax2, ay2, a.minorTickSize + ax2, ay2);
                    }
                    if (doMajor) {
                        a.geometry.drawLine(ax2 - a.minorTickSize, ay2, ax2, ay2);
                    }
                    if (a.type == 2) {
                        float ax3 = StepMath.stepOffset(a.step, dx, 2.0F, ax2);
                        float ay3 = StepMath.stepOffset(a.step, dy, 2.0F, ay2);
                        if (((p1.y <= ay3) && (ay3 <= p2.y)) ||
                                ((p1.y >= ay3) && (ay3 >= p2.y)) ||
                                (DoubleUtil.round(ay3) == DoubleUtil.round(p1.y)) ||
                                (DoubleUtil.round(ay3) == DoubleUtil.round(p2.y))) {
                            if (doMinor) {
                                a.geometry.drawLine(ax3, ay3, a.minorTickSize + ax3, ay3);
                            }
                            if (doMajor) {
                                a.geometry.drawLine(ax3 - a.minorTickSize, ay3, ax3, ay3);
                            }
                        }
                        ax2 = StepMath.stepOffsetAfter(a.step, dx, 2.0F, ax3);
                        ay2 = StepMath.stepOffsetAfter(a.step, dy, 2.0F, ay3);
                    }
                    ax2 += a.step * dx;
                    ay2 += a.step * dy;
                }
            }
            // The offset is cleared after shifting, so a third pass never happens.
            if (extraVOffset <= 0) {
                return;
            }
            ep[0].y -= extraVOffset;
            ep[1].y -= extraVOffset;
            extraVOffset = 0;
        }
    }
}
