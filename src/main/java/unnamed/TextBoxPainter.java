/*
 * Draws a text box as a rectangle plus a pointer polyline through three points, set either by
 * default fractions of the element size or by the element's transform values. Both createClip and
 * drawAtBounds compute the same three points and their extent, then shift the box right and down
 * by however far the points reach past its left or top edge, or by the right or bottom overshoot
 * when the element is flipped on that axis. createClip returns the outline and pointer segments as
 * a path, and drawAtBounds lays the text out in the shifted box. The constructor mirrors the
 * canvas once according to the element's orientation.
 */
package unnamed;

public class TextBoxPainter extends BaseDecoration {
  @Override
  public Path2 createClip(Rect3 clipRect) {
    Path2 p = new Path2();
        float[] values = {clipRect.x, clipRect.y, clipRect.width, clipRect.height};

    // Default points as fractions of the element size; with width 100 and height 40 they are
    // (-46.667, 45), (-8.333, 7.5) and (-16.667, 7.5).
    float x1 = -0.46667f * element.width;
    float y1 = 1.125f * element.height;

    float x2 = -0.08333f * element.width;
    float y2 = 0.1875f * element.height;

    float x3 = -0.16667f * element.width;
    float y3 = 0.1875f * element.height;

    // Transform values replace all six coordinates: entries 5 and 4 give point 1, 1 and 0 give
    // point 2, 3 and 2 give point 3, each read with the 100000 divisor and scaled by width or
    // height.
    if (element.transform != null && element.transform.values.size() > 0) {
      x1 = element.width * MathStringHelpers.computeListItemDivided(element.transform.values, 5, 100000);
      y1 = element.height * MathStringHelpers.computeListItemDivided(element.transform.values, 4, 100000);
      x2 = element.width * MathStringHelpers.computeListItemDivided(element.transform.values, 1, 100000);
      y2 = element.height * MathStringHelpers.computeListItemDivided(element.transform.values, 0, 100000);
      x3 = element.width * MathStringHelpers.computeListItemDivided(element.transform.values, 3, 100000);
      y3 = element.height * MathStringHelpers.computeListItemDivided(element.transform.values, 2, 100000);
    }

    // Nested ternaries give the minimum and maximum of the three coordinates on each axis.
    float minx = (x3 > (x1 > x2 ? x2 : x1) )? (x1 > x2 ? x2 : x1) : x3;
    float maxx = (x3 < (x1 < x2 ? x2 : x1) )? (x1 < x2 ? x2 : x1) : x3;
    float miny = (y3 > (y1 > y2 ? y2 : y1) )? (y1 > y2 ? y2 : y1) : y3;
    float maxy = (y3 < (y1 < y2 ? y2 : y1) )? (y1 < y2 ? y2 : y1) : y3;

    // xo and yo push the box right or down by how far the points reach past its left or top edge;
    // wo and ho measure the overshoot past the clip's width and height. With the defaults above
    // and a 100 by 40 clip, xo is 46.667, yo is 0, wo is 0 and ho is 5.
    float xo = minx<0? -minx: 0;
    float yo = miny<0 ? -miny: 0;
    float wo = maxx>values[2]? (maxx-values[2]):0;
    float ho = maxy>values[3]? (maxy-values[3]) : 0;

    // Mirroring the points across the width turns right overshoot into left overshoot, so wo
    // becomes the shift.
    if (element.flippedH) {
        xo = wo;
        x1 = -x1 + values[2];
        x2 = -x2 + values[2];
        x3 = -x3 + values[2];
    }

    if (element.flippedV) {
        yo = ho;
        y1 = -y1 + values[3];
        y2 = -y2 + values[3];
        y3 = -y3 + values[3];
    }

    // The rectangle keeps the clip's size, offset by the shift, and the pointer points below get
    // the same offset.
    p.outline.moveTo(values[0] + xo, values[1] + yo);
    p.outline.lineTo(values[0] + xo + values[2], values[1] + yo);
    p.outline.lineTo(values[0] + xo + values[2], values[1] + yo + values[3]);
    p.outline.lineTo(values[0] + xo, values[1] + yo + values[3]);
    p.outline.close();

    p.addLine(values[0] + x1 + xo, values[1] + y1 + yo, values[0] + x3 + xo, values[1] + y3 + yo);
    p.finishLine();
    p.addLine(values[0] + x3 + xo, values[1] + y3 + yo, values[0] + x2 + xo, values[1] + y2 + yo);
    p.finishLine();
    // A vertical segment at x2 spans the full box height.
    p.addLine(values[0] + x2 + xo, values[1] + yo, values[0] + x2 + xo, values[1] + values[3] + yo);

    return p;
  }

