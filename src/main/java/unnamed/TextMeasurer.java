package unnamed;

public class TextMeasurer {

  /** The fontname of the font. */
  public String fontName;

  /** The fontsize of the font. */
  public int fontSize;

  /** The fontstyle of the font. */
  public int fontStyle;

  /** True if the font should be get lazily. */
  public boolean lazyLoad;

  /** The font to get the width from or null if a new one is loaded. */
  public FontFace font;

  /**
   * Initialises the measurer from the given font.
   */
  public TextMeasurer(String fontName, int fontSize, int fontStyle, FontFace font) {
    this.fontName = fontName;
    this.fontSize = fontSize;
    this.fontStyle = fontStyle;
    this.lazyLoad = false;
    this.font = font;
  }

  /**
   * Initialises the measurer from the given font.
   */
  public TextMeasurer(String fontName, int fontSize, int fontStyle, boolean lazyLoad, TextMeasurer fm) {
    this.fontName = fontName;
    this.fontSize = fontSize;
    this.fontStyle = fontStyle;
    this.lazyLoad = lazyLoad;

    if (fm != null && StringUtils.equal(fontName, fm.fontName) && fontStyle == fm.fontStyle) {
      font = fm.font;
    }
  }

  /**
   * Returns the width for the given character with the current font.
   */
  public double charWidth(char c, boolean enableKerning, double scale) {
    float fs = enableKerning
        ? ScaleCalculator.scale(fontSize, (float) scale)
        : fontSize;

    if (this.font != null) {
      return ByteUtil2.measureChar(c, font, fs, enableKerning);
    } else if (lazyLoad) {
      font = ByteUtil2.loadFont(fontName, fontStyle);

      return (font != null) ? ByteUtil2.measureChar(c, font, fs, enableKerning)
          : 1.0;
    }

    return ByteUtil2.measureChar(c, ByteUtil2.loadFont(fontName, fontStyle), fs, enableKerning);
  }

  /**
   * Returns the width for the given text with the current font.
   */
  public double stringWidth(String str, boolean enableKerning, double scale) {
    float fs = enableKerning
        ? ScaleCalculator.scale(fontSize, (float) scale)
        : fontSize;

    if (font != null) {
      return ByteUtil2.measureString(str, font, fs, enableKerning);
    } else if (lazyLoad) {
      font = ByteUtil2.loadFont(fontName, fontStyle);

      return (font != null) ? ByteUtil2.measureString(str, font, fs, enableKerning)
          : str.length();
    }

    return ByteUtil2.measureString(str, ByteUtil2.loadFont(fontName, fontStyle), fs, enableKerning);
  }
}
