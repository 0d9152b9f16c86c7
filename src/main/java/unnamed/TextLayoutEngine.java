/*
 * Breaks a string into lines that fit maxWidth and stops once the stacked line heights reach the
 * available extent (maxHeight, or maxWidth for vertical style). nextLine splits the text into runs
 * ending at the line separator. nextChunk cuts the current run into lines, preferring whitespace
 * break points and measuring candidates one character at a time. Both methods share the cursor
 * fields runOffset, runLength and lineStart, and the running total accumulatedWidth, which holds
 * the sum of line heights. baselineShift uses that total to align the finished block. Callers
 * repeat nextLine until it returns null.
 */
package unnamed;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.text.AttributedString;

public class TextLayoutEngine implements Cloneable {
    public final MeasureContext style;
    public final Font2 font;
    public final String text;
    /**
     * Sum of the heights of the lines returned so far. nextChunk compares it against the extent to
     * stop layout.
     */
    public float accumulatedWidth;
    public int lineCount = 0;
    public final float maxWidth;
    public final float maxHeight;
    public FontMetrics fontMetrics;
    public Graphics2D graphics;
    public LineRun currentRun;
    /**
     * Start of the current run within text. nextLine advances it by runLength before finding the
     * next run.
     */
    public int runOffset;
    /**
     * Position within the current run where the next line begins.
     */
    public int lineStart;
    /**
     * Length of the current run, including its trailing separator.
     */
    public int runLength;
    public FontFace sunFont;
    /**
     * Computed as size * 571 / 2048, or zero with exactLineHeight. A 12-point font gives about
     * 3.35.
     */
    public final float leadingSpace;
    /**
     * One shared instance is returned to every caller for vertical style, so mutating it changes
     * it for all.
     */
    public static final AffineTransform quarterTurn = AffineTransform.getRotateInstance(1.5707963267948966D);
    public static String lineSeparator;

    static {
        // Seeds ConfigState.currentTag from the line.separator system property when unset, then
        // uses it as the separator.
        if (ConfigState.currentTag == null) {
            ConfigState.currentTag = System.getProperty("line.separator");
        }
        lineSeparator = ConfigState.currentTag;
        // A missing or empty separator is replaced by a newline, as is one for which
        // charAtFromEnd(..., -1) returns a newline.
        if (lineSeparator == null || lineSeparator.length() == 0 || MathStringHelpers.charAtFromEnd(lineSeparator, -1) == '\n') {
            lineSeparator = "\n";
        }
    }

    public TextLayoutEngine(String text, Font2 font,
                            MeasureContext options, float maxWidth, float maxHeight,
                            Graphics2D graphics) {
        // A null options object becomes a fresh MeasureContext and null text becomes empty, so
        // later methods never see a null style or text.
        this.style = options == null ? new MeasureContext() : options;
        this.font = font;
        this.text = text == null

                ? ""

                : text;
        FontDesignMetrics metricsInfo = font.metrics;
        if (this.style.exactLineHeight) {
            this.leadingSpace = 0.0F;
        } else {
            float size = font.getSize();
            font.getStyle();
            // Unless exactLineHeight is set, the font must carry metrics; otherwise construction
            // fails here with NullPointerException.
            if (metricsInfo == null) {
                throw new NullPointerException();
            }
            font.getStyle();
            this.leadingSpace = size * 571 / 2048;
        }

        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;

        // Without a caller-supplied context, the graphics of a 1x1 RGB image are used, so font
        // metrics can still be measured.
        if (graphics == null) {
        BufferedImage emptyImg = new BufferedImage(1, 1, 1);
        graphics = (Graphics2D) emptyImg.getGraphics();
        }
        if (graphics != null) {
            this.fontMetrics = graphics.getFontMetrics(this.font.awtFont);
        }

        FontEngine engine;
        String fontName;
        int fontStyle;
        try {
            engine = FontEngineProvider.getInstance();
            fontName = this.font.getName();
            fontStyle = this.font.getStyle();
        } catch (Exception ex) {
            this.graphics = graphics;
            return;
        }
        // The provider's engine is a FontFinder.
        FontFinder defaultEngine = (FontFinder) engine;
        try {
            this.sunFont = defaultEngine.findFace(fontName, fontStyle, false);
        } catch (Exception ex) {
            // the font face is optional; layout falls back to the font metrics
        }
        this.graphics = graphics;
    }

