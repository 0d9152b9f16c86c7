/*
 * Lays styled text runs out inside a rectangle. layout splits runs into words, white space and
 * line breaks, and measures them. It then flows them into lines with wrapping and splitting,
 * adjusts the placed bounds horizontally, vertically and by font metrics, and returns the covered
 * area. All passes edit the same items list in place, and the passes after the flow tell lines
 * apart by the runs' y values, so layoutItems must run first. Runs have type 0 for a break, 1 for
 * white space and 2 for text. textBox, wrapped and lineSpacing are set by layout before the passes
 * that read them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LineLayout {
    /**
     * The graphics object whose backend measures text; set on each layout call.
     */
    public AbstractGraphics textBox;
    public LineLayoutOptions layoutParams;
    public ArrayList items;
    /**
     * Multiplies every measured width; scaleY does the same for heights, for lineSpacing and for
     * the metric shift in scaleLines.
     */
    public float scaleX;
    public float scaleY;
    /**
     * Passed to every text measurement; set on each layout call.
     */
    public boolean wrapped = false;
    /**
     * Height of "A" in fontStyle times scaleY, used to advance lines that have no text height of
     * their own.
     */
    public float lineSpacing;
    public Rect3 bounds;
    public Font2 fontStyle;
    /** The drawing mode of the sheet it is laid out for; 2 draws runs that overflow the bounds. */
    public int mode;

    /**
     * Starts with no scaling; the list passed in is the one the layout passes edit in place.
     */
    public LineLayout(Rect3 bounds, LineLayoutOptions layoutParams, ArrayList items, Font2 fontStyle) {
        this.bounds = bounds;
        this.layoutParams = layoutParams;
        this.items = items;
        this.fontStyle = fontStyle;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
    }

    /** The runs of a shape's text; fixedSize and complexText do not change how lines break. */
    public LineLayout(Rect3 bounds, LineLayoutOptions layoutParams, boolean fixedSize, ArrayList items, Font2 fontStyle, boolean complexText) {
        this(bounds, layoutParams, items, fontStyle);
    }

    /**
     * A box with no width or no height gets no layout.
     */
    public final boolean canLayout() {
        return bounds.width > 0 && bounds.height > 0;
    }

    /**
     * Lays the runs out in the bounds as the options say and returns the area the text and white space cover,
     * rounded up to whole units; an empty rect when there is nothing to lay out.
     */
    public Rect3 layout(AbstractGraphics textBox, boolean wrapped) {
        this.textBox = textBox;
        this.wrapped = wrapped;
        // Measured before the early return, so textBox must be usable even for an empty run list.
        lineSpacing = textBox.backend.measureText("A", fontStyle).height * scaleY;
        if (!canLayout() || items == null || items.isEmpty()) {
            return Rect3.create();
        }
        prepareItems(items);
        layoutItems(items);
        // At most one horizontal pass runs: justify, then distribute, then alignment, where 1
        // centres and any other non-zero value moves lines to the right edge.
        if (layoutParams.justify) {
            justifyLines(items);
        } else if (layoutParams.distribute) {
            distributeLines(items);
        } else if (layoutParams.alignment != 0) {
            alignLines(items, layoutParams.alignment == 1);
        }
        // A lineAlignment of 2 moves the text to the bottom; any other non-zero value centres it
        // vertically.
        if (layoutParams.lineAlignment != 0) {
            distributeSpacing(items, layoutParams.lineAlignment != 2);
        }
        // Runs after the line-based passes: it lowers short runs, and those passes tell lines
        // apart by y.
        scaleLines(items);
        Rect3 covered = null;
        for (Object o : items) {
            LayoutItem item = (LayoutItem) o;
            // Break items are left out of the covered area; white space counts.
            if (item.type != 0) {
                covered = covered == null ? new Rect3(item.bounds.x, item.bounds.y, item.bounds.width, item.bounds.height)
                        : Rect3.union(covered, item.bounds);
            }
        }
        if (covered == null) {
            return Rect3.create();
        }
        // Only width and height go through ceilToInt; x and y keep their fractions.
        return new Rect3(covered.x, covered.y, MathUtil.ceilToInt(covered.width), MathUtil.ceilToInt(covered.height));
    }

    /**
     * Splits each text run at its line breaks (a type-0 run between the pieces) and its white space (type-1 runs),
     * then measures every run, a break as the height of "A", scaled by scaleX and scaleY.
     */
    public final void prepareItems(ArrayList items) {
        Pattern space = Pattern.compile("\\s+");
        for (int i = 0; i < items.size(); i++) {
            LayoutItem item = (LayoutItem) items.get(i);
            // Only text runs that hold white space (a newline counts) are split; all runs are
            // measured below.
            if (item.type != 2 || !space.matcher(item.text).find()) {
                continue;
            }
            ArrayList<LayoutItem> pieces = new ArrayList<>();
            // A limit of -1 keeps trailing empty pieces, so "ab\n" gives ab and a break, and "a
            // b\nc" gives a, space, b, break, c.
            String[] lines = item.text.split("\n", -1);
            for (int k = 0; k < lines.length; k++) {
                if (k > 0) {
                    pieces.add(piece(item, "", 0));
                }
                Matcher m = space.matcher(lines[k]);
                int from = 0;
                while (m.find()) {
                    if (m.start() > from) {
                        pieces.add(piece(item, lines[k].substring(from, m.start()), 2));
                    }
                    pieces.add(piece(item, m.group(), 1));
                    from = m.end();
                }
                if (from < lines[k].length()) {
                    pieces.add(piece(item, lines[k].substring(from), 2));
                }
            }
            // The pieces replace the run, and i skips past them so they are not split again; there
            // is always at least one piece, since the run holds white space.
            items.remove(i);
            items.addAll(i, pieces);
            i += pieces.size() - 1;
        }
        for (Object o : items) {
            LayoutItem item = (LayoutItem) o;
            // Breaks are measured as "A" so they get a line height.
            item.size = MathUtil.measureSize(textBox, wrapped, item.type == 0 ? "A" : item.text, item.font);
            item.size.width *= scaleX;
            item.size.height *= scaleY;
        }
    }

    /**
     * Copies font, colour, style and alignment from the run being split.
     */
    private static LayoutItem piece(LayoutItem from, String text, int type) {
        return new LayoutItem(text, from.font, from.color, from.style, type, from.alignment);
    }

    /** The placed runs grouped by line: runs other than breaks that share a top. */
    private static ArrayList<ArrayList<LayoutItem>> lines(ArrayList items) {
        ArrayList<ArrayList<LayoutItem>> lines = new ArrayList<>();
        ArrayList<LayoutItem> line = null;
        for (Object o : items) {
            LayoutItem item = (LayoutItem) o;
            if (item.type == 0) {
                line = null;
            } else {
                // A new line starts after a break or when the top changes, so this relies on
                // layoutItems giving one line's runs the same y.
                if (line == null || line.get(0).bounds.y != item.bounds.y) {
                    line = new ArrayList<>();
                    lines.add(line);
                }
                line.add(item);
            }
        }
        return lines;
    }

    /** The width of a line from its left edge to the end of its last text run. */
    private static float textEnd(ArrayList<LayoutItem> line) {
        // Trailing white space is skipped; a line without text gives 0.
        for (int i = line.size() - 1; i >= 0; i--) {
            if (line.get(i).type == 2) {
                return line.get(i).bounds.right() - line.get(0).bounds.x;
            }
        }
        return 0;
    }

    /**
     * Widens the white space of every line but the last of each paragraph so its text reaches the right edge;
     * the last lines stay left-aligned.
     */
    public final void justifyLines(ArrayList items) {
        ArrayList<ArrayList<LayoutItem>> lines = lines(items);
        for (int l = 0; l < lines.size(); l++) {
            ArrayList<LayoutItem> line = lines.get(l);
            LayoutItem last = line.get(line.size() - 1);
            int next = items.indexOf(last) + 1;
            // A line followed by a break, or the final line, ends a paragraph and stays as laid
            // out.
            if (next >= items.size() || ((LayoutItem) items.get(next)).type == 0) {
                continue;
            }
            int end = line.size();
            // end marks the run after the last text run, so trailing white space is neither
            // counted nor moved.
            while (end > 0 && line.get(end - 1).type != 2) {
                end--;
            }
            int gaps = 0;
            for (int i = 0; i < end; i++) {
                if (line.get(i).type == 1) {
                    gaps++;
                }
            }
            if (gaps == 0) {
                continue;
            }
            // The free space right of the last text run is shared among the gaps. With the right
            // edge at 200, text ending at 170 and 3 gaps, each gap widens by 10 and the last text
            // run moves 30.
            float extra = (bounds.right() - line.get(0).bounds.x - textEnd(line)) / gaps;
            float shift = 0;
            for (int i = 0; i < end; i++) {
                LayoutItem item = line.get(i);
                // Each run moves by the widening of the gaps before it.
                item.bounds.x += shift;
                if (item.type == 1) {
                    shift += extra;
                    item.bounds.width += extra;
                }
            }
        }
    }

    /** Spreads the runs of every line evenly so each line's text spans the full width. */
    public final void distributeLines(ArrayList items) {
        for (ArrayList<LayoutItem> line : lines(items)) {
            int end = line.size();
            while (end > 0 && line.get(end - 1).type != 2) {
                end--;
            }
            // Lines with fewer than two runs up to the last text run are left alone.
            if (end < 2) {
                continue;
            }
            // Run i moves by i shares: 30 free units over runs 0 to 3 move them by 0, 10, 20 and
            // 30, so the last text run ends at the right edge. White space moves but does not
            // widen.
            float extra = (bounds.right() - line.get(0).bounds.x - textEnd(line)) / (end - 1);
            for (int i = 1; i < end; i++) {
                line.get(i).bounds.x += extra * i;
            }
        }
    }

    /**
     * The backend's measure for the font, which scaleLines multiplies with metric values and
     * divides by 2048 units per em.
     */
    public final float measureWidth(Font2 font) {
        return textBox.backend.measure(font);
    }

    // Moves the smaller text runs of each line vertically, using the metrics of the tallest run on that line.
    public final void scaleLines(ArrayList items) {
        // A line ends where a type-2 run lies lower (larger y) than the previous one, and that
        // run starts the next line. The MAX_VALUE values mean no run yet.
        int lineStart = 0;
        float minHeight = Float.MAX_VALUE;
        float maxHeight = -Float.MAX_VALUE;
        float prevY = Float.MAX_VALUE;
        LayoutItem diffSizeItem = null;
        for (int idx = 0; idx < items.size(); idx++) {
            LayoutItem item = (LayoutItem) items.get(idx);
            if (item.type == 2) {
                // detect new line
                if (item.bounds.y > prevY) {
                    // Only lines whose text heights differ are adjusted, with the tallest run's
                    // font giving the reference metrics.
                    if (minHeight != maxHeight) {
                        Font2 fontSpec = diffSizeItem.font;
                        float unitsPerEm = 2048;
                        float ascent = measureWidth(fontSpec) * fontSpec.metrics.getAscent(fontSpec.getStyle()) / unitsPerEm;
                        float descent = measureWidth(fontSpec) * fontSpec.metrics.getDescent(fontSpec.getStyle()) / unitsPerEm;
                        // offset is the font's line gap: its height less ascent and descent.
                        float offset = measureWidth(fontSpec) * fontSpec.metrics.getHeight(fontSpec.getStyle()) / unitsPerEm - ascent - descent;
                        for (; lineStart < idx; lineStart++) {
                            LayoutItem item1 = (LayoutItem) items.get(lineStart);
                            // Runs within 1 unit of the tallest are left as they are.
                            if (item1.type == 2 && item1.bounds.height + 1.0f < maxHeight) {
                                Font2 fontSpec2 = item1.font;
                                float scale = measureWidth(fontSpec2);
                                fontSpec2.metrics.getDescent(fontSpec2.getStyle());
                                float ascent2 = scale * fontSpec2.metrics.getAscent(fontSpec2.getStyle()) / unitsPerEm;
                                fontSpec2.metrics.getHeight(fontSpec2.getStyle());
                                // Lowers the run so its ascent ends where the tallest font's does.
                                // With measure 20, ascent 1536, descent 512 and height 2048,
                                // ascent is 15 and offset 0. A run of measure 10 with ascent 1536
                                // then moves down 15 - 7.5 = 7.5 at scaleY 1.
                                item1.bounds.y += (ascent - ascent2 - offset) * scaleY;
                            }
                        }
                    }
                    // lineStart moves to the new line even when nothing was adjusted.
                    lineStart = idx;
                    minHeight = Float.MAX_VALUE;
                    maxHeight = -Float.MAX_VALUE;
                }
                prevY = item.bounds.y;
                if (item.size.height < minHeight) {
                    minHeight = item.size.height;
                }
                if (item.size.height > maxHeight) {
                    maxHeight = item.size.height;
                    diffSizeItem = item;
                }
            }
        }
        // handle last line
        if (minHeight != maxHeight && minHeight != Float.MAX_VALUE && maxHeight != -Float.MAX_VALUE && diffSizeItem != null) {
            // Same shift for the last line, which the loop never closes; the MAX_VALUE checks make
            // sure a text run was seen.
            Font2 fontStyle = diffSizeItem.font;
            float scale = measureWidth(fontStyle);
            float unitsPerEm = 2048;
            float ascent = fontStyle.metrics.getAscent(fontStyle.getStyle()) * scale / unitsPerEm;
            float descent = fontStyle.metrics.getDescent(fontStyle.getStyle()) * scale / unitsPerEm;
            float offset = scale * fontStyle.metrics.getHeight(fontStyle.getStyle()) / unitsPerEm - ascent - descent;
            for (; lineStart < items.size(); lineStart++) {
                LayoutItem item = (LayoutItem) items.get(lineStart);
                if (item.type == 2 && item.bounds.height + 1.0f < maxHeight) {
                    Font2 fontSpec = item.font;
                    float itemScale = measureWidth(fontSpec);
                    fontSpec.metrics.getDescent(fontSpec.getStyle());
                    float itemAscent = itemScale * fontSpec.metrics.getAscent(fontSpec.getStyle()) / unitsPerEm;
                    fontSpec.metrics.getHeight(fontSpec.getStyle());
                    item.bounds.y += (ascent - itemAscent - offset) * scaleY;
                }
            }
        }
    }

    // Moves every line horizontally, to the right edge or (centerPage) to the middle.
    public final void alignLines(ArrayList items, boolean centerPage) {
        // Lines are told apart by a larger y than the previous non-break run; length sums the
        // widths of one line's non-break runs.
        int lineStart = 0;
        float prevY = Float.MAX_VALUE;
        float length = 0.0f;
        for (int idx = 0; idx < items.size(); idx++) {
            LayoutItem item = (LayoutItem) items.get(idx);
            if (item.type != 0) {
                if (item.bounds.y > prevY) {
                    // type-1 items at the end of the finished line do not count
                    for (int backIdx = idx - 1; backIdx > lineStart; backIdx--) {
                        LayoutItem item2 = (LayoutItem) items.get(backIdx);
                        if (item2.type == 2) {
                            break;
                        }
                        if (item2.type == 1) {
                            length -= item2.size.width;
                        }
                    }
                    float movex = centerPage ? (this.bounds.width - length) / 2.0f : this.bounds.width - length;
                    for (; lineStart < idx; lineStart++) {
                        ((LayoutItem) items.get(lineStart)).bounds.x += movex;
                    }
                    lineStart = idx;
                    length = 0.0f;
                }
                length += item.size.width;
                prevY = item.bounds.y;
            }
        }

        // Closes the last line the same way, dropping its trailing white space first.
        for (int idx = items.size() - 1; idx > lineStart; idx--) {
            LayoutItem item = (LayoutItem) items.get(idx);
            if (item.type == 2) {
                break;
            }
            if (item.type == 1) {
                length -= item.size.width;
            }
        }
        float movex = centerPage ? (this.bounds.width - length) / 2.0f : this.bounds.width - length;
        for (; lineStart < items.size(); lineStart++) {
            ((LayoutItem) items.get(lineStart)).bounds.x += movex;
        }
    }

    // Splits the text at the first prefix wider than width.
    public final String[] splitToFit(String origText, float width, Font2 fontSpec) {
        // Empty or null text gives two empty parts, and a single character comes back alone in a
        // one-element array.
        if (origText == null || origText.length() < 1) {
            return new String[]{"", ""};
        } else if (origText.length() == 1) {
            return new String[]{origText};
        }
        String[] result = new String[2];
        // Prefixes grow one character at a time until one is wider than width. "abcd" where "abc"
        // is too wide gives "ab" and "cd"; a first character that is already too wide gives "" and
        // the whole text.
        for (int repeat = 1; repeat <= origText.length(); repeat++) {
            String beforeLine = origText.substring(0, repeat + 0);
            if (MathUtil.measureSize(textBox, wrapped, beforeLine, fontSpec).width > width) {
                int breakAt = repeat - 1;
                result[0] = origText.substring(0, breakAt + 0);
                result[1] = origText.substring(breakAt);
                break;
            }
        }
        // If no prefix is too wide, both parts stay null.
        return result;
    }

    /**
     * Places every run by moving a pen from the box's top-left corner: runs go at the pen and push
     * it right, and a wrap returns it to the left edge one line lower. The list can grow and
     * shrink as runs too wide for a line are split, so idx is adjusted where that happens.
     */
    public final void layoutItems(ArrayList items) {
        Point3 aPoint3 = bounds.getOrigin();
        // runDifference is the tallest run height on the current line, or -MAX_VALUE for none yet.
        // It is reset at the bottom of every pass that does not continue, and a wrap advances by
        // it or else by lineSpacing.
        float runDifference = -Float.MAX_VALUE;
        for (int idx = 0; idx < items.size(); idx++) {
            LayoutItem item = (LayoutItem) items.get(idx);
            // Room left on the current line, recomputed for each run.
            float runWidth = bounds.getRight() - aPoint3.x;
            if (item.type == 0) {
                // A break spans the box width at the pen's height and moves the pen to the next
                // line, by the tallest run so far or else by its own measured height.
                item.bounds = new Rect3(bounds.x, aPoint3.y, bounds.width, item.size.height);
                aPoint3.x = bounds.getOrigin().x;
                aPoint3.y += runDifference == -Float.MAX_VALUE ? item.size.height : runDifference;
            } else if (item.type == 1) {
                // White space that fits stays on the line without changing the line height.
                if (item.size.width < runWidth) {
                    item.bounds.setOrigin(aPoint3);
                    item.bounds.setSize(item.size);
                    aPoint3.x += item.size.width;
                    continue;
                }
                // shrink the item to the rest of the line and start a new line
                item.size.width = runWidth;
                item.bounds.setOrigin(aPoint3);
                item.bounds.setSize(item.size);
                aPoint3.x = bounds.x;
                aPoint3.y += runDifference == -Float.MAX_VALUE ? lineSpacing : runDifference;
            } else {
                if (item.type != 2) {
                    continue;
                }
                LayoutItem prevItem = idx > 0 ? (LayoutItem) items.get(idx - 1) : null;
                LayoutItem nextItem = null;
                int nextIdx = idx + 1;
                if (nextIdx < items.size()) {
                    nextItem = (LayoutItem) items.get(nextIdx);
                }

                // A text run after white space may start a word group: following text runs are
                // added while the group fits, so a word made of several runs is kept together.
                if (prevItem != null && prevItem.type == 1) {
                    float sum = item.size.width;
                    if (sum <= runWidth) {
                        // add up the following text runs as long as they fit
                        for (; nextIdx < items.size() && nextItem.type == 2; nextIdx++) {
                            // nextIdx ends on the first run left out of the group. That is a
                            // non-text run, one starting with a character strictly between U+4E00
                            // and U+9FA5, or the run that overflowed, whose width is in sum.
                            nextItem = (LayoutItem) items.get(nextIdx);
                            if (nextItem.type != 2) {
                                break;
                            }
                            String text = nextItem.text;
                            // a run starting with a CJK ideograph is not joined
                            if (!"".equals(text) && !StringUtils.equal(text, "") &&
                                    text.charAt(0) > '\u4e00' && text.charAt(0) < '\u9fa5') {
                                break;
                            }
                            sum += nextItem.size.width;
                            if (sum > runWidth) {
                                break;
                            }
                        }
                        // A group that fits, exactly or with room to spare, is placed in one go,
                        // and idx ends on its last run.
                        if (sum < runWidth) {
                            for (; idx < nextIdx; idx++) {
                                LayoutItem tmpItem = (LayoutItem) items.get(idx);
                                tmpItem.bounds.setOrigin(aPoint3);
                                tmpItem.bounds.setSize(tmpItem.size);
                                runDifference = (runDifference < tmpItem.size.height) ? tmpItem.size.height : runDifference;
                                aPoint3.x += tmpItem.size.width;
                            }
                            idx--;
                            continue;
                        }
                        if (sum == runWidth) {
                            for (; idx < nextIdx; idx++) {
                                LayoutItem tmpItem = (LayoutItem) items.get(idx);
                                tmpItem.bounds.setOrigin(aPoint3);
                                tmpItem.bounds.setSize(tmpItem.size);
                                runDifference = (runDifference < tmpItem.size.height) ? tmpItem.size.height : runDifference;
                                aPoint3.x += tmpItem.size.width;
                            }
                            idx--;
                            continue;
                        }
                        // The group is too wide and the pen is at the left edge, so its runs are
                        // placed one by one. At the first that no longer fits, the pen wraps and
                        // the outer loop takes that run again, unless the pen is still at the left
                        // edge, where the run is split instead.
                        if (aPoint3.x == bounds.x) {
                            for (; idx < nextIdx; idx++) {
                                LayoutItem tmpItem = (LayoutItem) items.get(idx);
                                runWidth -= tmpItem.size.width;
                                if (runWidth < 0.0f) {
                                    if (aPoint3.x != bounds.x) {
                                        aPoint3.x = bounds.x;
                                        aPoint3.y += runDifference == -Float.MAX_VALUE ? lineSpacing : runDifference;
                                        runDifference = -Float.MAX_VALUE;
                                        break;
                                    }

                                    // the run is wider than a whole line, so split it
                                    String[] separate = splitToFit(tmpItem.text, bounds.width, tmpItem.font);
                                    LayoutItem tmpItem1 = new LayoutItem(separate[0], tmpItem.font, tmpItem.color, 2);
                                    // The head gets the room left before this run, which is
                                    // runWidth plus the run's own width after the subtraction
                                    // above.
                                    tmpItem1.bounds = new Rect3(aPoint3, new Size2(runWidth + tmpItem.size.width, tmpItem.size.height));
                                    tmpItem1.size = tmpItem1.bounds.getSize();

                                    // Insert it into the flow before the current run
                                    items.add(idx, tmpItem1);
                                    idx++;
                                    nextIdx++;

                                    // The insertion moved tmpItem one place on, so idx and nextIdx
                                    // follow it. It keeps the remainder, which is remeasured.
                                    tmpItem.text = separate[1];
                                    tmpItem.size = MathUtil.measureSize(textBox, wrapped, tmpItem.text, tmpItem.font);

                                    runDifference = (runDifference < tmpItem.size.height) ? tmpItem.size.height : runDifference;
                                    aPoint3.x = bounds.x;
                                    aPoint3.y += runDifference == -Float.MAX_VALUE ? lineSpacing : runDifference;
                                    runDifference = -Float.MAX_VALUE;
                                }

                                tmpItem.bounds.setOrigin(aPoint3);
                                tmpItem.bounds.setSize(tmpItem.size);
                                runDifference = (runDifference < tmpItem.size.height) ? tmpItem.size.height : runDifference;
                                aPoint3.x += tmpItem.size.width;
                            }
                            idx--;
                            continue;
                        }
                        // Otherwise the group moves to a fresh line: idx-- makes the next pass
                        // handle the same run again with the full width.
                        aPoint3.x = bounds.x;
                        aPoint3.y += runDifference == -Float.MAX_VALUE ? lineSpacing : runDifference;
                        idx--;
                    } else {
                        // the run does not fit behind the previous item, start a new line
                        aPoint3.x = bounds.x;
                        aPoint3.y += runDifference == -Float.MAX_VALUE ? lineSpacing : runDifference;
                        // The run starts the new line, so its height is that line's height so far.
                        runDifference = item.size.height;
                        float runWidth1 = bounds.getRight() - aPoint3.x;
                        if (item.size.width < runWidth1) {
                            item.bounds.setOrigin(aPoint3);
                            item.bounds.setSize(item.size);
                            // With only white space and this run in the list, the run's x becomes
                            // the line's free width less its own width, and its y the box's top.
                            if (prevItem.type == 1 && items.size() == 2 && item.type != 1) {
                                Rect3 itemBounds = item.bounds;
                                itemBounds.x = runWidth1 - item.size.width;
                                itemBounds.y = bounds.y;
                            }
                            aPoint3.x += item.size.width;
                            continue;
                        }
                        // A run as wide as the line or wider is placed whole, and the pen wraps
                        // after it.
                        if (item.size.width == runWidth1) {
                            item.bounds.setOrigin(aPoint3);
                            item.bounds.setSize(item.size);
                            aPoint3.x = bounds.x;
                            aPoint3.y += runDifference == -Float.MAX_VALUE ? lineSpacing : runDifference;
                        } else {
                            item.bounds.setOrigin(aPoint3);
                            item.bounds.setSize(item.size);
                            aPoint3.x = bounds.x;
                            aPoint3.y += runDifference == -Float.MAX_VALUE ? lineSpacing : runDifference;
                        }
                    }
                } else {
                    // A text run at the start, after a break or after another text run is placed
                    // if it fits; if it is wider, it is split at the remaining width.
                    float width = item.size.width;
                    if (width < runWidth) {
                        item.bounds.setOrigin(aPoint3);
                        item.bounds.setSize(item.size);
                        runDifference = (runDifference < item.size.height) ? item.size.height : runDifference;
                        aPoint3.x += item.size.width;
                        continue;
                    }
                    if (width == runWidth) {
                        item.bounds.setOrigin(aPoint3);
                        item.bounds.setSize(item.size);
                        runDifference = (runDifference < item.size.height) ? item.size.height : runDifference;
                        aPoint3.x += item.size.width;
                        // Filling the line exactly moves the pen down a line while x stays at the
                        // right edge.
                        aPoint3.y += runDifference == -Float.MAX_VALUE ? lineSpacing : runDifference;
                    } else {
                        // With 50 left and characters 10 wide, "abcdefgh" splits into "abcde",
                        // placed here, and "fgh", which stays in the list as the next run.
                        String[] separate = splitToFit(item.text, runWidth, item.font);
                        LayoutItem tmpItem2 = new LayoutItem(separate[0], item.font, item.color, 2);
                        tmpItem2.bounds = new Rect3(aPoint3, new Size2(runWidth, item.size.height));
                        tmpItem2.size = MathUtil.measureSize(textBox, wrapped, separate[0], item.font);
                        if (tmpItem2.size.width > runWidth) {
                            aPoint3.x = bounds.x;
                            aPoint3.y += runDifference == -Float.MAX_VALUE ? lineSpacing : runDifference;
                        }
                        tmpItem2.bounds.setOrigin(aPoint3);
                        items.add(idx, tmpItem2);
                        // The head went in at idx, so nextIdx now holds the original run. It is
                        // taken out and, when there is a tail, put back after the head with the
                        // tail text.
                        items.remove(nextIdx);
                        aPoint3.x += tmpItem2.size.width;
                        if (separate.length > 1) {
                            item.text = separate[1];
                            item.size = MathUtil.measureSize(textBox, wrapped, item.text, item.font);
                            runDifference = (runDifference < item.size.height) ? item.size.height : runDifference;
                            // A tail wider than the room measured for this line starts on the next
                            // one.
                            if (item.size.width > runWidth) {
                                aPoint3.x = bounds.x;
                                aPoint3.y += runDifference == -Float.MAX_VALUE ? lineSpacing : runDifference;
                            }
                            item.bounds.setOrigin(aPoint3);
                            items.add(nextIdx, item);
                        }
                    }
                }
            }
            // Passes that did not continue leave the next run with no line height recorded.
            runDifference = -Float.MAX_VALUE;
        }
    }

    // Moves the text runs vertically, to the bottom or (fullPage) to the middle.
    public final void distributeSpacing(ArrayList items, boolean fullPage) {
        // Walks backwards summing line heights. A type-2 run higher (smaller y) than the last
        // one seen belongs to an earlier line, and each line counts its tallest run.
        int idx = items.size() - 1;
        float totalHeight = 0.0f;
        float lineHeight = -Float.MAX_VALUE;
        float prevY = -Float.MAX_VALUE;
        for (; idx >= 0; idx--) {
            LayoutItem item = (LayoutItem) items.get(idx);
            if (item.type == 0) {
                // A break adds the height of the line after it: that line's tallest text run, or
                // lineSpacing when the next item is not text. A trailing break adds nothing.
                if (idx < items.size() - 1) {
                    LayoutItem nextItem = (LayoutItem) items.get(idx + 1);
                    if (nextItem.type != 2) {
                        lineHeight = lineSpacing;
                    }
                    totalHeight += lineHeight;
                }
                // In bottom mode a break at the start of the list also counts one lineSpacing.
                if (idx == 0 && !fullPage) {
                    totalHeight += lineSpacing;
                }
                lineHeight = -Float.MAX_VALUE;
                prevY = -Float.MAX_VALUE;
            } else if (item.type == 2) {
                if (item.bounds.y < prevY) {
                    totalHeight += lineHeight;
                    lineHeight = -Float.MAX_VALUE;
                }
                prevY = item.bounds.y;
                if (item.size.height > lineHeight) {
                    lineHeight = item.size.height;
                }
            }
        }
        // Text before the first break has no break to add its height, so it is added here.
        if (lineHeight != -Float.MAX_VALUE) {
            totalHeight += lineHeight;
        }
        float offset;
        if (fullPage) {
            LayoutItem firstItem = (LayoutItem) items.get(0);
            LayoutItem lastItem = (LayoutItem) MathStringHelpers.getListItemPlus(items, -1);
            // Centring halves the free height: a box 100 high holding lines of 20 and 30 moves the
            // runs down 25, or 50 for bottom alignment.
            offset = (bounds.height - totalHeight) / 2.0f;
        } else {
            offset = bounds.height - totalHeight;
        }
        // Type-1 and type-2 runs move; type-0 items keep their y.
        int i = items.size();
        while (--i >= 0) {
            LayoutItem item = (LayoutItem) items.get(i);
            if (item.type == 1 || item.type == 2) {
                item.bounds.y += offset;
            }
        }
    }
}
