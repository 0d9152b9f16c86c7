/*
 * Computes and draws a callout decoration whose bent pointer is set by four points (two heads, two
 * bases) that may lie outside the element's box. createClip and drawAtBounds both derive the same
 * eight coordinates, from the element's adjustment list or from fixed defaults. Each then measures
 * how far the points overflow the box and shifts the box by that amount, so box and pointer share
 * one region. createClip outlines the shifted box plus the three pointer segments, while
 * drawAtBounds needs only the shift to place the text. The constructor applies any orientation
 * flip to the canvas first, so the flip applies to everything drawn later through that canvas.
 */
package unnamed;

public class ArrowShape3 extends BaseDecoration {
  public ArrowShape3(AbstractGraphics canvas, float x, float y, Connector shape) {
    super(canvas, x, y, shape);
    // Orientation 2 mirrors vertically, 3 mirrors both axes and 4 mirrors horizontally. Each
    // transform also translates by the box's height and/or width so mirrored content lands back in
    // the box: for height 80, y=10 maps to 80 − 10 = 70. Other orientations leave the canvas
    // untouched.
    switch(this.element.orientation) {
      case 2:
        Transform flipVertical = new Transform(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, this.element.getBounds().height);
        this.canvas.concatenateTransform(flipVertical, 0);
        break;
      case 3:
        Transform flipBoth = new Transform(-1.0F, 0.0F, 0.0F, -1.0F, this.element.getBounds().width, this.element.getBounds().height);
        this.canvas.concatenateTransform(flipBoth, 0);
        break;
      case 4:
        Transform flipHorizontal = new Transform(-1.0F, 0.0F, 0.0F, 1.0F, this.element.getBounds().width, 0.0F);
        this.canvas.concatenateTransform(flipHorizontal, 0);
      default:
    }
  }