    /**
     * Gives the identity for horizontal style and the shared quarter-turn rotation for vertical
     * style.
     */
    public final AffineTransform rotationTransform() {
        return !this.style.isVertical() ? new AffineTransform() : quarterTurn;
    }

    /**
     * Returns the next line of the current run while unread characters remain. Flag 4096 in
     * style.flags instead moves to the next run after each line, dropping the rest of the run.
     */
    public TextLine nextLine() {
        if (this.lineStart < this.runLength
                && (this.style.flags & 4096) == 0) {
            return this.nextChunk();
        }

        // Moves past the whole previous run. On the first call runLength is 0, so layout starts at
        // offset 0.
        this.runOffset += this.runLength;
        if (this.runOffset >= this.text.length()) {
            return null;
        }

        // A run reaches up to and including the next separator. Example: text "ab\ncd" with
        // separator "\n" gives the run "ab\n" of length 3, then "cd".
        int separatorIndex = this.text.indexOf(lineSeparator, this.runOffset);
        String runText;
        if (separatorIndex >= 0) {
            runText = this.text
                    .substring(this.runOffset,
                            separatorIndex - this.runOffset
                                    + lineSeparator.length()
                                    + this.runOffset);
        } else {
            runText = this.text.substring(this.runOffset);
        }

        this.runLength = runText.length();
        this.lineStart = 0;
        AttributedString attributed = new AttributedString(runText);
        attributed.addAttribute(TextAttribute.FONT, this.font.awtFont);
        // Style bits 4 and 8 add underline and strikethrough.
        if ((this.font.getStyle() & 4) != 0) {
            attributed.addAttribute(TextAttribute.UNDERLINE,
                    TextAttribute.UNDERLINE_ON);
        }

        if ((this.font.getStyle() & 8) != 0) {
            attributed.addAttribute(TextAttribute.STRIKETHROUGH,
                    TextAttribute.STRIKETHROUGH_ON);
        }

        attributed.getIterator();
        // A new LineRun holds the run text with the resolved face and font, and nextChunk starts
        // cutting it at lineStart 0.
        this.currentRun = new LineRun(runText,
                this.sunFont, this.font);
        return this.nextChunk();
    }

    /**
     * Computes the translation that places the laid-out block in the free extent. Alignment 0
     * needs none, alignment 1 centres the block by halving the leftover, and other alignments move
     * it by the full leftover. Example: maxHeight 100 with 60 of lines gives 40, or 20 centred.
     * Returns null when the block fills a positive extent, and for vertical reversed style with
     * non-centre alignment.
     */
    public AffineTransform baselineShift() {
        if (this.style.alignment == 0) {
            return null;
        } else {
            float extent = !this.style.isVertical()
                    ? this.maxHeight
                    : this.maxWidth;
            // An undefined extent counts as zero, so the shift becomes minus the block height.
            if (ByteUtil2.isUndefined(extent)) {
                extent = 0.0F;
            }

            float shift = extent - this.accumulatedWidth;
            if (extent > 0.0F
                    && shift <= 0.0F) {
                return null;
            } else {
                if (this.style.alignment == 1) {
                    shift /= 2.0F;
                } else if (this.style.isVertical()
                        && this.style.isReversed()) {
                    return null;
                }

                // Vertical text shifts along x, horizontal text along y.
                return this.style.isVertical()
                        ? AffineTransform.getTranslateInstance(shift, 0.0D)
                        : AffineTransform.getTranslateInstance(0.0D, shift);
            }
        }
    }

