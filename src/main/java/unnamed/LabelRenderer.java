/*
 * Draws a text label inside a shape that is either a plain rectangle or a rectangle with
 * elliptical caps, chosen by node.scale. draw saves the canvas state, fills and outlines the shape
 * from node.helper and node.border, then calls drawSelf and restores the state. draw also sets
 * lineSpacing, which sizes the caps and pushes the text down in drawSelf. Calling drawSelf alone
 * therefore reuses the last value, which is 0 before any draw.
 */
package unnamed;

public class LabelRenderer extends TextBoxRenderer
{
	public float lineSpacing = 0f;

	public LabelRenderer(AbstractGraphics canvas, float x, float y, Widget node)
	{
		super(canvas, x, y, node);
	}

	@Override
	public void drawSelf()
	{
		if (canvas == null)
		{
			throw new NullPointerException();
		}
		Rect3 strRect = node.getBounds();
		if (!(node.border.isEmpty()))
		{
			// Shrinks the text area by half the border width. For example, a 2-unit border gives
			// inflate(-1, -1).
			strRect.inflate(-((node.border.width) / (2.0f)), -((node.border.width) / (2.0f)));
		}

		float spaceUnit = TextUtils2.computeUnit(node.font.getSize());
		// For alignments 7 and 9, a gap of one spaceUnit is added on the left when there is no
		// left inset. For 0 and 8, the same gap is taken from the right when there is no right
		// inset.
		if (node.alignment == 7 || node.alignment == 9)
	{
		if ((int)(node.insets.left) == 0)
		{
			strRect.x += spaceUnit;
		}
	}
	else if (node.alignment == 0 || node.alignment == 8)
	{
		if ((int)(node.insets.right) == 0)
		{
			strRect.width -= spaceUnit;
		}
	}
		// lineSpacing from the last draw is added to the top offset, so the text moves down by the
		// cap height.
		strRect.x += (float) node.insets.left;
		strRect.y += (float) node.insets.top + lineSpacing;

		strRect.width -= (float) node.insets.right;
		strRect.height -= (float) node.insets.bottom;

	int lineHeight = node.font.getHeight();
	// A box shorter than one font line is replaced by a box exactly one line high, centred on the
	// old one. With height 10 and lineHeight 16, y moves up by 3.
	if (strRect.height < lineHeight)
	{
		strRect = new Rect3(strRect.x, strRect.y - (lineHeight - strRect.height) / 2, strRect.width, lineHeight); 

	}

		// A label that holds only a newline draws nothing.
		if (node.text.equals("\n"))
			return;

		TextUtils2.drawLabel(canvas, node, strRect, node.text, node.textStyle, node.font, node.color, node.alignment, node.margin);

		return;
	}