  @Override
  public Path2 createClip(Rect3 bounds) {
    Path2 clip = new Path2();
    float left = bounds.x;
    float top = bounds.y;
    float width = bounds.width;
    float height = bounds.height;

    float xArrowHead1;
    float yArrowHead1;
    float xArrowHead2;
    float yArrowHead2;
    float xArrowBase1;
    float yArrowBase1;
    float xArrowBase2;
    float yArrowBase2;
    // The list stores y before x for each point: indices 0/1 are head1, 2/3 base1, 4/5 head2 and
    // 6/7 base2. Each helper result, called with 100000, is scaled by the element's height or
    // width. An absent or empty list takes the defaults below.
    if(this.element.transform != null && this.element.transform.values.size() > 0) {
      xArrowHead1 = MathStringHelpers.computeListItemDivided(this.element.transform.values, 1, 100000.0F) * this.element.width;
      yArrowHead1 = MathStringHelpers.computeListItemDivided(this.element.transform.values, 0, 100000.0F) * this.element.height;
      xArrowBase1 = MathStringHelpers.computeListItemDivided(this.element.transform.values, 3, 100000.0F) * this.element.width;
      yArrowBase1 = MathStringHelpers.computeListItemDivided(this.element.transform.values, 2, 100000.0F) * this.element.height;
      xArrowHead2 = MathStringHelpers.computeListItemDivided(this.element.transform.values, 5, 100000.0F) * this.element.width;
      yArrowHead2 = MathStringHelpers.computeListItemDivided(this.element.transform.values, 4, 100000.0F) * this.element.height;
      xArrowBase2 = MathStringHelpers.computeListItemDivided(this.element.transform.values, 7, 100000.0F) * this.element.width;
      yArrowBase2 = MathStringHelpers.computeListItemDivided(this.element.transform.values, 6, 100000.0F) * this.element.height;
    } else {
      // For a 120×80 element the defaults give head1 (−10, 15), base1 (−20, 15), head2 (−20, 80)
      // and base2 (−10, 90.37), so the pointer sits left of the box and runs past its bottom.
      xArrowHead1 = this.element.width * -0.08333F;
      yArrowHead1 = this.element.height * 0.1875F;
      xArrowBase1 = this.element.width * -0.16667F;
      yArrowBase1 = this.element.height * 0.1875F;
      xArrowHead2 = this.element.width * -0.16667F;
      yArrowHead2 = this.element.height * 1.0F;
      xArrowBase2 = this.element.width * -0.08333F;
      yArrowBase2 = this.element.height * 1.12963F;
    }

    // With those defaults, minX = −20 gives xOffset = 20, and maxX = −10 gives xExtra = 0. minY =
    // 15 gives yOffset = 0, and maxY ≈ 90.37 exceeds height 80, so yExtra ≈ 10.37. Overflow is
    // measured against the bounds argument's size, while the points use the element's size.
    float minX = Math.min(xArrowHead1, xArrowBase1);
    float minY = Math.min(yArrowHead1, yArrowBase1);
    minX = Math.min(xArrowHead2, minX);
    minY = Math.min(yArrowHead2, minY);
    minX = Math.min(xArrowBase2, minX);
    minY = Math.min(yArrowBase2, minY);
    float maxX = Math.max(xArrowHead1, xArrowBase1);
    float maxY = Math.max(yArrowHead1, yArrowBase1);
    maxX = Math.max(xArrowHead2, maxX);
    maxY = Math.max(yArrowHead2, maxY);
    maxX = Math.max(xArrowBase2, maxX);
    maxY = Math.max(yArrowBase2, maxY);
    float xOffset = minX < 0.0F?-minX:0.0F;
    float xExtra = maxX > width?maxX - width:0.0F;
    float yExtra = maxY > height?maxY - height:0.0F;
    float yOffset = minY < 0.0F?-minY:0.0F;
    // Mirrored shapes are shifted by the overflow on the far side instead
    if(this.element.flippedV) {
      // x becomes width − x, so −20 turns into 140 for width 120.
      xArrowHead1 = -xArrowHead1 + width;
      xArrowBase1 = -xArrowBase1 + width;
      xArrowHead2 = -xArrowHead2 + width;
      xArrowBase2 = -xArrowBase2 + width;
      xOffset = xExtra;
    }

    // When flipped, y is mirrored about the height and the shift stays the bottom overflow.
    // Otherwise yExtra is overwritten with the top overflow, so from here on yExtra is the
    // vertical shift in both cases.
    if(this.element.flippedV) {
      yArrowHead1 = -yArrowHead1 + height;
      yArrowBase1 = -yArrowBase1 + height;
      yArrowHead2 = -yArrowHead2 + height;
      yArrowBase2 = -yArrowBase2 + height;
    } else {
      yExtra = yOffset;
    }

    // With the defaults, unflipped, and bounds at (0, 0), the box's top-left lands at (20, 0).
    float shiftedLeft = left + xOffset;
    float shiftedTop = top + yExtra;
    clip.outline.moveTo(shiftedLeft, shiftedTop);
    float right = width + shiftedLeft;
    clip.outline.lineTo(right, shiftedTop);
    float bottom = shiftedTop + height;
    clip.outline.lineTo(right, bottom);
    clip.outline.lineTo(shiftedLeft, bottom);
    clip.outline.close();
    // The pointer is drawn as joined segments head1→base1→head2→base2, all moved by the box's
    // shift; in the example head1 lands at (10, 15) and base1 at (0, 15).
    float xBase1 = xArrowBase1 + left + xOffset;
    float yBase1 = yArrowBase1 + top + yExtra;
    clip.addSegment(xArrowHead1 + left + xOffset, yArrowHead1 + top + yExtra, xBase1, yBase1);
    clip.endSegment();
    float xHead2 = xArrowHead2 + left + xOffset;
    float yHead2 = yArrowHead2 + top + yExtra;
    clip.addSegment(xBase1, yBase1, xHead2, yHead2);
    clip.endSegment();
    clip.addSegment(xHead2, yHead2, left + xArrowBase2 + xOffset, top + yArrowBase2 + yExtra);
    return clip;
  }