    /**
     * Ends layout once the stacked line heights reach the extent.
     */
    public final TextLine nextChunk() {
        if (this.accumulatedWidth >= (!this.style.isVertical()
                ? this.maxHeight
                : this.maxWidth)) {
            this.runOffset += this.lineStart;
            return null;
        } else {
            TextLine line = null;
            LineRun run = this.currentRun;
            int start = this.lineStart;
            FontMetrics metrics = this.fontMetrics;
            float limit = this.maxWidth;

            // find the first position that is a line break or no longer fits
            int end = start;
            // Measures the whole substring from start on every step, so a line of n characters
            // costs n width measurements. The limit is maxWidth even for vertical style.
            while (true) {
                if (end >= run.text.length()) {
                    end = run.text.length();
                    break;
                }

                if (run.text.charAt(end) == '\n') {
                    break;
                }

                String candidate = run.text.substring(start,
                        end + 1);
                float candidateWidth = ByteUtil2.measureTextWidth(metrics,
                        run.face, candidate,
                        run.font.getName(),
                        run.font.getSize(),
                        run.font.getStyle());
                if (candidateWidth > limit) {
                    break;
                }

                ++end;
            }

            int textPosition = this.runOffset + end;
            String lineText;
            // Hard break: the character at end is a newline in the full text.
            if (textPosition < this.text.length()
                    && this.text.charAt(this.runOffset + end)
                    == '\n') {
                if (end < this.runLength) {
                    int back;
                    for (back = end; back >= this.lineStart
                            && ByteUtil2.isWhitespaceAt(this.text,
                            this.runOffset + back); --back) {
                    }

                    if (back > this.lineStart) {
                        end = back + 1;
                    }
                }

                lineText = end <= this.lineStart
                        ? ""
                        : run.text.substring(this.lineStart,
                        end);
                this.lineStart = end;

                // Skips the whitespace after the break, so the next line starts at visible text.
                for (; this.lineStart < this.runLength
                        && ByteUtil2.isWhitespaceAt(this.text,
                        this.runOffset + this.lineStart);
                        ++this.lineStart) {
                }

                line = new TextLine(this,
                        this.accumulatedWidth, lineText, this.font);
                ++this.lineCount;
            } else {
                // Soft break: if not even the run's first character fits, no line is produced.
                if (end <= 0) {
                    return null;
                }

                if (end < this.runLength) {
                    int back = end;

                    // Backs up from the overflow point to the nearest whitespace so words stay
                    // whole. If none lies after lineStart, the word is cut at end. Example: "hello
                    // world" with room for 8 characters gives end 8 and back 5, so the line is
                    // "hello ".
                    while (back >= this.lineStart
                            && !ByteUtil2.isWhitespaceAt(this.text,
                            this.runOffset + back)) {
                        --back;
                    }

                    if (back > this.lineStart) {
                        end = back + 1;
                    }
                }

                // Stops layout when not even one character fits, instead of returning empty lines
                // forever.
                if (end <= this.lineStart) {
                    return null;
                }

                lineText = run.text.substring(this.lineStart,
                        end);
                this.lineStart = end;

                for (; this.lineStart < this.runLength
                        && ByteUtil2.isWhitespaceAt(this.text,
                        this.runOffset + this.lineStart);
                        ++this.lineStart) {
                }

                line = new TextLine(this,
                        this.accumulatedWidth, lineText, this.font);
                ++this.lineCount;
            }

            // Height is ascent plus descent, with leading added only for the first line, then
            // scaled by 1.08864 unless exactLineHeight is set. Example: ascent 10, descent 3 and
            // leading 1 give 14 × 1.08864 ≈ 15.24 for line one.
            float lineHeight = line.getAscent();
            lineHeight += line.getDescent();
            if (this.lineCount == 1) {
                lineHeight += line.getLeading();
            }

            if (!this.style.exactLineHeight) {
                lineHeight *= 1.08864F;
            }

            // With flag 8192, a line that would push the total past maxHeight is dropped. The
            // first line is always kept because the total is still zero. lineStart and lineCount
            // have already moved past the dropped line.
            if (this.style != null
                    && (this.style.flags & 8192) != 0
                    && this.accumulatedWidth > 0.0F
                    && this.accumulatedWidth + lineHeight
                    > this.maxHeight) {
                return null;
            } else {
                this.accumulatedWidth += lineHeight;
                return line;
            }
        }
    }
}