	@Override
	public void draw()
	{
		float xStart = initialX, yStart = initialY;
		float width = node.getBounds().width;
		float height = node.getBounds().height;
		canvas.saveState();
		canvas.setFontSmoothing(4, true);
		Path2 use_gp = new Path2();
		use_gp.segment.moveTo(xStart, yStart);
		use_gp.segment.lineTo(xStart + width, yStart);
		use_gp.segment.lineTo(xStart + width, yStart + height);
		use_gp.segment.lineTo(xStart, yStart + height);
		use_gp.segment.close();

		Brush use_b = TextUtils2.createBrush(node.helper, use_gp);

		GraphicsPen use_pen = TextUtils2.createStroke(node.border);

		// With a transform size, the cap height is that size's width scaled by height/21600. For
		// example, width 5400 and height 100 give 25. Without one, it is a quarter of the height.
		lineSpacing = (node.transform.sizes.size() > 0) ? (((node.transform.sizes.get(0).width) * height) / (float)(21600)) : (0.25f * height);

		Point3[] points = new Point3[4];

		if (!(node.helper.isEmpty()))
		{
			// A zero cap height means a plain rectangle. It is filled here and outlined below
			// using truncated int coordinates.
			if (lineSpacing == 0)
			{
				canvas.drawRectPath(null, use_b, xStart, yStart, width, height);
			}
			else
			{
				// Scales 2 and 3 put the band and cap at the bottom, and scales 1 and 4 put them
				// at the top. Any other scale draws no fill or outline, only the text.
				switch (node.scale)
				{
					case 2:
					case 3:
						Rect3 rect = new Rect3(xStart, yStart + height - lineSpacing, width, lineSpacing);
						Brush newBrush;
						// top edge of the lower arc
						float arcTop = yStart + height - lineSpacing;

							Point3[] rectPoint = new Point3[4];
							rectPoint[0] = new Point3(initialX, initialY + (height - (lineSpacing / (2.0f))));
							rectPoint[1] = new Point3(initialX + width, initialY + (height - (lineSpacing / (2.0f))));
							rectPoint[2] = new Point3(initialX + width, initialY + (lineSpacing / (2.0f)));
							rectPoint[3] = new Point3(initialX, initialY + (lineSpacing / (2.0f)));

						Path2 clipPath = new Path2();
						// Band brush: null for a plain default-colour fill, a gradient over the
						// band for any other colour, and a shadow brush over the whole shape for
						// patterns.
						if (!node.helper.isPattern())
						{
							if (node.helper.color.value == (Color2.defaultColor().value))
							{
								newBrush = null;
							}
							else
							{
								newBrush = TextUtils2.createGradientBrush(node.helper, rect, (float)0.8, (float)80);
							}
						}
						else
						{
							newBrush = TextUtils2.createShadowBrush(node.helper, use_gp, 0.8f, 0.0f);
						}

						canvas.fillRectWithPaint(newBrush, rect);

						clipPath.arcTo(xStart, arcTop, width, lineSpacing, 0, -180);
						clipPath.addLine(rectPoint[0], rectPoint[3]);
						clipPath.arcTo(xStart, initialY, width, lineSpacing, 180, 180);
						clipPath.addLine(rectPoint[2], rectPoint[1]);
						clipPath.close();
						// The body path runs along both arcs and the side edges. It is filled
						// after the band, so it is painted over the band where the two overlap.
						canvas.fillPath(null, use_b, clipPath);
						break;
					case 1:
					case 4:
						Rect3 rect1 = new Rect3(new Point3(xStart, yStart), new Size2(width, lineSpacing));
						float oX = xStart;
						float oY = yStart;

							Point3[] rectPt = new Point3[4];
							rectPt[0] = new Point3(initialX, (lineSpacing / (2.0f)) + initialY);
							rectPt[1] = new Point3(initialX + width, (lineSpacing / (2.0f)) + initialY);
							rectPt[2] = new Point3(initialX + width, (lineSpacing / (2.0f)) + LayoutMath.edgeOffset(lineSpacing, 2.0f, height, lineSpacing) + initialY);
							rectPt[3] = new Point3(initialX, (lineSpacing / (2.0f)) + LayoutMath.edgeOffset(lineSpacing, 2.0f, height, lineSpacing) + initialY);

						Path2 clipPath1 = new Path2();
						if (!node.helper.isPattern())
						{
							if (node.helper.color.value == (Color2.defaultColor().value))
							{
								// Unlike scales 2 and 3, a default colour here reuses the body
								// brush instead of null.
								newBrush = use_b;
							}
							else
							{
								newBrush = TextUtils2.createGradientBrush(node.helper, rect1, (float)0.8, (float)80);
							}
						}
						else
						{
							newBrush = TextUtils2.createShadowBrush(node.helper, use_gp, 0.8f, 0.0f);
						}

						canvas.fillRectWithPaint(newBrush, rect1);

						clipPath1.arcTo(oX, oY, width, lineSpacing, 0, 180);
						clipPath1.addLine(rectPt[0], rectPt[3]);
						// This y simplifies to initialY + height - lineSpacing, the top of the
						// bottom arc. With initialY 0, height 100 and lineSpacing 25, it is 75.
						clipPath1.arcTo(oX, height - lineSpacing * 2.0f + initialY + lineSpacing, width, lineSpacing, 180, -180);
						clipPath1.addLine(rectPt[2], rectPt[1]);
						clipPath1.close();
						canvas.fillPath(null, use_b, clipPath1);
						break;
				    default:
					break;
				}
			}
		}

		if (!node.border.isEmpty())
		{
			if (lineSpacing == 0)
			{
				canvas.drawRectInts(use_pen, (int)xStart, (int)yStart, (int)width, (int)height);
			}
			else
			{
				switch (node.scale)
				{
					case 2:
					case 3:
						float widthArc = lineSpacing, heightArc = lineSpacing;
						// From here on, yStart is the top of the bottom cap, so the ellipse and
						// the first arc sit at the bottom edge.
						yStart = yStart + height - lineSpacing;

						points[0] = new Point3(initialX, initialY + (height - (lineSpacing / (2.0f))));
						points[1] = new Point3(initialX + width, initialY + (height - (lineSpacing / (2.0f))));
						points[2] = new Point3(initialX + width, initialY + (lineSpacing / (2.0f)));
						points[3] = new Point3(initialX, initialY + (lineSpacing / (2.0f)));

						canvas.drawEllipsePath(use_pen, null, xStart, yStart, width, heightArc);
						canvas.drawArc(use_pen, xStart, yStart, width, heightArc, 0, -180);
						canvas.drawLine(use_pen, points[0], points[3]);
						canvas.drawArc(use_pen, xStart, initialY, width, widthArc, 180, 180);
						canvas.drawLine(use_pen, points[2], points[1]);
						break;
					case 1:
					case 4:
						float widthArc1 = lineSpacing, heightArc1 = lineSpacing;

						points[0] = new Point3(initialX, (lineSpacing / (2.0f)) + initialY);
						points[1] = new Point3(initialX + width, (lineSpacing / (2.0f)) + initialY);
						points[2] = new Point3(initialX + width, (lineSpacing / (2.0f)) + LayoutMath.edgeOffset(lineSpacing, 2.0f, height, lineSpacing) + initialY);
						points[3] = new Point3(initialX, (lineSpacing / (2.0f)) + LayoutMath.edgeOffset(lineSpacing, 2.0f, height, lineSpacing) + initialY);

						canvas.drawEllipsePath(use_pen, null, xStart, yStart, width, heightArc1);
						canvas.drawArc(use_pen, xStart, yStart, width, widthArc1, 0, 180);
						canvas.drawLine(use_pen, points[0], points[3]);
						canvas.drawArc(use_pen, xStart, height - 2.0f * lineSpacing + initialY + lineSpacing, width, widthArc1, 180, -180);
						canvas.drawLine(use_pen, points[2], points[1]);
						break;
				    default:
					break;
				}
			}
		}

		// Text is drawn last and inside the saved state, so it sits above the fill and the
		// outline.
		drawSelf();

		canvas.restoreState();
	}
}
