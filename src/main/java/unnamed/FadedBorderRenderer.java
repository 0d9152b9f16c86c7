/*
 * Draws an element as a box whose top and bottom edges are elliptical arcs of a computed height,
 * then lets the base class draw content inside it. drawAll computes the arc height, fills in two
 * passes (a lightened band through renderTransformed, then the body path with the original brush)
 * and strokes the outline, all between saveState and restoreState. The element's minHeight picks
 * which edge carries the band, and the stroke pass also yields the inner rectangle passed to
 * drawContent.
 */
package unnamed;

public class FadedBorderRenderer extends BaseDecoration {
   public FadedBorderRenderer(AbstractGraphics graphics, float x, float y, Connector element) {
      super(graphics, x, y, element);
   }

   /**
    * Fills bounds with a lightened variant of fill chosen by brush kind; a kind not listed here
    * paints fill unchanged.
    */
   public final void renderTransformed(Brush fill, Path2 rounded, Rect3 bounds) {
      Brush brush = null;
      BitmapBuffer buf = null;
      // The lightened color is set on the object returned by copy(), not on fill itself.
      if (fill instanceof SolidBrush) {
         SolidBrush solidFill = (SolidBrush)fill.copy();
         brush = solidFill;
         solidFill.color = this.lighten(((SolidBrush)fill).color);
      } else if (fill instanceof GradientBrush) {
         GradientBrush linearBrush = (GradientBrush)fill;
         GradientBrush linear = linearBrush.copyGradient();
         brush = linear;
         // Stop and gradient colors are lightened into new arrays, while the stop positions array
         // is shared with the original by reference.
         ArrayHolder arrayColors = new ArrayHolder(linearBrush.stops.items.length);
         Color2[] colors = new Color2[linearBrush.getColors().length];
         arrayColors.floats = linearBrush.stops.floats;

         int i;
         for (i = 0; i < linearBrush.stops.items.length; i++) {
            arrayColors.items[i] = this.lighten(linearBrush.stops.items[i]);
         }

         for (i = 0; i < linearBrush.getColors().length; i++) {
            colors[i] = this.lighten(linearBrush.getColors()[i]);
         }

         linear.setStops(arrayColors);
         linear.setColors(colors);
      } else if (fill instanceof ShapeElement) {
         // The buffer is sized to the path bounds rounded to the nearest pixel (10.6 becomes 11),
         // and each pixel is lightened.
         Rect3 shapeBounds = ByteUtil2.pathBounds(rounded);
         buf = new BitmapBuffer(((ShapeElement)fill).context, (int)(shapeBounds.width + 0.5), (int)(shapeBounds.height + 0.5));

         for (int ix = 0; ix < shapeBounds.width; ix++) {
            for (int iy = 0; iy < shapeBounds.height; iy++) {
               buf.set(ix, iy, this.lighten(buf.get(ix, iy)));
            }
         }

         brush = new ShapeElement(buf, shapeBounds);
      } else if (fill instanceof VisualBrush) {
         VisualBrush visualFill = (VisualBrush)fill.copy();
         brush = new VisualBrush(visualFill.source, this.lighten(visualFill.first), this.lighten(visualFill.second));
      }

      this.canvas.fillRectWithPaint(brush != null ? brush : fill, bounds);
      // Only the brush built here is disposed; fill stays with the caller.
      if (brush != null) {
         brush.dispose();
      }

      if (buf != null) {
         buf.data = null;
      }
   }

