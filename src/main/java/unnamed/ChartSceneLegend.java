/*
 * Holds a chart legend's border line (cache), its fill (connection) and the text style that all of
 * its sizes are measured from. Every gap and key size is a fixed fraction of one font line.
 * getLineHeight measures that line once and caches it until resetCache clears it. Only the
 * two-argument constructor sets style, and the measuring methods need it. Releasing goes through
 * release, which frees the style and then calls dispose; dispose frees the fill at most once,
 * guarded by released.
 */
package unnamed;

import java.util.ArrayList;

public class ChartSceneLegend implements Resource, MenuSource, LegendHost {
  public ShapeStyle cache;
  public ThemedShapeFill connection;

  public boolean released = false;

  /** The legend's box in its scene, its entries and how they were last fitted. */
  public CellStyle2 style;
  /**
   * The same object as style when the two-argument constructor built the legend.
   */
  public CellStyle2 attributes;
  public RowSet rows;
  public ArrayList<Size2> itemSizes = new ArrayList<>();
  public int position;
  public int fittingCount;
  public boolean fitsInline;
  public boolean skipBounds;
  public boolean forceGrid;
  public boolean wide;
  /**
   * -1 marks the height as not measured yet. Any negative value makes the next getLineHeight
   * measure it again.
   */
  public float lineHeight = -1.0f;

  public ChartSceneLegend(Scene scene, Object owner) {
    this(scene);
    style = new CellStyle2(scene, owner, 3, 5);
    attributes = style;
  }

  /** The height of one text line in the legend font, measured once until resetCache. */
  public float getLineHeight() {
    if (lineHeight < 0.0f) {
      lineHeight = style.getEffectiveFont().getHeight();
    }
    return lineHeight;
  }

  /** The height of a legend row: one line. */
  public float getHeight() {
    return getLineHeight();
  }

  public void resetCache() {
    // Call this after the font changes, so that the next size query measures the line again.
    lineHeight = -1.0f;
  }

  /** The width of a legend key: 60% of a line. */
  public float getDefaultWidth() {
    return getLineHeight() * 0.6f;
  }

  /** Wide keys (line symbols) take 36 px instead of 27 when entries wrap. */
  public boolean isWide() {
    return wide;
  }

  /** The gap between a key and its text: a quarter line. */
  public int getMargin() {
    // With a 20 px line: key width 12, margin 5, padding 10, spacing 20, row spacing 4. Math.round
    // takes an 18 px line's 4.5 up to 5.
    return Math.round(getLineHeight() / 4.0f);
  }

  /** The inner padding of the legend box: half a line. */
  public int getPadding() {
    return Math.round(getLineHeight() / 2.0f);
  }

  /** The gap between entries on a row: one line. */
  public int getSpacing() {
    return Math.round(getLineHeight());
  }

  /** The gap between rows of entries: a fifth of a line. */
  public float getRowSpacing() {
    return getLineHeight() / 5.0f;
  }

  public void release(boolean disposing) {
    if (style != null) {
      style.release(disposing);
    }
    // The style is released before dispose, because dispose itself only disposes the fill.
    dispose();
  }

  public ChartSceneLegend(Scene scene) {
    cache = new ShapeStyle(scene, 5);
    connection = new ThemedShapeFill(scene, this, 3);
    connection.state = 1;
    connection.fill = new Color2();
    cache.setFillType(1);
    cache.fillColor = new Color2();
  }

  /** The legend's fill. */
  public ChartFill getFill() {
    return connection;
  }

  /** The legend's border line. */
  public ChartLine getLine() {
    return cache;
  }

  @Override
  public ChartLine getCache() {
    return cache;
  }

  @Override
  public ChartFill getConnection() {
    return connection;
  }

  @Override
  public void dispose() {
    if (!released) {
      if (connection != null) {
        connection.dispose();
      }
      released = true;
    }
  }

  @Override
  public void finalize() {
    // Only marks the legend as released. Unlike dispose, it does not dispose the fill.
    if (!released) {
      released = true;
    }
  }
}
