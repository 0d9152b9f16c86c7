/*
 * Builds a closed three-vertex outline for a node inside a rectangle and places the node's text
 * inside that outline. createBounds and drawText pick the same three vertices from the node's
 * scale and the apex offset, so the outline and the text area agree. drawText then takes midpoints
 * of two edges to size a smaller rectangle and passes that to the inherited text drawing instead
 * of the full bounds. Vertices are placed relative to the inherited x and y, with the rectangle
 * supplying only width and height.
 */
package unnamed;

/**
 * Triangle whose apex moves along the base according to the node's first adjustment value.
 */
public class IsoscelesTriangleShape extends TextBoxRenderer {
  public IsoscelesTriangleShape(AbstractGraphics graphics,
                       float left,
                       float top,
                       Widget node) {
    super(graphics, left, top, node);
  }

  @Override
  public Path2 createBounds(Rect3 path) {

    Path2 trianglePath = new Path2();
    Point3[] points = new Point3[3];

    // Apex offset comes from the first adjustment value, centered by default.
    float adj = 0;
    // With no adjustment value the apex is centered: width 200 gives adj 100.
    if (node.transform.values.size() > 0) {
      // The first value's width goes through computeIntScaled against the box width with 21600;
      // the result is added to x as the apex position.
      adj = MathStringHelpers.computeIntScaled(node.transform.values.get(0).width, path.width, 21600.0F);
    } else {
      adj = path.width / 2.0f;
    }

    // Scales 1 and 4 put the apex on top with the base along the bottom. Scales 2 and 3 point the
    // apex down.
    switch (node.scale) {
      case 1:
        points[0] = new Point3(x + adj, y);
        points[1] = new Point3(x + path.width, path.height + y);
        points[2] = new Point3(x, path.height + y);
        break;
      case 2:
        points[0] = new Point3(x, y);
        points[1] = new Point3(x + path.width, y);
        points[2] = new Point3(x + adj, path.height + y);
        break;
      case 3:
        points[0] = new Point3(x, y);
        points[1] = new Point3(x + path.width, y);
        points[2] = new Point3(x + adj, path.height + y);
        break;
      case 4:
        points[0] = new Point3(x + adj, y);
        points[1] = new Point3(x + path.width, path.height + y);
        points[2] = new Point3(x, path.height + y);
        break;
      default:
    }
    // Three edges from vertex 0 to 1 to 2 and back to 0, then close, so the path is a closed
    // triangle whatever the scale.
    trianglePath.addLine(points[0], points[1]);
    trianglePath.addLine(points[1], points[2]);
    trianglePath.addLine(points[2], points[0]);
    trianglePath.close();
    return trianglePath;
  }

  /**
   * Recomputes the outline vertices rather than reading the path, so the text area follows the
   * same scale and adjustment rules as createBounds.
   */
  @Override
  public void drawText(Rect3 path) {

    Point3[] textBox = new Point3[3];
    float adj;
    // Same vertex choice as createBounds; a change to one must be made in the other, or the text
    // area no longer sits inside the drawn outline.
    if (node.transform.values.size() > 0) {
      adj = MathStringHelpers.computeIntScaled(node.transform.values.get(0).width, path.width, 21600.0F);
    } else {
      adj = path.width / 2.0f;
    }
    switch (node.scale) {
      case 1:
        textBox[0] = new Point3(x + adj, y);
        textBox[1] = new Point3(x + path.width, path.height + y);
        textBox[2] = new Point3(x, path.height + y);
        break;
      case 2:
        textBox[0] = new Point3(x, y);
        textBox[1] = new Point3(x + path.width, y);
        textBox[2] = new Point3(x + adj, path.height + y);
        break;
      case 3:
        textBox[0] = new Point3(x, y);
        textBox[1] = new Point3(x + path.width, y);
        textBox[2] = new Point3(x + adj, path.height + y);
        break;
      case 4:
        textBox[0] = new Point3(x + adj, y);
        textBox[1] = new Point3(x + path.width, path.height + y);
        textBox[2] = new Point3(x, path.height + y);
        break;
      default:
    }
    // Scale 1, box 200x100, adj 100: start (left+50, top+50), width 100, height 50.
    float textLeft = (textBox[2].x + textBox[0].x) / 2.0f;
    float textTop = (textBox[2].y + textBox[0].y) / 2.0f;
    // w1 is the x midpoint of the edge from vertex 0 to vertex 1; for scale 1, width 200 and adj
    // 100 it is x+150, so rectH comes out as 100.
    float w1 = (textBox[1].x + textBox[0].x) / 2.0f;

    float rectW = path.height;
    float rectH = w1 - textLeft;
    // The third argument takes rectH, which holds a horizontal span. The fourth takes half the
    // height.
    Rect3 textRect = new Rect3(textLeft, textTop, rectH, rectW / 2.0f);
    // The inherited drawing gets the derived rectangle, not the node's full bounds.
    super.drawText(textRect);
  }
}
