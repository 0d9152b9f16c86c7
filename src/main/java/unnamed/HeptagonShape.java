/*
 * Builds the outline path for an arrow-like shape inside a bounding rectangle, made of a stem of
 * width w and a triangular head joined through seven points. createBounds first derives w and h
 * from the node's transform entries or from fixed fractions of the bounds. When w collapses it
 * returns a simpler open figure or a triangle; otherwise it places the points according to
 * node.scale and links them into a closed path. The constructor only forwards its arguments to
 * TextBoxRenderer, and the inherited node field supplies both the entries and the scale.
 */
package unnamed;

public class HeptagonShape
    extends TextBoxRenderer {

  public HeptagonShape(AbstractGraphics graphics,
      float x, float y,
      Widget widget) {
    super(graphics, x, y, widget);
  }


  /**
   * Every point is offset by spBounds.x and spBounds.y, so the path lies in the same coordinate
   * space as spBounds. w is the stem's width and h its length, measured from the edge the stem
   * starts at.
   */
  @Override
  public Path2 createBounds(Rect3 spBounds) {
    Path2 path = new Path2();
    Point3[] points = new Point3[7];

    float w;
    float h;

      // One entry whose height is not 327: only w comes from the entry, and h is fixed at about
      // 0.748 of the bounds height. 0x5460 is 21600, the same divisor the branches below use for
      // h.
      if (this.node.transform.entries.size() == 1 &&
          this.node.transform.entries.get(0).height != 327) {
        w = spBounds.width - MathStringHelpers.computeIntDivMul(this.node.transform.entries.get(0).width, (float)0x5460 , 2F)
            * spBounds.width;
        h = spBounds.height * 0.74819446f;
      } else if (this.node.transform.entries.size() == 1) {
        w = spBounds.width - 0.24842593f * spBounds.width * 2F;
        h = spBounds.height - ByteUtil2.toFloat(this.node.transform.entries.get(0).width) / 21600f * spBounds.height;
      } else if (this.node.transform.entries.size() == 2) {
        w = spBounds.width - MathStringHelpers.computeIntDivMul(this.node.transform.entries.get(1).width, (float)0x5460 , 2F)
            * spBounds.width;
        h = ByteUtil2.toFloat(this.node.transform.entries.get(0).width) / 21600f * spBounds.height;
    } else {
        w = spBounds.width - 0.24842593f * spBounds.width * 2F;
        h = spBounds.height * 0.74819446f;
    }

    // A stem with no width that fills the whole height is drawn as an open T: the top edge plus a
    // line from the top centre down to the bottom centre, with no close. In every branch h is 0
    // for a zero-height box, so such a box with w <= 0 ends here rather than in the triangle case.
    if (w <= 0 && h == spBounds.height) {
      points[0] = new Point3(
          spBounds.x,
          spBounds.y);

      points[1] = new Point3(
          spBounds.x + spBounds.width / 2F,
          spBounds.y);

      points[2] = new Point3(
          spBounds.x + spBounds.width,
          spBounds.y);

      points[3] = new Point3(
          spBounds.x + spBounds.width / 2F,
          spBounds.y + spBounds.height);

      path.addLine(points[0], points[1]);
      path.addLine(points[1], points[2]);
      path.addLine(points[1], points[3]);

      return path;
    }
    // With neither stem width nor length, three lines join the top centre to both bottom corners,
    // and path.close() is not called.
    if (w <= 0 && h <= 0) {
      points[0] = new Point3(
          spBounds.x + spBounds.width / 2F,
          spBounds.y);

      points[1] = new Point3(
          spBounds.x + spBounds.width,
          spBounds.y + spBounds.height);

      points[2] = new Point3(
          spBounds.x,
          spBounds.y + spBounds.height);

      path.addLine(points[0], points[1]);
      path.addLine(points[1], points[2]);
      path.addLine(points[2], points[0]);

      return path;
    }

    // Scales 1 and 4 build the same stem-on-top shape, and scales 2 and 3 the same head-on-top
    // one.
    switch (this.node.scale) {
      // The stem runs from the top edge down to y + h, with its left side at (width - w) / 2. The
      // head then widens to the full width at y + h and meets at the bottom centre. For the 100
      // box above, the stem's left x is ≈ 24.84 and its foot is at y ≈ 74.82.
      case 1:
        points[0] = new Point3(
            spBounds.x + (spBounds.width - w) / 2F,
            spBounds.y);

        points[1] = new Point3(
            spBounds.x + MathStringHelpers.computeDiffDivAdd(spBounds.width, w, 2F, w),
            spBounds.y);

        points[2] = new Point3(
            spBounds.x + MathStringHelpers.computeDiffDivAdd(spBounds.width, w, 2F, w),
            spBounds.y + h);

        points[3] = new Point3(
            spBounds.x + spBounds.width,
            spBounds.y + h);

        points[4] = new Point3(
            spBounds.x + spBounds.width / 2F,
            spBounds.y + spBounds.height);

        points[5] = new Point3(
            spBounds.x,
            spBounds.y + h);

        points[6] = new Point3(
            spBounds.x + (spBounds.width - w) / 2F,
            spBounds.y + h);
        break;
      // The head sits on top, with its apex at the top centre and its base at height - h, and the
      // stem runs from that base down to the bottom edge.
      case 2:
        points[0] = new Point3(
            spBounds.x,
            spBounds.y + (spBounds.height - h));

        points[1] = new Point3(
            spBounds.x + spBounds.width / 2F,
            spBounds.y);

        points[2] = new Point3(
            spBounds.x + spBounds.width,
            spBounds.y + (spBounds.height - h));

        points[3] = new Point3(
            spBounds.x + MathStringHelpers.computeDiffDivAdd(spBounds.width, w, 2F, w),
            spBounds.y + (spBounds.height - h));

        points[4] = new Point3(
            spBounds.x + MathStringHelpers.computeDiffDivAdd(spBounds.width, w, 2F, w),
            spBounds.y + spBounds.height);

        points[5] = new Point3(
            spBounds.x + (spBounds.width - w) / 2F,
            spBounds.y + spBounds.height);

        points[6] = new Point3(
            spBounds.x + (spBounds.width - w) / 2F,
            spBounds.y + (spBounds.height - h));
        break;
      // Same points as case 2.
      case 3:
        points[0] = new Point3(
            spBounds.x,
            spBounds.y + (spBounds.height - h));

        points[1] = new Point3(
            spBounds.x + spBounds.width / 2F,
            spBounds.y);

        points[2] = new Point3(
            spBounds.x + spBounds.width,
            spBounds.y + (spBounds.height - h));

        points[3] = new Point3(
            spBounds.x + MathStringHelpers.computeDiffDivAdd(spBounds.width, w, 2F, w),
            spBounds.y + (spBounds.height - h));

        points[4] = new Point3(
            spBounds.x + MathStringHelpers.computeDiffDivAdd(spBounds.width, w, 2F, w),
            spBounds.y + spBounds.height);

        points[5] = new Point3(
            spBounds.x + (spBounds.width - w) / 2F,
            spBounds.y + spBounds.height);

        points[6] = new Point3(
            spBounds.x + (spBounds.width - w) / 2F,
            spBounds.y + (spBounds.height - h));
        break;
      // Same points as case 1.
      case 4:
        points[0] = new Point3(
            spBounds.x + (spBounds.width - w) / 2F,
            spBounds.y);

        points[1] = new Point3(
            spBounds.x + MathStringHelpers.computeDiffDivAdd(spBounds.width, w, 2F, w),
            spBounds.y);

        points[2] = new Point3(
            spBounds.x + MathStringHelpers.computeDiffDivAdd(spBounds.width, w, 2F, w),
            spBounds.y + h);

        points[3] = new Point3(
            spBounds.x + spBounds.width,
            spBounds.y + h);

        points[4] = new Point3(
            spBounds.x + spBounds.width / 2F,
            spBounds.y + spBounds.height);

        points[5] = new Point3(
            spBounds.x,
            spBounds.y + h);

        points[6] = new Point3(
            spBounds.x + (spBounds.width - w) / 2F,
            spBounds.y + h);
        break;
    }

    // Edges join the points in index order and the last one returns to points[0], so each case
    // must list its points in order around the outline.
    path.addLine(points[0], points[1]);
    path.addLine(points[1], points[2]);
    path.addLine(points[2], points[3]);
    path.addLine(points[3], points[4]);
    path.addLine(points[4], points[5]);
    path.addLine(points[5], points[6]);
    path.addLine(points[6], points[0]);

    path.close();

    return path;
  }
}