   @Override
   public void drawAll() {
      // The four segments trace the element's full rectangle, used for the brush geometry and as
      // the path for shape fills.
      float x = this.currentX;
      float y = this.currentY;
      float width = this.element.getRenderBounds().width;
      float height = this.element.getRenderBounds().height;
      this.canvas.saveState();
      this.canvas.setFontSmoothing(4, true);
      Path2 areaPath = new Path2();
      areaPath.segment.moveTo(x, y);
      areaPath.segment.lineTo(x + width, y);
      areaPath.segment.lineTo(x + width, y + height);
      areaPath.segment.lineTo(x, y + height);
      areaPath.segment.close();
      Brush fill = ShapeGeometry.createFill(this.element.helper, areaPath);
      GraphicsPen outerFilter = ShapeGeometry.createStrokeStyle(this.element.line);
      float radius;
      // Without transform values the arc height is 17% of the height (height 100 gives 17);
      // otherwise it comes from the first transform value and the smaller side.
      if (this.element.transform == null || this.element.transform.values.size() <= 0) {
         radius = height * 0.17F;
      } else {
         float boxRadius = Math.min(width, height);
         radius = MathStringHelpers.computeListItemScaled(this.element.transform.values, 0, boxRadius, 100000.0F);
      }

      Point3[] pts = new Point3[4];
      // Fill runs only when the element's fill is not empty; a zero arc height draws a plain
      // rectangle.
      if (!this.element.helper.isEmpty()) {
         if (radius == 0.0F) {
            this.canvas.drawRectPath(null, fill, x, y, width, height);
         } else {
            // Cases 1 and 4 put the band at the top edge, 2 and 3 at the bottom; other values skip
            // the fill.
            switch (this.element.minHeight) {
               case 1:
               case 4: {
                  Rect3 outerBounds = new Rect3(new Point3(x, y), new Size2(width, radius));
                  Point3 pt1OuterLeft = new Point3(x, y);
                  float outerLeft = pt1OuterLeft.x;
                  float outerTop = pt1OuterLeft.y;
                  // Side lines run from half an arc height below the top to half above the bottom:
                  // y 0, height 100, arc 17 gives 8.5 to 91.5.
                  float epsilonY = radius / 2.0F;
                  pts[0] = new Point3(this.currentX, this.currentY + epsilonY);
                  pts[1] = new Point3(this.currentX + width, this.currentY + epsilonY);
                  pts[2] = new Point3(this.currentX + width, height - radius * 2.0F + radius + epsilonY + this.currentY);
                  pts[3] = new Point3(this.currentX, height - radius * 2.0F + radius + epsilonY + this.currentY);
                  // The band is painted first, so the body path filled below covers it where they
                  // overlap.
                  this.renderTransformed(fill, areaPath, outerBounds);
                  Path2 line = new Path2();
                  // Top arc, left side down, bottom arc swept the other way, then right side up
                  // before closing.
                  line.arcTo(outerLeft, outerTop, width, radius, 0.0F, 180.0F);
                  line.addLine(pts[0], pts[3]);
                  line.arcTo(outerLeft, height - radius * 2.0F + this.currentY + radius, width, radius, 180.0F, -180.0F);
                  line.addLine(pts[2], pts[1]);
                  line.closePath();
                  this.canvas.fillPath(null, fill, line);
                  break;
               }
               case 2:
               case 3: {
                  Rect3 outerBounds = new Rect3(x, y + height - radius, width, radius);
                  float x1 = radius / 2.0F;
                  float y1 = height - radius / 2.0F;
                  pts[0] = new Point3(this.currentX, y1 + this.currentY);
                  pts[1] = new Point3(this.currentX + width, y1 + this.currentY);
                  pts[2] = new Point3(this.currentX + width, x1 + this.currentY);
                  pts[3] = new Point3(this.currentX, x1 + this.currentY);
                  this.renderTransformed(fill, areaPath, outerBounds);
                  Path2 line = new Path2();
                  line.arcTo(x, y + height - radius, width, radius, 0.0F, -180.0F);
                  line.addLine(pts[0], pts[3]);
                  line.arcTo(x, y, width, radius, 180.0F, 180.0F);
                  line.addLine(pts[2], pts[1]);
                  line.closePath();
                  this.canvas.fillPath(null, fill, line);
               }
            }
         }
      }

      // Stays empty when there is no stroke, the arc height is zero or minHeight matches no case;
      // drawContent receives it either way.
      Rect3 innerBounds = new Rect3();
      if (!this.element.line.isEmpty()) {
         if (radius == 0.0F) {
            this.canvas.drawRectInts(outerFilter, (int)x, (int)y, (int)width, (int)height);
         } else {
            switch (this.element.minHeight) {
               case 1:
               case 4:
                  Point3 innerTop = new Point3(x, y);
                  float innerLeft = new Point3(x, y).x;
                  float innerTopOffset = new Point3(x, y).y;
                  float epsilonYOffset = radius / 2.0F;
                  pts[0] = new Point3(this.currentX, this.currentY + epsilonYOffset);
                  pts[1] = new Point3(this.currentX + width, this.currentY + epsilonYOffset);
                  pts[2] = new Point3(this.currentX + width, height - radius * 2.0F + radius + epsilonYOffset + this.currentY);
                  pts[3] = new Point3(this.currentX, height - radius * 2.0F + radius + epsilonYOffset + this.currentY);
                  // The full ellipse outlines the top cap; the arcs and lines after it stroke the
                  // same path the fill used.
                  this.canvas.drawEllipse(outerFilter, innerLeft, innerTopOffset, width, radius);
                  this.canvas.drawArc(outerFilter, innerTop.x, innerTop.y, width, radius, 0.0F, 180.0F);
                  this.canvas.drawLine(outerFilter, pts[0], pts[3]);
                  this.canvas
                     .drawArc(outerFilter, innerTop.x, height - radius * 2.0F + this.currentY + radius, width, radius, 180.0F, -180.0F);
                  this.canvas.drawLine(outerFilter, pts[2], pts[1]);
                  // Inner area starts one arc height below the top and is that much shorter: y 0,
                  // height 100, arc 17 gives top 17, height 83.
                  innerBounds = new Rect3(pts[0].x, pts[0].y + epsilonYOffset, width, height - radius * 1.0F);
                  break;
               case 2:
               case 3:
                  float epsilonY = radius / 2.0F;
                  float fhalf = height - epsilonY;
                  pts[0] = new Point3(this.currentX, fhalf + this.currentY);
                  pts[1] = new Point3(this.currentX + width, fhalf + this.currentY);
                  pts[2] = new Point3(this.currentX + width, epsilonY + this.currentY);
                  pts[3] = new Point3(this.currentX, epsilonY + this.currentY);
                  this.canvas.drawEllipse(outerFilter, x, y + height - radius, width, radius);
                  this.canvas.drawArc(outerFilter, x, y + height - radius, width, radius, 0.0F, -180.0F);
                  this.canvas.drawLine(outerFilter, pts[0], pts[3]);
                  this.canvas.drawArc(outerFilter, x, y, width, radius, 180.0F, 180.0F);
                  this.canvas.drawLine(outerFilter, pts[2], pts[1]);
                  // The bottom variant starts half an arc height below the top, at pts[2], with
                  // the same reduced height.
                  innerBounds = new Rect3(pts[0].x, pts[2].y, width, height - radius * 1.0F);
            }
         }
      }

      super.drawContent(innerBounds);
      this.canvas.restoreState();
   }

   // Blends each channel 40% toward white, keeping alpha.
   public final Color2 lighten(Color2 color) {
      // Masking keeps each channel in 0..255 and +0.5 rounds: red 100 becomes 155 * 0.4 + 100 +
      // 0.5 = 162.5, truncated to 162, while 255 stays 255.
      int r = color.getRed() & 255;
      int g = color.getGreen() & 255;
      int b = color.getBlue() & 255;
      return Color2.fromArgb(color.getAlpha() & 255, (int)((255 - r) * 0.4 + r + 0.5), (int)((255 - g) * 0.4 + g + 0.5), (int)((255 - b) * 0.4 + b + 0.5));
   }
}
