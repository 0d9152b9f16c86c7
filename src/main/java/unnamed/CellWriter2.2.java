package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CellWriter2 {
  /**
   * Draws one row of labels per level, moving up from y, or down when rotatedAxis is set. Each
   * leaf spans countLeaves * unit, and its label is centred on that span. With wf.reversed the
   * spans run leftwards from offset.
   */
  public static void drawCategoryLabels(AbstractGraphics g, ArrayList<DataPoint>[] nodeArray, float offset, float y,
          float vertEndSize, boolean rotatedAxis, ItemElement wf, double unit,
          Controller opt, int align, float grayX, Rect2 bounds) {
    DrawObject drawObject = opt.drawObject;
    Size2 size = new Size2((float) unit, bounds.height / 2.0F);
    for (int i = 0; i < nodeArray.length; i++) {
      List<DataPoint> leaves = nodeArray[i];
      // All labels of a level share the largest width and height, so they line up in one row.
      Point4 size2 = measureLabels(g, leaves, 0, opt, size);
      float labelx = offset;
      for (int k = 0; k < leaves.size(); k++) {
        DataPoint leaf = leaves.get(k);

        String label = LabelFactory.createLabel(drawObject.style, leaf.name, leaf.value, drawObject.selected);
        float leafUnits = (float) (AxisPainter.countLeaves(leaf) * unit);
        float ox = labelx;
        if (!wf.reversed)
          ox += (leafUnits / 2);
        else
          ox -= (leafUnits / 2);

        ox -= size2.width / 2;
        float labely = y;
        if (!rotatedAxis)
          labely -= size2.height;

        float w = size2.width;
        float h = size2.height;
        AxisPainter.drawAxisLabels(g, new Rect2(Math.round(ox), Math.round(labely),
                Math.round(w), Math.round(h)), label, 0, opt.getFont(), opt.textColor, 1, align);

        //Draw vertical grid
        if (wf.axis.gridLines.visible) {
          CanvasUtil.drawLine(g, labelx, grayX, labelx, y, opt.gridColor);
        }

        //Draw lower key center grid
        if (wf.axis.gridLines.visible) {
          // Child boundary lines reach past the label row by vertEndSize plus the row height, on
          // the side where the next level is drawn.
          float keyBottom = y + vertEndSize + size2.height;
          if (!rotatedAxis)
            keyBottom = y - (vertEndSize + size2.height);
          float axisStart = labelx;

          for (int l = 0; l < leaf.children.size(); ++l) {
            DataPoint child = (DataPoint) leaf.children.get(l);
            float childwidth = (float) (AxisPainter.countLeaves(child) * unit);
            if (!wf.reversed)
              axisStart += childwidth;
            else
              axisStart -= childwidth;
            CanvasUtil.drawLine(g, axisStart, grayX, axisStart, keyBottom, wf.axis.gridLines.color);
          }
        }

        if (!wf.reversed)
          labelx += leafUnits;
        else
          labelx -= leafUnits;
      }

      //Draw vertical grid's end bar.
      if (wf.axis.gridLines.visible) {
        // The closing grid line after the last span of the level.
        CanvasUtil.drawLine(g, labelx, grayX, labelx, y, opt.gridColor);
      }
      if (rotatedAxis)
        y += vertEndSize + size2.height;
      else
        y -= vertEndSize + size2.height;

    }
  }

  /**
   * Returns the largest width and the largest height among the labels, not the size of any one
   * label. An empty list gives (0, 0).
   */
  public static Point4 measureLabels(AbstractGraphics g, List<DataPoint> subnodes, int direction,
                                     Controller opt, Size2 size) {
    int maxBreadth = 0;
    int longestDepth = 0;
    DrawObject drawObject = opt.drawObject;
    for (int s = 0; s < subnodes.size(); ++s) {
      DataPoint subroot = (DataPoint) subnodes.get(s);
      String label = LabelFactory.createLabel(opt.drawObject.style, subroot.name, subroot.value, drawObject.selected);
      Point4 r = TextMeasurer.measureRotatedPlain(g, label, direction, opt.getFont(), size, 1, 1);
      if (r.width > maxBreadth)
        maxBreadth = r.width;
      if (r.height > longestDepth)
        longestDepth = r.height;
    }
    return new Point4(maxBreadth, longestDepth);
  }

  /**
   * Appends a one-letter code and then the scale suffix. A list separator outside quotes and
   * brackets selects 'C'. Otherwise the scale ratio picks ',', 'F' or 'P'.
   */
  public static void appendNumberFormatCode(String f, DecimalFormatPattern format, EvalContext ctx, StringBuilder sbresult) {
    // This searches for the whole separator string, but the scan below compares only its first
    // character.
    if (f.indexOf(ctx.workbook.settings.locale.separators.listSeparator) > -1) {
      // skip quoted text and bracketed parts; a list separator outside them selects the 'C' code
      char lsx = ctx.workbook.settings.locale.separators.listSeparator.charAt(0);
      loopchar:
      for (int i = 0; i < f.length(); ++i) {
        if (f.charAt(i) == '"' || f.charAt(i) == '\'') {
          // A separator quoted on its own, with one character between two matching quotes, still
          // selects 'C'.
          if (i < f.length() - 2 && f.charAt(i + 2) == f.charAt(i) && f.charAt(i + 1) == lsx) {
            sbresult.append('C');
            sbresult.append(format.scale.suffix);
            return;
          }
          char start = f.charAt(i);
          while (++i < f.length()) {
            if (f.charAt(i) == start) {
              ++i;
              continue loopchar;
            }
          }
        } else if (f.charAt(i) == '[') {
          while (++i < f.length()) {
            if (f.charAt(i) == ']') {
              ++i;
              continue loopchar;
            }
          }
        } else if (f.charAt(i) == lsx) {
          sbresult.append('C');
          sbresult.append(format.scale.suffix);
          return;
        }
      }
    }

    // Ratio 1 and powers of ten whose exponent is a multiple of 3 give ',' when grouped, or 'F'
    // otherwise. Example: ratio 1000 has log10 3, and 3 % 3 == 0, so it gives ',' or 'F'. Ratio
    // 100 gives 2, so it gives 'P'.
    double ratio = format.scale.ratio;
    sbresult.append((char) (
            ratio == 1 || ((int) DoubleUtil.round(Math.log10(ratio)))
                    % 3 == 0 ?
                    format.scale.isGrouped() ? ',' : 'F' : 'P'));
    sbresult.append(format.scale.suffix);

  }

  public static Point4 measureNodeLabels(AbstractGraphics g, List<Node> z,
                                         int direction, ResourceProvider provider, Size2 size) {

    int width = 0;
    int height = 0;
    Scene scene = provider.scene;
    for (int i = 0; i < z.size(); ++i) {
      Node node = z.get(i);

      String cwcontent = TextFormatter.format(scene.options, node.name, node.value, scene.enabled);
      Point4 measured = TextMeasurer.measureRotatedWrapped(g,
              cwcontent, direction, provider.getFont(), size, 1, 1, 0);

      if (measured.width > width)
        width = measured.width;
      if (measured.height > height)
        height = measured.height;
    }

    return new Point4(width, height);
  }

  /**
   * Each element is added to list before it is typed, so empty entries stay in the list with type
   * 3 and empty set. A null data adds nothing. Elements other than Double, Integer, DateTimeValue
   * or String fail the String cast.
   */
  public static void addInputItems(ArrayList data, String formula,
                                   ArrayList<Item2> list, boolean autoNumberizeStringValue) {
    if (data != null) {
      for (Object o : data) {
        Item2 inp = new Item2(o, 0, null);
        inp.formula = formula;
        list.add(inp);
        list.size();

        if (o instanceof Double || o instanceof Integer) {
          inp.type = 4; //numerical
        } else {
          String s;
          if (o instanceof DateTimeValue) {
            s = ByteUtil2.toText((DateTimeValue) o);
          } else {
            s = (String) o;
          }

          if (s == null || s.length() == 0) {
            inp.type = 3;
            inp.empty = true;
            continue; // empty item
          } else if (MathUtil2.isNumber(s)) {
            // Number text keeps its string value with type 2. Only autoNumberizeStringValue
            // replaces the value with the parsed number and type 4.
            inp.type = 2; // item is a number
          } else if (autoNumberizeStringValue && CanvasUtil.isNumberText(s)) {
            inp.value = NumberFormat2.parse(s);
            inp.type = 4;
          } else {
            inp.type = 5; // item is unknown
          }
        }
      }
    }
  }

  public static DateTimeValue lastDateWithinRange(DateTimeValue last, DateTimeValue min,
                                                  int mulStep, int baseStep) {
    daysInMonth(last.getYear(), last.getMonth());
    last.getDay();
    // Integer division: mulStep 1 gives -12, 12 gives -1, and anything above 12 gives 0, while 0
    // throws ArithmeticException. The sign of step decides which side of min counts as passed.
    int step = -12 / mulStep;
    boolean passed = false;
    if (step > 0)
      passed = DateUtils.isAfter(last, min);
    else
      passed = DateUtils.isAfter(min, last);


    // A date that has not passed min in that direction is returned unchanged.
    if (passed) {
      DateTimeValue nearest = min;
      DateTimeValue lastPrev = nearest;
      DateTimeValue next;
      while (DateUtils.isBefore(nearest, last)) {
        next = addMonths(nearest, step, baseStep, true);
        if (next.compareDate(min) >= 0)
          return nearest;
        lastPrev = nearest;
        nearest = next;
      }
      return lastPrev;
    } else
      return last;
  }

  public static DateTimeValue nextDateWithinRange(DateTimeValue next, DateTimeValue max,
                                                  int mulStep, int baseStep) {
    boolean isEOM = isEndOfMonth(max);
    int step = -12 / mulStep;
    boolean passed;
    if (step > 0)
      passed = DateUtils.isAfter(next, max);
    else
      passed = DateUtils.isAfter(max, next);
    if (!passed) {
      return next;
    } else {
      DateTimeValue nearest = max;
      while (true) {
        if (!DateUtils.isBefore(nearest, next)) {
          break;
        } else {
          nearest = addMonths(nearest, step, baseStep, isEOM);
          // A step that reaches or passes max returns next unchanged.
          if ((nearest.compareDate(max) >= 0)) {
            return next;
          }
        }
      }
      return nearest;
    }
  }

  public static CellState resolveReference(Worksheet sheet, int r, int c) {
    return (sheet.workbook.styles.cellStates.get(sheet.getStyleIndex(r, c)));
  }

  /**
   * Labels stack vertically, so the result is the widest label by the sum of all label heights. An
   * inactive object measures (0, 0). Each label's rounded size is also stored in its measuredSize.
   */
  public static Point4 measureLabelBlock(AbstractGraphics g, Controller labelOpt, Rect2 bounds) {
    if (!labelOpt.drawObject.active)
      return new Point4(0, 0);
    // Text wraps within a third of the bounds, so 300 x 150 gives 100 x 50. The shadow is taken
    // off here and added back to each label, so text plus shadow fits that third.
    Size2 mysize = new Size2(bounds.width / 3, bounds.height / 3);

    int w, h;
    float breadth = 0, depth = 0;

    int grayshadowBar = labelOpt.getShadowBarWidth();
    if (labelOpt.hasShadow) {
      mysize.width -= labelOpt.getShadowOffset() + grayshadowBar;
    }

    LabelList labels = labelOpt.labels;
    for (int i = 0; i < labels.size(); ++i) {
      UiElement text = labels.get(i).text;

      Size2 size = MathUtil.measureBounded(g, text.getText(), labelOpt.getFont(), mysize);
      size.width += labelOpt.getPaddingX() * 2;
      size.height += labelOpt.getPaddingY() * 2;
      if (labelOpt.hasShadow) {
        size.width += labelOpt.getShadowOffset() + grayshadowBar;
      }

      w = MathUtil.toInt(size.width);
      h = MathUtil.toInt(size.height);

      text.measuredSize = new Point4(w, h);

      if (breadth < size.width)
        breadth = size.width;
      depth += size.height;
    }

    return new Point4(MathUtil.toInt(breadth), MathUtil.toInt(depth));
  }

  /**
   * Returns the width and the total height of the segment-text block, with one row of equal height
   * per segment. Example: a tallest text 11.6 high with three segments gives depth (12 + 2) * 3 =
   * 42.
   */
  public static Point4 measureAxis(AbstractGraphics g, ResourceProvider provider) {

    SeriesData segTexts = provider.scene.segments;

    //Measure data unit's text
    Size2 texts = null;
    float width = 0;
    float height = 0;
    for (int i = 0; i < segTexts.size(); ++i) {
      texts = g.measureText(segTexts.get(i).getText(), provider.getFont());
      if (width < texts.width)
        width = texts.width;
      if (height < texts.height)
        height = texts.height;
    }

    int breadth;
    if (provider.hasTitle) {
      breadth = (int) (LabelLayout2.measure(g, provider.scene.title).width + width) + 4 + 1;
    } else {
      breadth = (int) width + 1;
      if (width == 0)
        breadth += 4;
    }

    int depth;
    // With no measured text height, the row is sized from the letter "A" plus 5, so an empty block
    // still has a row height.
    if (height == 0) {
      Font2 df = provider.getFont();
      depth = (int) (g.base.measureText("A", df).height + 0.5) + 1 + 4;
    } else
      depth = (int) (height + 0.5) + 2;


    // Breadth is capped by the scene maximum and then by the container width less 20, so the
    // smaller limit wins.
    if (breadth > provider.scene.getMaxBreadth())
      breadth = provider.scene.getMaxBreadth();

    if (breadth > provider.scene.container.getWidth() - 20)
      breadth = provider.scene.container.getWidth() - 20;
    depth *= provider.scene.segments.size();

    return new Point4(breadth, depth);
  }

  /**
   * Sums c_i * a^(m + i*n) over the fourth argument's values, with a, m and n taken from the first
   * three. Example: a = 2, m = 1, n = 1 and values 1, 1 give 2 + 4 = 6. A single value is returned
   * as is.
   */
  public static Value powerSeriesSum(Value[] args, EvalContext ctx) {
    double[] values = new double[3];
    Constants error = CanvasUtil.readNumberArgs(args, ctx, 0, values, 7);
    if (error != null)
      return error;
    if (args[3] == EmptyValue.INSTANCE)
      return Constants.NOT_AVAILABLE;
    PlaybackCursor cursor = args[3].toCursor(ctx, false);
    int depth = cursor.getDepth();
    if (depth == 0)
      return cursor.getItem(0, 0);
    double a = values[0];
    double m = values[1];
    double n = values[2];
    double sum = 0;
    int i = 0;
    cursor.reset();
    while (cursor.isValid()) {
      Value curval = cursor.getRoot();

      IntNode r = curval.asNumber(ctx, 4);
      if (r == null) {
        cursor.close(true);
        return Constants.INVALID_VALUE;
      }

      double temp = Math.pow(a, (i * n + m));
      sum += r.value * temp;
      i++;

    }
    cursor.close(true);
    return new IntNode(sum);
  }

  /**
   * Arguments are evaluated in order, and the first error value is returned at once, so later
   * arguments are never evaluated.
   */
  public static Value concatenate(Value[] args, EvalContext ctx) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < args.length; i++) {
      Value value = args[i].evaluate(ctx);
      if (value.getType() == 0)
        return value;
      StringValue text = value.asString(ctx);
      if (text == null)
        return Constants.INVALID_VALUE;
      sb.append(text.text);
    }
    return new StringValue(ByteUtil2.toText(sb));
  }

  /**
   * The first cased character outside the ASCII letters switches to a matcher that holds the upper
   * and lower form of every character. Strings whose only cased characters are ASCII letters get
   * an ASCII folding matcher. Without ignoreCase, or with no cased characters at all, matching is
   * exact. Lengths 1 to 4 get fixed-size matchers, and other lengths, 0 included, get the general
   * one.
   */
  public static CaseMatcher createMatcher(String s, boolean ignoreCase) {
    if (ignoreCase) {
      char[] chars = s.toCharArray();
      boolean asciiLetter = false;
      for (int k = 0; k < chars.length; k++) {
        char ch = chars[k];
        if (ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z') {
          asciiLetter = true;
          continue;
        }
        char upper = Character.toUpperCase(ch);
        char lower = Character.toLowerCase(ch);
        if (upper == lower)
          continue;
        // a cased character outside ASCII: keep both cases of every character
        switch (chars.length) {
          case 1:
            return new OneCharFoldMatcher(upper, lower);
          case 2:
            if (k == 0)
              return new TwoCharFoldMatcher(upper, lower,
                      Character.toUpperCase(chars[1]), Character.toLowerCase(chars[1]));
            return new TwoCharFoldMatcher(Character.toUpperCase(chars[0]), Character.toLowerCase(chars[0]),
                    upper, lower);
          case 3:
            if (k == 0)
              return new ThreeCharFoldMatcher(upper, lower,
                      Character.toUpperCase(chars[1]), Character.toLowerCase(chars[1]),
                      Character.toUpperCase(chars[2]), Character.toLowerCase(chars[2]));
            if (k == 1)
              return new ThreeCharFoldMatcher(Character.toUpperCase(chars[0]), Character.toLowerCase(chars[0]),
                      upper, lower,
                      Character.toUpperCase(chars[2]), Character.toLowerCase(chars[2]));
            return new ThreeCharFoldMatcher(Character.toUpperCase(chars[0]), Character.toLowerCase(chars[0]),
                    Character.toUpperCase(chars[1]), Character.toLowerCase(chars[1]),
                    upper, lower);
          case 4:
            if (k == 0)
              return new FourCharFoldMatcher(upper, lower,
                      Character.toUpperCase(chars[1]), Character.toLowerCase(chars[1]),
                      Character.toUpperCase(chars[2]), Character.toLowerCase(chars[2]),
                      Character.toUpperCase(chars[3]), Character.toLowerCase(chars[3]));
            if (k == 1)
              return new FourCharFoldMatcher(Character.toUpperCase(chars[0]), Character.toLowerCase(chars[0]),
                      upper, lower,
                      Character.toUpperCase(chars[2]), Character.toLowerCase(chars[2]),
                      Character.toUpperCase(chars[3]), Character.toLowerCase(chars[3]));
            if (k == 2)
              return new FourCharFoldMatcher(Character.toUpperCase(chars[0]), Character.toLowerCase(chars[0]),
                      Character.toUpperCase(chars[1]), Character.toLowerCase(chars[1]),
                      upper, lower,
                      Character.toUpperCase(chars[3]), Character.toLowerCase(chars[3]));
            return new FourCharFoldMatcher(Character.toUpperCase(chars[0]), Character.toLowerCase(chars[0]),
                    Character.toUpperCase(chars[1]), Character.toLowerCase(chars[1]),
                    Character.toUpperCase(chars[2]), Character.toLowerCase(chars[2]),
                    upper, lower);
          default:
            // chars is overwritten with upper-case forms, so chars and lowers become parallel
            // upper and lower arrays.
            char[] lowers = new char[chars.length];
            for (int m = 0; m < k; m++) {
              lowers[m] = Character.toLowerCase(chars[m]);
              chars[m] = Character.toUpperCase(chars[m]);
            }
            chars[k] = upper;
            lowers[k] = lower;
            for (int m = k + 1; m < chars.length; m++) {
              lowers[m] = Character.toLowerCase(chars[m]);
              chars[m] = Character.toUpperCase(chars[m]);
            }
            return new FoldMatcher(chars, lowers);
        }
      }
      if (asciiLetter) {
        switch (chars.length) {
          case 1:
            return new OneCharAsciiFoldMatcher(chars[0]);
          case 2:
            return new TwoCharAsciiFoldMatcher(chars[0], chars[1]);
          case 3:
            return new ThreeCharAsciiFoldMatcher(chars[0], chars[1], chars[2]);
          case 4:
            return new FourCharAsciiFoldMatcher(chars[0], chars[1], chars[2], chars[3]);
          default:
            return new AsciiFoldMatcher(chars);
        }
      }
    }
    switch (s.length()) {
      case 1:
        return new OneCharMatcher(s.charAt(0));
      case 2:
        return new TwoCharMatcher(s.charAt(0), s.charAt(1));
      case 3:
        return new ThreeCharMatcher(s.charAt(0), s.charAt(1), s.charAt(2));
      case 4:
        return new FourCharMatcher(s.charAt(0), s.charAt(1), s.charAt(2), s.charAt(3));
      default:
        return new StringMatcher(s);
    }
  }

  /**
   * rank and num are truncated to int. num 0 returns rank without reading the remaining arguments.
   */
  public static Value arrangeValues(Value[] args, EvalContext ctx) {
    double[] values = new double[2];
    Constants error = CanvasUtil.readNumberArgs(args, ctx, 0, values, 7);
    if (error != null)
      return error;
    if (!ctx.isValidSize(values[0]))
      return Constants.INVALID_NUMBER;
    int rank = (int) values[0];
    int num = (int) values[1];
    if (num == 0)
      return new IntNode(rank);
    int[] table = null;
    int code = 65;
    if (args.length > 2) {
      Value value = args[2].evaluate(ctx);
      if (value == EmptyValue.INSTANCE)
        return Constants.INVALID_NUMBER;
      Value number = toNumberValue(value);
      if (number.getType() != 3)
        return number;
      code = (int) ((IntNode) number).value;
      if (code == 127)
        return Constants.INVALID_VALUE;
      if (args.length > 3) {
        Object indices = findMatchingIndices(rank, num, args[3], ctx);
        // findMatchingIndices gives null for no table, a Value for an error, or an int[] table.
        if (indices != null) {
          if (indices instanceof Value)
            return (Value) indices;
          table = (int[]) indices;
        }
      }
    }
    return findPeriodPosition(rank, num, table, ctx, code);
  }

  /**
   * Finds x where chiSquareComplement(x, d) equals probability. It first shifts a bracket until
   * the bracket straddles the target, then bisects. It returns INVALID_NUMBER when probability is
   * outside (0, 1], when d is outside [1, 1e10], when the iteration budget runs out, or on any
   * exception.
   */
  public static Value inverseTDistribution(double probability, double d) {
    if (probability <= 0 || probability > 1
            || d > 1.0E10 || d < 1)
      return Constants.INVALID_NUMBER;
    // The bracket starts at [d/2, d], and every shift moves it by rng = d/2. For d = 10 that is
    // [5, 10], moved in steps of 5, and bisection stops once the ends are within 1e-11 * 5.
    double lowlimit = 0.5 * d;
    double rng = d - lowlimit;
    double highlimit = d;
    // Both shifting loops and the bisection share one budget of 300 iterations.
    int its = 0;
    final int MAXITS = 300;
    double eps = 1.0e-11;
    Value r;
    try {
      // widen the bracket upwards while both ends lie above the probability
      while (true) {
        r = chiSquareComplement(lowlimit, d);
        // A result that is not a number counts as 0, here and below.
        if (!((r.getType() == 3 ? ((IntNode) r).value : 0) > probability))
          break;
        r = chiSquareComplement(highlimit, d);
        if (!((r.getType() == 3 ? ((IntNode) r).value : 0) > probability) || its >= MAXITS)
          break;
        its++;
        lowlimit = highlimit;
        highlimit += rng;
      }

      // widen the bracket downwards while both ends lie below the probability
      while (true) {
        r = chiSquareComplement(lowlimit, d);
        if (!((r.getType() == 3 ? ((IntNode) r).value : 0) < probability))
          break;
        r = chiSquareComplement(highlimit, d);
        if (!((r.getType() == 3 ? ((IntNode) r).value : 0) < probability) || its >= MAXITS)
          break;
        double next = lowlimit - rng;
        its++;
        // A shift that would go below zero clamps the lower end to 0 instead.
        if (next < 0) {
          highlimit = lowlimit;
          lowlimit = 0;
          continue;
        }
        highlimit = lowlimit;
        lowlimit = next;
      }

      double mid = 0.0;
      for (; Math.abs(lowlimit - highlimit) > eps * rng && its < MAXITS; its++) {
        mid = (lowlimit + highlimit) / 2.0;
        r = chiSquareComplement(mid, d);
        // A complement still above the probability means the answer lies above mid, so the lower
        // end moves up.
        if ((r.getType() == 3 ? ((IntNode) r).value : 0) > probability) {
          lowlimit = mid;
        } else {
          highlimit = mid;
        }
      }
      if (its != MAXITS)
        return new IntNode(mid);
    } catch (Exception e) {
    }
    return Constants.INVALID_NUMBER;
  }

  public static Value tTest(Value[] args, EvalContext ctx) {
    if (args[0] == EmptyValue.INSTANCE ||
            args[1] == EmptyValue.INSTANCE)
      return Constants.NOT_AVAILABLE;

    double[][] dataset = new double[2][];
    Constants error = null;
    for (int i = 0; i < 2; ++i) {
      Value vals = args[i + 0];
      if (vals.getType() == 0) {
        error = (Constants) vals;
        break;
      } else {
        PlaybackCursor cursor = vals.toCursor(ctx, false);
        int depth = cursor.getDepth();
        if (depth == 0) {
          error = (Constants) cursor.getItem(0, 0);
          break;
        } else {
          int n = cursor.getSize();
          double[] data = new double[n];
          cursor.reset();
          Value r = CanvasUtil.readNumbers(cursor, data, ctx, 24576);
          cursor.close(true);
          if (r.getType() == 0) {
            error = (Constants) r;
            break;
          } else {
            int m = (int) ((IntNode) r).value;
            // When readNumbers reports fewer values m than the n cells, the array is trimmed to
            // the m values filled in.
            if (m < n) {
              double[] temp = new double[m];
              System.arraycopy(data, 0, temp, 0, m);
              data = temp;
            }
            dataset[i] = data;
          }
        }
      }
    }
    if (error != null)
      return error;
    double[] options = new double[2];
    error = CanvasUtil.readNumberArgs(args, ctx, 2, options, 7);
    if (error != null)
      return error;
    // tails must be 1 or 2. Type 1 is paired and needs samples of equal length, type 2 uses pooled
    // variance, and type 3 is Welch.
    int tails = (int) options[0];
    if (tails != 1 && tails != 2)
      return Constants.INVALID_NUMBER;
    int type = (int) options[1];
    if (type == 1) {
      if (dataset[0].length != dataset[1].length)
        return Constants.NOT_AVAILABLE;
    } else if (type != 2 && type != 3)
      return Constants.INVALID_NUMBER;

    double[] inpElements1 = (double[]) dataset[0];
    double[] inpElements2 = (double[]) dataset[1];
    double t = 0, df = 0;
    int tails_1 = (int) options[0];
    int type_1 = (int) options[1];
    //For a paired t-test
    if (type_1 == 1) {
      double sx = 0;
      double sxx = 0;
      int n = inpElements1.length;

      for (int i = 0; i < n; ++i) {
        double temp = inpElements1[i] - inpElements2[i];
        sx += temp;
        sxx += temp * temp;
      }
      // This equals mean(d) * sqrt(n) / sd(d) over the pairwise differences, taken as an absolute
      // value; types 2 and 3 keep the sign. Example: differences 1, 2, 3 give n = 3, sx = 6, sxx =
      // 14, so t = 6 / (sqrt(6 / 18) * 3) ≈ 3.464.
      t = Math.abs(sx / (Math.sqrt((n * sxx - sx * sx) / (n * n * (n - 1))) * n));
      df = inpElements1.length - 1;
    }
    //For a two-sample equal variance (homoscedastic) t-test
    else if (type_1 == 2) {
      final double mean1 = runningMean(inpElements1, 0, inpElements1.length, 1);
      final double mean2 = runningMean(inpElements2, 0, inpElements2.length, 1);
      final int n1 = inpElements1.length;
      final int n2 = inpElements2.length;
      final double var1 = variance(inpElements1, 1, n1);
      final double var2 = variance(inpElements2, 1, n2);
      final double s2 = ((n1 - 1) * var1 + (n2 - 1) * var2) / (n1 + n2 - 2);

      t = (mean1 - mean2) / Math.sqrt(s2 * ((1.0 / n1) + (1.0 / n2)));
      df = inpElements1.length + inpElements2.length - 2;
    }
    //Welch t-test
    else {
      double vx = variance(inpElements1, 1, inpElements1.length);
      double vy = variance(inpElements2, 1, inpElements2.length);
      double mx = runningMean(inpElements1, 0, inpElements1.length, 1);
      double my = runningMean(inpElements2, 0, inpElements2.length, 1);
      double nx = inpElements1.length;
      double ny = inpElements2.length;
      t = (mx - my) / Math.sqrt(vy / ny + vx / nx);
      double sx2 = vx / nx;
      double sy2 = vy / ny;
      double sum = sx2 + sy2;
      // This is the Welch–Satterthwaite degrees of freedom, which need not be a whole number.
      df = sum * sum / (sy2 * sy2 / (ny - 1) + sx2 * sx2 / (nx - 1));
    }
    return makeStatResult(t, df, tails_1);
  }
}