  public TextBoxPainter(AbstractGraphics canvas, float xoffset, float yoffset, Connector el) {
    super(canvas, xoffset, yoffset, el);
    // mirror the drawing according to the element's direction
    switch(element.orientation) {
        // 2 mirrors top to bottom, 3 mirrors both axes and 4 mirrors left to right; translating by
        // the bounds height or width keeps the result in place, and other orientations add no
        // transform.
        case 2:
            this.canvas.concatenateTransform(new Transform(1, 0, 0, -1, 0, this.element.getBounds().height), 0);
            break;
        case 3:
            this.canvas.concatenateTransform(new Transform(-1, 0, 0, -1, this.element.getBounds().width, this.element.getBounds().height), 0);
            break;
        case 4:
            this.canvas.concatenateTransform(new Transform(-1, 0, 0, 1, this.element.getBounds().width, 0), 0);
            break;
    }
  }

  @Override
  public void drawAtBounds() {
      float x1 = -0.46667f * element.width;
      float y1 = 1.125f * element.height;

      float x2 = -0.08333f * element.width;
      float y2 = 0.1875f * element.height;

      float x3 = -0.16667f * element.width;
      float y3 = 0.1875f * element.height;

      if (element.transform != null && element.transform.values.size() > 0) {
          x1 =
                  element.width *
                          MathStringHelpers.computeListItemDivided(
                                  element.transform.values, 5, 100000);
          y1 =
                  element.height
                          * MathStringHelpers.computeListItemDivided(
                          element.transform.values, 4, 100000);
          x2 =
                  element.width * MathStringHelpers.computeListItemDivided(element.transform.values, 1, 100000);
          y2 = element.height * MathStringHelpers.computeListItemDivided(element.transform.values, 0, 100000);
          x3 = element.width * MathStringHelpers.computeListItemDivided(element.transform.values, 3, 100000);
          y3 = element.height
                  * MathStringHelpers.computeListItemDivided(
                  element.transform.values, 2, 100000);
      }

      float minx = (x3 > (x1 > x2 ? x2 : x1) ) ? (x1 > x2 ? x2 : x1) : x3;
      float maxx = (x3 < (x1 < x2 ? x2 : x1) ) ? (x1 < x2 ? x2 : x1) : x3;
      float miny = (y3 > (y1 > y2 ? y2 : y1) ) ? (y1 > y2 ? y2 : y1) : y3;
      float maxy = (y3 < (y1 < y2 ? y2 : y1) ) ? (y1 < y2 ? y2 : y1) : y3;


      float xo = minx < 0 ? -minx : 0;
      float yo = miny < 0 ? -miny : 0;
      // Unlike createClip, overshoot here is measured against the element's own width and height,
      // and the points are not mirrored since only the box offset is needed.
      float wo = maxx > element.width ? (maxx - element.width) : 0;
      float ho = maxy > element.height ? (maxy - element.height) : 0;

      // A flipped axis uses the far-side overshoot as the shift, as createClip does.
      float xp = element.flippedH ? wo : xo;
      float yp = element.flippedV ? ho : yo;

      Rect3 box = new Rect3(element.x + xp,
              element.y + yp,
              element.width, element.height);

      // When a line is drawn the box is inset by minus half its width on each side.
      if (!element.line.isNone()) {
          float w = element.line.width;
          box.inset(-(w / 2), -(w / 2));
      }

      float paddingInset = ShapeGeometry.getQuarterSize(element.font);
      // Alignments 7 and 9 move the box right by the quarter-size padding without narrowing it; 0
      // and 8 narrow it by the same amount; others leave it alone.
      switch(element.alignment) {
          case 7:
          case 9:
              box.x += paddingInset;
              break;
          case 0:
          case 8:
              box.width -= paddingInset;
              break;
      }
      // A text of exactly one newline draws nothing.
      if (!element.text.equals("\n")) {
          ShapeGeometry.drawText(
                  canvas,
                  element, box,
                  element.text,
                  element.textStyle,
                  element.font,
                  element.color,
                  element.alignment,
                  element.margin,
                  element.direction);
      }
  }
}
