/*
 * Measures and then paints a tree of math layout nodes. layoutRoot resets layoutState, sizes the
 * whole tree through layoutSubtree, then hands each top-level child to paintNode. layoutSubtree
 * and layoutChildren work bottom-up: children are sized first, then each parent's style size and
 * its two vertical extents (the node's width and height fields) are derived from them according to
 * the parent's type code. paintNode then walks the same tree with the shared cursor, moving it per
 * node type, drawing text, brackets, fraction bars, slashes and radical signs, and reading the
 * fields that layout stored on each node, so layout must run before painting. scriptLevel and
 * displayLevel are passed down the recursion and pick font scales, spacing factors and stacked
 * versus inline placement.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class MathLayout {
   /**
    * Font factor per script level; getScriptScale gives 1 at level 0, 0.75 at level 1 and 0.5625
    * at level 2 and deeper.
    */
   public float scriptScale = 0.75F;
   /**
    * Fraction of the width of "+" added on each marked side of an operator; with "+" 8 units wide
    * one pad is 2.8.
    */
   public float spacingRatio = 0.35F;
   /**
    * Used by paintNode for type 10 nodes both as the threshold the height ratio must exceed and as
    * an extra factor on the vertical scale of the stretched brackets.
    */
   public float stretchRatio = 1.1F;
   /**
    * Shared drawing position; paintNode moves it while painting a node and its children, then puts
    * it back at the node's start before advancing it.
    */
   public Point3 cursor = new Point3(0.0F, 0.0F);
   /**
    * Passed to every draw call; layoutRoot sets its level to 0 and its mode to 1 before anything
    * is laid out.
    */
   public MeasureContext layoutState = new MeasureContext();

   /**
    * Measures with no wrap limit, using a fresh MeasureContext built from the default one, so
    * earlier measurements do not affect this call.
    */
   public final Size2 measureText(String str, AbstractGraphics g, Font2 font) {
      MeasureContext measure = new MeasureContext(MeasureContext.getDefault());
      Size2 size = g.backend.measureTextWrapped(str, font, Integer.MAX_VALUE, measure);
      // the height is taken from plain Cambria
      Font2 fallback = new Font2("Cambria", font.getSize(), font.getStyle());
      // Only the height is replaced; the width still comes from the requested font.
      size.height = g.backend.measureTextWrapped(str, fallback, Integer.MAX_VALUE, measure).height;
      return size;
   }

   /**
    * Moves the cursor right so an item narrower than the target is centred in it, by passing
    * target, item, 2 and the current x to the helper; when the item is at least as wide, the
    * cursor is left as it is.
    */
   public final void alignCursorX(float itemWidth, float targetWidth) {
      if(itemWidth < targetWidth) {
         this.cursor.x = MathStringHelpers.computeDiffDivAdd(targetWidth, itemWidth, 2.0F, this.cursor.x);
      }
   }

   /**
    * Draws the radical sign as four one-unit strokes, all lying within gap to the left of origin
    * except the overline: a long slant from origin down to (ox − gap/2, oy + radicandH), the
    * overline of length radicandW, and two short strokes ending at ox − gap. With origin (100,
    * 50), gap 8 and height 20, the strokes go through (96, 70), (93.6, 67.33) and (92, 68.4).
    */
   public final void drawRadicalSign(AbstractGraphics g, Color2 color, Point3 origin, float radicandW, float radicandH, float gap) {
      GraphicsPen pen = new GraphicsPen(color, 1.0F);
      float ox = origin.x;
      float oy = origin.y;
      float ox2 = ox - gap / 2.0F;
      float oy2 = oy + radicandH;
      g.drawLineSegment(pen, ox, oy, ox2, oy2);
      g.drawLineSegment(pen, ox, oy, ox + radicandW, oy);
      float x1 = ox - 0.8F * gap;
      float y1 = oy2 - gap / 3.0F;
      g.drawLineSegment(pen, ox2, oy2, x1, y1);
      float x2 = ox - gap;
      float y2 = oy2 - gap / 5.0F;
      g.drawLineSegment(pen, x1, y1, x2, y2);
   }

   /**
    * Sizes a subtree in two passes. Each child is first laid out recursively: type 0 children go
    * through layoutSubtree, types 4, 12 and 17 get scriptLevel + 1, type 5 gets displayLevel + 1,
    * and type 22 text is measured here. The parent's style size is then zeroed and rebuilt from
    * the children according to parent.type.
    */
   public final void layoutChildren(AbstractGraphics g, LayoutNode parent, int scriptLevel, int displayLevel) {
      // This font is used only by the second pass, which measures "+" and "/" with it; case 11
      // replaces it with a resized copy.
      Font2 font = this.getFontFor(parent);
      Iterator<?> it = parent.getChildren().iterator();

      // idx is the child's position among its siblings; operator spacing uses it to tell the first
      // child apart from the others.
      for(int idx = 0; it.hasNext(); ++idx) {
         LayoutNode child = (LayoutNode)it.next();
         switch(child.type) {
         case 0:
            this.layoutSubtree(g, (ShapeRepeater)child, scriptLevel, displayLevel);
            break;
         case 4:
            this.layoutChildren(g, child, scriptLevel + 1, displayLevel);
            break;
         case 5:
            this.layoutChildren(g, child, scriptLevel, displayLevel + 1);
            break;
         case 12:
         case 17:
            this.layoutChildren(g, child, scriptLevel + 1, displayLevel);
            break;
         case 22:
            MathText textNode = (MathText)child;
            MathFormat tf = textNode.getRichText();
            // Text without its own format falls back to the nearest ancestor's format, and to the
            // default font from getFontFor when there is none.
            if (tf == null) {
               tf = this.findStyle((LayoutNode)textNode.parent);
            }

            Font2 rawFont = tf != null ? this.createFont(tf) : this.getFontFor((LayoutNode)textNode.parent);
            // The font is scaled by script depth, so an 11 point font becomes 8.25 points at level
            // 1 and about 6.19 points at level 2.
            Font2 scaledFont = new Font2(rawFont.getName(), rawFont.getSize() * this.getScriptScale(scriptLevel), rawFont.getStyle());
            textNode.style = this.measureText(textNode.text, g, scaledFont);
            String text;
            // Operator marks are built only at script level 0, and paintNode reads the segments
            // list only at that level. For "a+b" as the first child, the '+' gets space on both
            // sides, so paddingSpace is 2. A leading '+' in the first child gets no space, so a
            // leading sign stays tight.
            if (scriptLevel == 0) {
               // mark the operators that get extra space before or after them
               textNode.segments = new ArrayList<>();
               text = textNode.text;
               int len = text.length();
               int paddingSpace = 0;
               int siblingCt = ((LayoutNode)textNode.parent).getChildren().size();

               // Marks are added in increasing character order, and paintNode walks them in that
               // order to split the text.
               for(int i = 0; i < len; ++i) {
                  OperatorMark seg;
                  if (this.isOperatorChar(text.charAt(i)) == 1) {
                     seg = new OperatorMark(i, (short)0, (short)0);
                     // An operator at the start of the text gets space before it only when this
                     // text is not the first sibling; when that operator is followed by a
                     // non-operator, the same idx > 0 rule decides the space after it.
                     if (i == 0) {
                        if (idx > 0) {
                           ++paddingSpace;
                           seg.spaceBefore = 1;
                        }

                        if (i == len - 1) {
                           if (idx > 0) {
                              ++paddingSpace;
                              seg.spaceAfter = 1;
                           }
                        } else if (this.isOperatorChar(text.charAt(i + 1)) == 0 && idx > 0) {
                           ++paddingSpace;
                           seg.spaceAfter = 1;
                        }
                     } else if (i == len - 1) {
                        if (this.isOperatorChar(text.charAt(i - 1)) == 0) {
                           seg.spaceBefore = 1;
                           ++paddingSpace;
                        }

                        if (idx != siblingCt - 1) {
                           ++paddingSpace;
                           seg.spaceAfter = 1;
                        }
                     } else {
                        if (this.isOperatorChar(text.charAt(i - 1)) == 0) {
                           seg.spaceBefore = 1;
                           ++paddingSpace;
                        }

                        if (this.isOperatorChar(text.charAt(i + 1)) == 0) {
                           ++paddingSpace;
                           seg.spaceAfter = 1;
                        }
                     }
                  } else {
                     if (this.isOperatorChar(text.charAt(i)) <= 1) {
                        continue;
                     }

                     seg = new OperatorMark(i, (short)1, (short)1);
                     paddingSpace += 2;
                  }

                  ByteUtil2.addItem(textNode.segments, seg);
               }

               // The extra width matches what paintNode adds per pad; with "+" 7 units wide and
               // two pads the width grows by 7 × 0.35 × 2 = 4.9.
               if (paddingSpace > 0) {
                  float opWidth = this.measureText("+", g, scaledFont).width * this.spacingRatio;
                  textNode.style.width += opWidth * (float)paddingSpace;
               }
            }

            // Script text and text nested deeper than display level 1 have their measured height
            // reduced; a height of 20 becomes 15.9.
            if (displayLevel > 1 || scriptLevel > 0) {
               textNode.style.height *= 0.795F;
            }
            break;
         default:
            this.layoutChildren(g, child, scriptLevel, displayLevel);
         }
      }

      // The style size is zeroed first because sizeFromChildren and the cases below add to it;
      // without the reset, a second layout would add onto the old totals.
      Size2 parentStyle = parent.style;
      parentStyle.width = 0.0F;
      parentStyle.height = 0.0F;
      switch(parent.type) {
      // Width is the sum of all children. The type 3 and type 4 children record their heights and
      // extents, and the taller one plus half of the other gives the height; an open height of 20
      // with a close height of 10 gives 25.
      case 2: {
         FenceNode fence = (FenceNode)parent;
         Iterator<?> it2 = parent.getChildren().iterator();

         while(it2.hasNext()) {
            LayoutNode child = (LayoutNode)it2.next();
            parent.style.width += child.style.width;
            if (child.type == 3) {
               fence.openHeight = child.style.height;
               parent.width = fence.openWidth = child.width;
               fence.openDepth = child.height;
            } else if (child.type == 4) {
               fence.closeHeight = child.style.height;
               fence.closeWidth = child.width;
               fence.closeDepth = child.height;
            }
         }

         if (fence.openHeight >= fence.closeHeight) {
            parent.style.height = fence.closeHeight / 2.0F + fence.openHeight;
            parent.height = fence.closeHeight / 2.0F + fence.openDepth;
         } else {
            parent.style.height = fence.openHeight / 2.0F + fence.closeHeight;
            parent.height = fence.closeHeight;
         }
         break;
      }
      case 5: {
         // "+" measured in the parent's font supplies the horizontal gap for alignments 0 and 2.
         Size2 opSize = this.measureText("+", g, font);
         RowLayoutNode row = (RowLayoutNode)parent;
         Iterator<?> it2 = parent.getChildren().iterator();

         while(it2.hasNext()) {
            LayoutNode child = (LayoutNode)it2.next();
            if (child.type == 7) {
               row.topHeight = child.style.height;
               row.topWidth = child.style.width;
            } else if (child.type == 6) {
               row.bottomHeight = child.style.height;
               row.bottomWidth = child.style.width;
            }
         }

         switch(row.alignment) {
         // Alignments 0 and 2 stack the type 7 child over the type 6 child: width is the wider one
         // plus a gap, and height is their sum.
         case 0:
         case 2:
            parent.style.width = Math.max(row.topWidth, row.bottomWidth);
            float opFactor = 0.3F;
            // The gap factor is 0.5 at display levels 0 and 1, 0.3 at display level 2 or at any
            // script level above 0, and 0.15 at display level 3 and deeper; with "+" 8 units wide
            // at display level 0, the gap is 4.
            if (scriptLevel <= 0) {
               switch(displayLevel) {
               case 0:
               case 1:
                  opFactor = 0.5F;
                  break;
               case 2:
                  break;
               default:
                  opFactor = 0.15F;
               }
            }

            row.gap = opSize.width * opFactor;
            parent.style.width += row.gap;
            parent.style.height = row.topHeight + row.bottomHeight;
            parent.width = row.bottomHeight;
            parent.height = row.topHeight;
            break;
         // Alignment 1 places the children side by side with a "/" between them; width includes
         // the slash, and each extent is half of the taller child.
         case 1:
            parent.style.width = row.topWidth + row.bottomWidth;
            parent.style.height = Math.max(row.topHeight, row.bottomHeight);
            opSize = this.measureText("/", g, font);
            parent.style.width += opSize.width;
            parent.width = parent.style.height / 2.0F;
            parent.height = parent.style.height / 2.0F;
            break;
         // Alignment 3 adds both widths and both heights plus half a slash width; the extents are
         // taken from the children's heights.
         case 3:
            parent.style.width = row.topWidth + row.bottomWidth;
            parent.style.height = row.topHeight + row.bottomHeight;
            opSize = this.measureText("/", g, font);
            parent.style.width += opSize.width / 2.0F;
            parent.width = row.bottomHeight;
            parent.height = row.topHeight;
         }
         break;
      }
      case 13: {
         RadicalNode radical = (RadicalNode)parent;
         Size2 opSize = this.measureText("+", g, font);
         // Both gaps come from "+" in the parent's font; an 8 × 16 "+" gives a horizontal gap of 4
         // and a vertical gap of 2.
         radical.degreeGap = opSize.width / 2.0F;
         radical.verticalGap = opSize.height / 8.0F;
         Iterator<?> it2 = parent.getChildren().iterator();

         while(it2.hasNext()) {
            LayoutNode child = (LayoutNode)it2.next();
            // The type 3 child supplies the base sizes. A type 17 child adds its width only when
            // hideDegree is false, so a hidden degree takes no room.
            if (child.type == 3) {
               parent.style.width += child.style.width;
               radical.baseHeight = child.style.height;
               radical.baseWidth = child.style.width;
               radical.baseNodeWidth = child.width;
               radical.baseNodeHeight = child.height;
               parent.width = radical.baseNodeWidth;
            } else if (child.type == 17 && !radical.hideDegree) {
               parent.style.width += child.style.width;
               radical.degreeHeight = child.style.height;
               radical.degreeWidth = child.style.width;
               radical.degreeNodeWidth = child.width;
            }
         }

         // With the degree hidden, the sign takes one full degreeGap of width, and the lower
         // extent grows by twice the vertical gap.
         if (radical.hideDegree) {
            parent.style.width += radical.degreeGap;
            parent.style.height = radical.baseHeight + radical.verticalGap;
            parent.height = radical.verticalGap * 2.0F + radical.baseNodeHeight;
         } else {
            // With a visible degree, half a gap separates it from the sign. When the base is at
            // least as tall as the degree, height is the base plus half the degree height; a base
            // of 20 and a degree of 10 give 25.
            parent.style.width = radical.degreeGap / 2.0F + parent.style.width;
            if (radical.baseHeight >= radical.degreeHeight) {
               parent.style.height = radical.degreeHeight / 2.0F + radical.baseHeight;
               parent.height = radical.degreeHeight / 2.0F + radical.baseNodeHeight;
            } else {
               parent.style.height = radical.baseHeight * 0.75F + radical.degreeHeight;
               parent.height = radical.degreeHeight;
            }
         }
         break;
      }
      case 10: {
         // The children are concatenated first, then the widths of the base and sub strings are
         // added, since paintNode draws them around the children.
         this.sizeFromChildren(parent);
         SubSupNode subsup = (SubSupNode)parent;
         Size2 opSize = this.measureText(subsup.base, g, font);
         parent.style.width += opSize.width;
         opSize = this.measureText(subsup.sub, g, font);
         parent.style.width += opSize.width;
         int cct = parent.getChildren().size();
         // One sup string is counted for each child after the first, matching paintNode, which
         // draws sup before each type 3 child with index above 0; three children add two sup
         // widths.
         if (cct > 1) {
            opSize = this.measureText(subsup.sup, g, font);
            parent.style.width = opSize.width * (float)(cct - 1) + parent.style.width;
         }
         break;
      }
      case 11: {
         this.measureText("+", g, font);
         FractionNode fracNode = (FractionNode)parent;
         float baseFontSz = font.getSize();
         // The symbol font size depends on depth: at script and display level 0 an 11 point font
         // becomes 22 points, or 19.8 points when small is set; deeper levels use the script scale
         // or 1.
         float symbolSize = baseFontSz * this.getSpaceScale(scriptLevel, displayLevel, fracNode.small);
         String fontName = font.getName();
         int fontStyle = font.getStyle();
         font = new Font2(fontName, symbolSize, fontStyle);
         Size2 opSize = this.measureText(fracNode.symbol, g, font);
         // symbolSpan is set to the symbol's width, and the vertical spacing below uses it.
         fracNode.symbolWidth = opSize.width;
         fracNode.symbolSpan = opSize.width;
         Iterator<?> it2 = parent.getChildren().iterator();

         while(it2.hasNext()) {
            LayoutNode child = (LayoutNode)it2.next();
            // Type 3 fills the base fields, type 4 the denominator fields and type 12 the
            // numerator fields; a hidden part is zeroed afterwards, so it takes no room.
            switch(child.type) {
            case 3:
               fracNode.baseWidth = child.style.width;
               fracNode.baseHeight = child.style.height;
               fracNode.baseNodeWidth = child.width;
               fracNode.baseNodeHeight = child.height;
               break;
            case 4:
               fracNode.denominatorWidth = child.style.width;
               fracNode.denominatorHeight = child.style.height;
               break;
            case 12:
               fracNode.numeratorWidth = child.style.width;
               fracNode.numeratorHeight = child.style.height;
            }
         }

         if (fracNode.hideNumerator) {
            fracNode.numeratorWidth = 0.0F;
            fracNode.numeratorHeight = 0.0F;
         }

         if (fracNode.hideDenominator) {
            fracNode.denominatorWidth = 0.0F;
            fracNode.denominatorHeight = 0.0F;
         }

         // Stacked placement is used only at script and display level 0 with layoutKind other than
         // 1; otherwise the parts are placed inline.
         if (fracNode.layoutKind != 1 && scriptLevel <= 0 && displayLevel <= 0) {
            fracNode.gap = opSize.width / 10.0F;
            // Stacked: width is the widest of the two parts and the symbol, height is their sum
            // plus the symbol span, and each extent is half the span plus one part, but never less
            // than the base's extent.
            fracNode.totalWidth = Math.max(Math.max(fracNode.denominatorWidth, fracNode.numeratorWidth), fracNode.symbolWidth);
            fracNode.totalHeight = fracNode.denominatorHeight + fracNode.numeratorHeight + fracNode.symbolSpan;
            float numSpan = fracNode.symbolSpan / 2.0F + fracNode.numeratorHeight;
            fracNode.width = Math.max(numSpan, fracNode.baseNodeWidth);
            float denomSpan = fracNode.symbolSpan / 2.0F + fracNode.denominatorHeight;
            fracNode.height = Math.max(denomSpan, fracNode.baseNodeHeight);
         } else {
            // Inline: the wider part, the symbol and a gap of a tenth of the symbol width are
            // added together; with parts 12 and 9 and a symbol of 20, the width is 12 + 20 + 2 =
            // 34.
            fracNode.totalWidth = Math.max(fracNode.denominatorWidth, fracNode.numeratorWidth);
            fracNode.gap = opSize.width / 10.0F;
            fracNode.totalWidth += fracNode.symbolWidth;
            fracNode.totalWidth += fracNode.gap;
            float numSpan = fracNode.symbolSpan / 2.0F;
            float halfDenom = Math.max(numSpan, fracNode.denominatorHeight);
            float halfNum = Math.max(numSpan, fracNode.numeratorHeight);
            fracNode.totalHeight = halfDenom + halfNum;
            fracNode.width = halfNum;
            fracNode.width = Math.max(halfNum, fracNode.baseNodeWidth);
            fracNode.height = halfDenom;
            fracNode.height = Math.max(halfDenom, fracNode.baseNodeHeight);
         }

         // The base sits beside the stacked or inline block, so the widths add and the height is
         // the larger of the two.
         parent.style.width = fracNode.totalWidth + fracNode.baseWidth;
         parent.style.height = Math.max(fracNode.totalHeight, fracNode.baseHeight);
         break;
      }
      // Widths of all children add up. The type 3 and type 12 children record heights and extents,
      // and the taller one plus half of the other sets the height, as for type 2.
      case 15: {
         LimitsNode limitNode = (LimitsNode)parent;
         Iterator<?> it2 = parent.getChildren().iterator();

         while(it2.hasNext()) {
            LayoutNode child = (LayoutNode)it2.next();
            parent.style.width += child.style.width;
            if (child.type == 3) {
               limitNode.baseHeight = child.style.height;
               limitNode.baseWidth = child.width;
               parent.height = limitNode.baseDepth = child.height;
            } else if (child.type == 12) {
               limitNode.limitHeight = child.style.height;
               limitNode.limitWidth = child.width;
               limitNode.limitDepth = child.height;
            }
         }

         if (limitNode.baseHeight >= limitNode.limitHeight) {
            parent.style.height = limitNode.limitHeight / 2.0F + limitNode.baseHeight;
            parent.width = limitNode.limitHeight / 2.0F + limitNode.baseWidth;
         } else {
            parent.style.height = limitNode.baseHeight / 2.0F + limitNode.limitHeight;
            parent.width = limitNode.limitHeight;
         }
         break;
      }
      // The type 3, 4 and 12 children store their sizes and extents in the BoxSpacing fields,
      // which paintNode later reads back to move the cursor.
      case 16: {
         BoxSpacing box = (BoxSpacing)parent;
         Iterator<?> it2 = parent.getChildren().iterator();

         while(it2.hasNext()) {
            LayoutNode child = (LayoutNode)it2.next();
            if (child.type == 3) {
               box.marginTop = child.style.height;
               box.marginRight = child.style.width;
               box.paddingRight = child.height;
               parent.width = child.width;
            } else if (child.type == 4) {
               box.marginBottom = child.style.height;
               box.marginLeft = child.style.width;
               box.paddingBottom = child.width;
            } else if (child.type == 12) {
               box.paddingTop = child.style.width;
               box.paddingLeft = child.height;
            }
         }

         // Width is the wider of the type 4 and type 12 widths plus the type 3 width; height
         // follows the taller of the type 3 and type 4 heights plus half of the other.
         parent.style.width = Math.max(box.marginLeft, box.paddingTop) + box.marginRight;
         if (box.marginTop >= box.marginBottom) {
            parent.style.height = box.marginBottom / 2.0F + box.marginTop;
            parent.height = box.marginBottom / 2.0F + box.paddingRight;
         } else {
            parent.style.height = box.marginTop / 2.0F + box.marginBottom;
            parent.height = box.marginBottom;
         }
         break;
      }
      default:
         this.sizeFromChildren(parent);
      }
   }

   /**
    * The cursor's y is set to the root's lower extent so that the painted tree fits below y = 0; x
    * is not reset, so the cursor keeps whatever x it already had.
    */
   public void layoutRoot(AbstractGraphics g, ShapeRepeater root, int scriptLevel, int displayLevel) {
      this.layoutState.level = 0;
      this.layoutState.mode = 1;
      this.layoutSubtree(g, root, scriptLevel, displayLevel);
      this.cursor.y = root.height;
      Iterator<?> it = root.getChildren().iterator();

      for(int idx = 0; it.hasNext(); ++idx) {
         LayoutNode n = (LayoutNode)it.next();
         this.paintNode(g, n, idx, scriptLevel, displayLevel);
      }

   }

   /**
    * Concatenates the children horizontally: widths add, height is the tallest child, and each
    * extent is the largest among the children. A text child counts half its height on each side,
    * so a 20-high text next to a child with extents 12 and 4 gives extents 12 and 10.
    */
   public final void sizeFromChildren(LayoutNode parent) {
      Iterator<?> it = parent.getChildren().iterator();

      while(it.hasNext()) {
         LayoutNode child = (LayoutNode)it.next();
         // The width and height are added onto whatever the style already holds, which is why
         // callers zero the style first; the extents are combined with their previous values.
         Size2 sym = parent.style;
         sym.width += child.style.width;
         sym.height = Math.max(sym.height, child.style.height);
         if (child.type == 22) {
            // text counts half its height above and below
            float half = child.style.height / 2.0F;
            parent.width = Math.max(parent.width, half);
            parent.height = Math.max(parent.height, half);
         } else {
            parent.width = Math.max(parent.width, child.width);
            parent.height = Math.max(parent.height, child.height);
         }
      }

      // For types 6 and 7 the height is the sum of the two extents, 22 in the example above,
      // rather than the tallest child.
      if (parent.type == 6 || parent.type == 7) {
         parent.style.height = parent.width + parent.height;
      }
   }

   public final Font2 getFontFor(LayoutNode node) {
      MathFormat tf = this.findStyle(node);
      // Without a format anywhere up the parent chain, the default math font at size 11 and style
      // 0 is used.
      return tf != null ? this.createFont(tf) : new Font2("Cambria Math", 11.0F, 0);
   }

   /**
    * Paints one node in three steps. It positions the cursor according to the node's type and its
    * parent's type, paints the children recursively, then moves the cursor back to the start and
    * advances it or draws a decoration such as a bar, slash or radical sign. It relies on the
    * segments and sizes stored by layout.
    */
   public final void paintNode(AbstractGraphics g, LayoutNode node, int idx, int scriptLevel, int displayLevel) {
      Point3 startCur = this.cursor;
      // The start is kept as two separate values because cursor is one shared object that the
      // steps below change in place.
      float cx0 = startCur.x;
      float cy0 = startCur.y;
      LayoutNode parent = (LayoutNode)node.parent;
      Font2 font = this.getFontFor(node);
      MathFormat tf = node.getFormat();
      Color2 penCol = tf.getColor();
      // vertical stretch of the brackets of a type 10 node
      float stretch = 0.0F;
      // width of the closing bracket of a type 10 node
      float closeWidth = 0.0F;
      boolean stretched = false;
      // whether the cursor ends up past the node
      boolean advance = true;

      switch(node.type) {
      case 3:
         // Before each type 3 child after the first in a type 10 parent, the sup string is drawn
         // and the cursor moves past it.
         if (parent.type == 10 && idx > 0) {
            Font2 parentFont = this.getFontFor(parent);
            SubSupNode supNode = (SubSupNode)parent;
            Size2 supper = this.measureText(supNode.sup, g, parentFont);
            g.drawStyledStringAt(supNode.sup, parentFont, new SolidBrush(penCol), this.cursor, this.layoutState);
            this.cursor.x += supper.width;
         }
         break;
      case 4:
         switch(parent.type) {
         case 2: {
            FenceNode fenceNode = (FenceNode)parent;
            float baseY = this.cursor.y;
            // The closing part is placed from the recorded open and close extents; if that would
            // reach past half the open width below the current y, a second formula replaces it.
            float closeTop = fenceNode.closeWidth / 2.0F + (baseY - fenceNode.openDepth);
            if (closeTop + fenceNode.closeWidth >= fenceNode.openWidth / 2.0F + baseY) {
               closeTop = fenceNode.openDepth / 2.0F + (baseY - fenceNode.closeWidth);
            }

            this.cursor.y = closeTop;
            break;
         }
         case 11: {
            FractionNode fracNode = (FractionNode)parent;
            float gap1Y = fracNode.symbolSpan / 2.0F;
            // Stacked fractions centre this child and lift it by half the symbol span, its own
            // upper extent and the gap; a span of 20, an extent of 6 and a gap of 2 lift it by 18.
            // Inline, it is lifted by the larger of the extent and half the span.
            if (fracNode.layoutKind != 1 && scriptLevel <= 1 && displayLevel <= 0) {
               this.alignCursorX(node.style.width, fracNode.totalWidth);
               this.cursor.y = this.cursor.y - gap1Y - node.width;
               this.cursor.y -= fracNode.gap;
            } else {
               this.cursor.y -= Math.max(node.width, gap1Y);
            }
            break;
         }
         case 14:
            break;
         case 16:
            this.cursor.y -= ((BoxSpacing)parent).paddingBottom;
            break;
         default:
            // Elsewhere a type 4 node is raised by a third of its height, so a 12-high node moves
            // up 4.
            this.cursor.y -= node.style.height / 3.0F;
         }
         break;
      case 6: {
         int alignment = ((RowLayoutNode)parent).alignment;
         // For type 6, alignments 0 and 2 lower the cursor by the node's lower extent and centre
         // it in the parent; alignment 3 only lowers it.
         if (alignment != 0 && alignment != 2) {
            if (alignment == 3) {
               this.cursor.y += node.height;
            }
         } else {
            this.cursor.y += node.height;
            this.alignCursorX(node.style.width, parent.style.width);
         }
         break;
      }
      case 7: {
         int alignment = ((RowLayoutNode)parent).alignment;
         if (alignment != 0 && alignment != 2) {
            if (alignment == 3) {
               this.cursor.y -= node.width;
            }
         } else {
            // A type 7 node in a stacked row is lifted by its upper extent and centred in the
            // parent's width.
            this.cursor.y -= node.width;
            this.alignCursorX(node.style.width, parent.style.width);
            advance = false;
         }
         break;
      }
      case 10: {
         SubSupNode subsupNode = (SubSupNode)node;
         Size2 baseSize = this.measureText(subsupNode.base, g, font);
         float nodeHeight = node.style.height;
         // The ratio of the node's height to the base string's height decides stretching; a node
         // 40 high over a 16-high base gives 2.5, scaled by 1.1 × 2.5 = 2.75.
         stretch = nodeHeight / baseSize.height;
         if (nodeHeight - baseSize.height > 1.0F && stretch > this.stretchRatio) {
            // brackets taller than the text are drawn vertically scaled
            g.saveState();
            Transform tx = new Transform();
            tx.setScale(1.0F, this.stretchRatio * stretch, 0);
            g.concatenateTransform(tx, 0);
            float baseY0 = this.cursor.y;
            // When the two extents differ, the helpers shift the drawing y based on their
            // difference halved.
            if (node.width > node.height) {
               baseY0 = MathStringHelpers.computeDiffDivAdd(node.width, node.height, 2.0F, baseY0);
            } else if (node.height > node.width) {
               baseY0 = MathStringHelpers.computeOffsetDivSubAlt(node.height, node.width, 2.0F, baseY0);
            }

            // y is divided by the scale factor so that the point lands at baseY0 after the
            // transform; a y of 100 with a factor of 2.75 is drawn at about 36.4. saveState and
            // restoreState keep the scale from affecting later drawing.
            g.drawStyledTextAt(subsupNode.base, font, new SolidBrush(penCol), this.cursor.x, baseY0 / (this.stretchRatio * stretch), this.layoutState);
            this.cursor.x += baseSize.width;
            g.restoreState();
            stretched = true;
         } else {
            g.drawStyledStringAt(subsupNode.base, font, new SolidBrush(penCol), this.cursor, this.layoutState);
            this.cursor.x += baseSize.width;
         }

         // The width of the closing string is kept, and the cursor advances by it after the
         // children are painted.
         closeWidth = this.measureText(subsupNode.sub, g, font).width;
         break;
      }
      case 11: {
         FractionNode fracSym = (FractionNode)node;
         // An empty symbol draws nothing and leaves the cursor where it is.
         if (!"".equals(fracSym.symbol)) {
            float symbolSize = font.getSize() * this.getSpaceScale(scriptLevel, displayLevel, fracSym.small);
            Font2 symbolFont = new Font2(font.getName(), symbolSize, font.getStyle());
            // Stacked: the symbol is centred, moved two gaps to the left, and drawn without
            // advancing the cursor. Inline: the cursor moves past the symbol and one gap.
            if (fracSym.layoutKind != 1 && scriptLevel <= 0 && displayLevel <= 0) {
               float snapX = this.cursor.x;
               this.alignCursorX(fracSym.symbolWidth, fracSym.totalWidth);
               this.cursor.x -= fracSym.gap * 2.0F;
               g.drawStyledStringAt(fracSym.symbol, symbolFont, new SolidBrush(penCol), this.cursor, this.layoutState);
               this.cursor.x = snapX;
            } else {
               g.drawStyledStringAt(fracSym.symbol, symbolFont, new SolidBrush(penCol), this.cursor, this.layoutState);
               this.cursor.x = this.cursor.x + fracSym.symbolWidth + fracSym.gap;
            }
         }
         break;
      }
      case 12: {
         if (parent.type == 11) {
            FractionNode fracNode = (FractionNode)parent;
            float halfSpan = fracNode.symbolSpan / 2.0F;
            // Stacked: the cursor moves down by half the span, 1.5 times the node's lower extent
            // and the gap. Inline: it moves down by the larger of the lower extent and half the
            // span.
            if (fracNode.layoutKind != 1 && scriptLevel <= 1 && displayLevel <= 0) {
               this.alignCursorX(node.style.width, fracNode.totalWidth);
               this.cursor.y = node.height * 1.5F + (this.cursor.y + halfSpan) + fracNode.gap;
            } else {
               this.cursor.y = Math.max(node.height, halfSpan) + this.cursor.y;
            }
         } else {
            switch(parent.type) {
            case 14:
               break;
            case 15: {
               LimitsNode limitNode = (LimitsNode)parent;
               float baseY = this.cursor.y;
               // The limit is placed from the recorded base and limit extents; if its top comes
               // within half the base depth of the current y, a second formula replaces it.
               float limitY = baseY + limitNode.baseWidth - limitNode.limitDepth / 2.0F;
               if (limitY - limitNode.limitDepth <= baseY - limitNode.baseDepth / 2.0F) {
                  limitY = baseY + limitNode.limitDepth - limitNode.baseWidth / 2.0F;
               }

               this.cursor.y = limitY;
               break;
            }
            case 16:
               this.cursor.y += ((BoxSpacing)parent).paddingLeft;
               break;
            default:
               // Elsewhere a type 12 node is lowered by a third of its height.
               this.cursor.y = node.style.height / 3.0F + this.cursor.y;
            }
         }

         // Outside a type 15 parent, a type 12 node does not advance the cursor, so the next
         // sibling starts at the same x.
         if (parent.type != 15) {
            advance = false;
         }
         break;
      }
      case 17: {
         RadicalNode radical = (RadicalNode)parent;
         float baseTop = this.cursor.y;
         // The degree is placed from the base's extents; when the degree is taller and would reach
         // within half the base's upper extent of the base top, it is moved up to clear it.
         float degreeY = radical.degreeNodeWidth / 2.0F + (baseTop - radical.baseNodeHeight);
         if (radical.degreeHeight > radical.baseHeight && degreeY + radical.degreeNodeWidth >= baseTop - radical.baseNodeWidth / 2.0F) {
            degreeY = baseTop - radical.degreeNodeWidth - radical.baseNodeWidth / 2.0F;
         }

         this.cursor.y = degreeY;
         break;
      }
      default:
         break;
      }

      Iterator<?> it = node.getChildren().iterator();

      for(int childIdx = 0; it.hasNext(); ++childIdx) {
         LayoutNode child = (LayoutNode)it.next();
         int childType = child.type;
         if (childType == 0) {
            // nested shapes get their own layout
            MathLayout nested = new MathLayout();
            nested.layoutRoot(g, (ShapeRepeater)child, scriptLevel, displayLevel);
         } else if (childType == 12 || childType == 17) {
            this.paintNode(g, child, childIdx, scriptLevel + 1, displayLevel);
         } else if (childType == 22) {
            MathText textNode = (MathText)child;
            MathFormat textFormat = textNode.getRichText() != null ? textNode.getRichText() : this.findStyle((LayoutNode)textNode.parent);
            Font2 rawFont = this.createFont(textFormat);
            // Text is scaled exactly as in layoutChildren, so the widths stored there match what
            // is drawn.
            Font2 scaledFont = new Font2(rawFont.getName(), rawFont.getSize() * this.getScriptScale(scriptLevel), rawFont.getStyle());
            Color2 textColor = textFormat.getColor();
            String text = textNode.text;
            Size2 restSize = textNode.style;
            // At script level 0 the text is split at the operator marks. For marked "a+b", it
            // draws "a", adds a pad, draws "+", adds a pad, and then draws "b". Text without marks
            // falls through to the single draw below, which uses the width computed during layout.
            if (scriptLevel == 0) {
               int lastSeg = textNode.segments.size() - 1;
               if (lastSeg > -1) {
                  // operators are drawn one by one with the spacing marked in their segments
                  Size2 opSize = this.measureText("+", g, scaledFont);
                  // Every operator advances the cursor by the width of "+", not its own width,
                  // plus pad on each marked side; this matches the widths added during layout.
                  float pad = opSize.width * this.spacingRatio;
                  int len = text.length();
                  OperatorMark seg = textNode.segments.get(0);
                  int pos = seg.index;
                  String head = text.substring(0, pos);
                  if (head.length() > 0) {
                     Size2 headSize = this.measureText(head, g, scaledFont);
                     g.drawStyledStringAt(head, scaledFont, new SolidBrush(textColor), this.cursor, this.layoutState);
                     this.cursor.x += headSize.width;
                  }

                  if (seg.spaceBefore == 1) {
                     this.cursor.x += pad;
                  }

                  int next = pos + 1;
                  g.drawStyledStringAt(text.substring(pos, next), scaledFont, new SolidBrush(textColor), this.cursor, this.layoutState);
                  this.cursor.x += opSize.width;
                  if (seg.spaceAfter == 1) {
                     this.cursor.x += pad;
                  }

                  // With a single mark, the tail after it is drawn here, and continue skips the
                  // final draw.
                  if (lastSeg == 0) {
                     if (len > next) {
                        String tail = MathStringHelpers.substringAfter(len, pos, 1, next, text, next);
                        Size2 tailSize = this.measureText(tail, g, scaledFont);
                        g.drawStyledStringAt(tail, scaledFont, new SolidBrush(textColor), this.cursor, this.layoutState);
                        this.cursor.x += tailSize.width;
                     }
                     continue;
                  }

                  // Each middle mark draws the text since the previous mark, then its operator
                  // with its spacing; pos carries the previous mark's index forward.
                  for(int segIdx = 1; segIdx < lastSeg; ++segIdx) {
                     OperatorMark mid = textNode.segments.get(segIdx);
                     int midPos = mid.index;
                     int after = pos + 1;
                     String between = MathStringHelpers.substringAfter(midPos, pos, 1, after, text, after);
                     if (between.length() > 0) {
                        Size2 betweenSize = this.measureText(between, g, scaledFont);
                        g.drawStyledStringAt(between, scaledFont, new SolidBrush(textColor), this.cursor, this.layoutState);
                        this.cursor.x += betweenSize.width;
                     }

                     String op = text.substring(midPos, midPos + 1);
                     if (mid.spaceBefore == 1) {
                        this.cursor.x += pad;
                     }

                     g.drawStyledStringAt(op, scaledFont, new SolidBrush(textColor), this.cursor, this.layoutState);
                     this.cursor.x += opSize.width;
                     if (mid.spaceAfter == 1) {
                        this.cursor.x += pad;
                     }

                     pos = midPos;
                  }

                  OperatorMark last = textNode.segments.get(lastSeg);
                  int lastPos = last.index;
                  int after = pos + 1;
                  String between = MathStringHelpers.substringAfter(lastPos, pos, 1, after, text, after);
                  if (between.length() > 0) {
                     Size2 betweenSize = this.measureText(between, g, scaledFont);
                     g.drawStyledStringAt(between, scaledFont, new SolidBrush(textColor), this.cursor, this.layoutState);
                     this.cursor.x += betweenSize.width;
                  }

                  int end = lastPos + 1;
                  String op = text.substring(lastPos, end);
                  if (last.spaceBefore == 1) {
                     this.cursor.x += pad;
                  }

                  g.drawStyledStringAt(op, scaledFont, new SolidBrush(textColor), this.cursor, this.layoutState);
                  this.cursor.x += opSize.width;
                  if (last.spaceAfter == 1) {
                     this.cursor.x += pad;
                  }

                  // Only the text after the last operator remains; when it is empty nothing more
                  // is drawn, otherwise it is measured afresh because the stored width covers the
                  // whole string.
                  text = MathStringHelpers.substringAfter(len, lastPos, 1, end, text, end);
                  if (text.length() <= 0) {
                     continue;
                  }

                  restSize = this.measureText(text, g, scaledFont);
               }
            }

            g.drawStyledStringAt(text, scaledFont, new SolidBrush(textColor), this.cursor, this.layoutState);
            this.cursor.x += restSize.width;
         } else if (childType == 4) {
            // Child levels follow layoutChildren: types 4, 12 and 17 add one script level, type 5
            // adds one display level, and all other types keep both.
            this.paintNode(g, child, childIdx, scriptLevel + 1, displayLevel);
         } else {
            this.paintNode(g, child, childIdx, scriptLevel, childType != 5 ? displayLevel : displayLevel + 1);
         }
      }

      // The closing bracket string is drawn after the children, with the same scaling as the
      // opening one when stretched was set.
      if (node.type == 10) {
         SubSupNode bracketNode = (SubSupNode)node;
         if (stretched) {
            float scaleY = this.stretchRatio * stretch;
            g.saveState();
            Transform tx = new Transform();
            tx.setScale(1.0F, scaleY, 0);
            g.concatenateTransform(tx, 0);
            float baseY0 = this.cursor.y;
            if (node.width > node.height) {
               baseY0 = MathStringHelpers.computeDiffDivAdd(node.width, node.height, 2.0F, baseY0);
            } else if (node.height > node.width) {
               baseY0 = MathStringHelpers.computeOffsetDivSubAlt(node.height, node.width, 2.0F, baseY0);
            }

            g.drawStyledTextAt(bracketNode.sub, font, new SolidBrush(penCol), this.cursor.x, baseY0 / (stretch * this.stretchRatio), this.layoutState);
            this.cursor.x += closeWidth;
            g.restoreState();
         } else {
            g.drawStyledStringAt(bracketNode.sub, font, new SolidBrush(penCol), this.cursor, this.layoutState);
            this.cursor.x += closeWidth;
         }
      }

      // Every node returns the cursor to its start; the switch below then decides how far it
      // advances.
      this.cursor.x = cx0;
      this.cursor.y = cy0;
      switch(node.type) {
      case 4:
         if (parent.type == 11) {
            FractionNode fracNode = (FractionNode)parent;
            // In a fraction, the cursor moves past the whole fraction block after this child;
            // inline, the symbol width is subtracted because the symbol already advanced it.
            if (fracNode.layoutKind != 1 && scriptLevel <= 1 && displayLevel <= 0) {
               this.cursor.x = cx0 + fracNode.totalWidth;
            } else {
               this.cursor.x = this.cursor.x + fracNode.totalWidth - fracNode.symbolWidth;
            }
         }
         break;
      case 5: {
         RowLayoutNode topNode = (RowLayoutNode)node;
         // Alignment 0 draws the fraction bar; its thickness is the font size divided by 25.4, and
         // 1.65 times that in bold, so 11 points gives about 0.43 or 0.71.
         if (topNode.alignment == 0) {
            // fraction bar
            GraphicsPen pen = new GraphicsPen(penCol, 1.0F);
            float var25 = font.getSize() / 25.4F;
            pen.paintState.width = font.isBold() ? var25 * 1.65F : var25;
            float x0 = this.cursor.x;
            float barX = topNode.gap;
            float y0 = this.cursor.y;
            // The bar starts 0.55 gaps inside the start and ends 0.2 gaps before the row's right
            // edge, at the cursor's current y.
            g.drawLineSegment(pen, 0.55F * barX + x0, y0, x0 + node.style.width - barX * 0.2F, y0);
         }

         this.cursor.x = this.cursor.x + node.style.width;
         break;
      }
      case 7: {
         int alignment = ((RowLayoutNode)parent).alignment;
         // For alignments 1 and 3, a "/" is drawn after the type 7 child and the cursor moves past
         // it.
         if (alignment == 1 || alignment == 3) {
            this.cursor.x += node.style.width;
            Size2 slashSz = this.measureText("/", g, font);
            g.drawStyledStringAt("/", font, new SolidBrush(penCol), this.cursor, this.layoutState);
            this.cursor.x = this.cursor.x + slashSz.width;
         }
         break;
      }
      case 17: {
         RadicalNode radical = (RadicalNode)parent;
         float signHeight = radical.baseHeight + radical.verticalGap;
         // The sign starts above the base by its lower extent plus the vertical gap and spans the
         // base's height plus that gap.
         this.cursor.y = cy0 - radical.baseNodeHeight - radical.verticalGap;
         float signGap = radical.degreeGap;
         if (radical.hideDegree) {
            this.cursor.x = cx0 + signGap;
         } else {
            // With a visible degree, the sign begins after the degree's width plus half a gap;
            // otherwise one full gap from the start. Only y is restored afterwards.
            this.cursor.x = signGap / 2.0F + (cx0 + radical.degreeWidth);
         }

         this.drawRadicalSign(g, penCol, this.cursor, radical.baseWidth, signHeight, signGap);
         this.cursor.y = cy0;
         break;
      }
      default:
         // Nodes that cleared advance, such as type 12 outside a type 15 parent, keep the cursor
         // at their start.
         if (advance) {
            this.cursor.x = cx0 + node.style.width;
         }
      }
   }

   public final float getScriptScale(int scriptLevel) {
      return scriptLevel <= 0 ? 1.0F : (scriptLevel == 1 ? this.scriptScale : this.scriptScale * this.scriptScale);
   }

   public final float getSpaceScale(int scriptLevel, int displayLevel, boolean small) {
      // Script or display level 0 enlarges the symbol to 2, or 1.8 when small; any script level
      // above 0 uses scriptScale; display levels above 0 at script level 0 use 1.
      return scriptLevel == 0 && displayLevel == 0 ? (small ? 1.8F : 2.0F) : (scriptLevel > 0 ? this.scriptScale : 1.0F);
   }

   public final int isOperatorChar(char c) {
      // Returns 1 for '+' and '-' and 0 for every other character.
      return c != '+' && c != '-' ? 0 : 1;
   }

   public final Font2 createFont(MathFormat tf) {
      float fontSize = tf.getFontSize();
      // A missing or non-positive size falls back to 11.
      if (fontSize <= 0.0F) {
         fontSize = 11.0F;
      }

      int style = 0;
      if (tf.isBold()) {
         style |= 1;
      }

      // Bit 1 is set for bold, and bit 8 for every variant except 2.
      if (tf.getVariant() != 2) {
         style |= 8;
      }

      return new Font2("Cambria Math", fontSize, style);
   }

   /**
    * Each child is laid out by layoutChildren, then the root's style is zeroed and rebuilt by
    * concatenating the children.
    */
   public void layoutSubtree(AbstractGraphics g, ShapeRepeater root, int scriptLevel, int displayLevel) {
      Iterator<?> it = root.getChildren().iterator();

      while(it.hasNext()) {
         LayoutNode child = (LayoutNode)it.next();
         this.layoutChildren(g, child, scriptLevel, displayLevel);
      }

      Size2 rootStyle = root.style;
      rootStyle.width = 0.0F;
      rootStyle.height = 0.0F;
      this.sizeFromChildren(root);
   }

   public final MathFormat findStyle(LayoutNode n) {
      // Walks up through the parents until it finds a node with a format; it returns null at the
      // top or when it reaches a parent that is not a LayoutNode.
      if (n.format != null) {
         return n.getFormat();
      } else {
         ItemNode p = n.parent;
         return p != null && p instanceof LayoutNode ? this.findStyle((LayoutNode)p) : null;
      }
   }
}