  @Override
  public void drawAtBounds() {
    float left = this.element.x;
    float top = this.element.y;
    float xArrowHead1;
    float yArrowHead1;
    float xArrowBase1;
    float yArrowBase1;
    float xArrowHead2;
    float yArrowHead2;
    float xArrowBase2;
    float yArrowBase2;
    // As in createClip, an empty adjustment list uses the defaults.
    if(this.element.transform != null && this.element.transform.values.size() > 0) {
      xArrowHead1 = MathStringHelpers.computeListItemDivided(this.element.transform.values, 1, 100000.0F) * this.element.width;
      yArrowHead1 = MathStringHelpers.computeListItemDivided(this.element.transform.values, 0, 100000.0F) * this.element.height;
      xArrowBase1 = MathStringHelpers.computeListItemDivided(this.element.transform.values, 3, 100000.0F) * this.element.width;
      yArrowBase1 = MathStringHelpers.computeListItemDivided(this.element.transform.values, 2, 100000.0F) * this.element.height;
      xArrowHead2 = MathStringHelpers.computeListItemDivided(this.element.transform.values, 5, 100000.0F) * this.element.width;
      yArrowHead2 = MathStringHelpers.computeListItemDivided(this.element.transform.values, 4, 100000.0F) * this.element.height;
      xArrowBase2 = MathStringHelpers.computeListItemDivided(this.element.transform.values, 7, 100000.0F) * this.element.width;
      yArrowBase2 = MathStringHelpers.computeListItemDivided(this.element.transform.values, 6, 100000.0F) * this.element.height;
    } else {
      xArrowHead1 = this.element.width * -0.08333F;
      yArrowHead1 = this.element.height * 0.1875F;
      xArrowBase1 = this.element.width * -0.16667F;
      yArrowBase1 = this.element.height * 0.1875F;
      xArrowHead2 = this.element.width * -0.16667F;
      yArrowHead2 = this.element.height * 1.0F;
      xArrowBase2 = this.element.width * -0.08333F;
      yArrowBase2 = this.element.height * 1.12963F;
    }

    float minX = Math.min(xArrowHead1, xArrowBase1);
    float minY = Math.min(yArrowHead1, yArrowBase1);
    minX = Math.min(xArrowHead2, minX);
    minY = Math.min(yArrowHead2, minY);
    minX = Math.min(xArrowBase2, minX);
    minY = Math.min(yArrowBase2, minY);
    float maxX = Math.max(xArrowHead1, xArrowBase1);
    float maxY = Math.max(yArrowHead1, yArrowBase1);
    maxX = Math.max(xArrowHead2, maxX);
    maxY = Math.max(yArrowHead2, maxY);
    maxX = Math.max(xArrowBase2, maxX);
    maxY = Math.max(yArrowBase2, maxY);
    // The overflow rules match createClip but are measured against the element's own size. xShift
    // and yShift take the far-side overflow when flippedV is set and the near-side one otherwise.
    float xOffset = minX < 0.0F?-minX:0.0F;
    float xExtra = maxX > this.element.width?maxX - this.element.width:0.0F;
    float yExtra = maxY > this.element.height?maxY - this.element.height:0.0F;
    float yOffset = minY < 0.0F?-minY:0.0F;
    float xShift = this.element.flippedV ? xExtra : xOffset;
    float yShift = !this.element.flippedV ? yOffset : yExtra;

    // Moving the text box by the same shift keeps text aligned with the box when the pointer
    // overhangs left or top.
    Rect3 bounds = new Rect3(left + xShift, top + yShift, this.element.width, this.element.height);
    if(!this.element.line.isNone()) {
      // A visible line passes minus half its width on each axis, e.g. a 3-unit line gives
      // inset(−1.5, −1.5).
      bounds.inset(-(this.element.line.width / 2.0F), -(this.element.line.width / 2.0F));
    }

    // Alignments 0 and 8 take a quarter font size off the right side. Alignments 7 and 9 move the
    // left edge right by that amount without narrowing. Other alignments keep the box.
    float qfs = ShapeGeometry.getQuarterSize(this.element.font);
    switch(this.element.alignment) {
      case 0:
      case 8:
        bounds.width -= qfs;
        break;
      case 7:
      case 9:
        bounds.x += qfs;
    }

    // Text that is exactly one newline is not drawn; any other text, even empty, is passed on.
    if(!this.element.text.equals("\n")) {
      ShapeGeometry.drawText(this.canvas, this.element, bounds, this.element.text, this.element.textStyle, this.element.font, this.element.color, this.element.alignment, this.element.margin, this.element.direction);
    }
  }
}
