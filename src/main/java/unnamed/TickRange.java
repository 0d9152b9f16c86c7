/*
 * Holds start and end values derived from the owner's canvas width and height converted to twips,
 * plus a duration multiplied by 20. copyFrom copies every field except owner from another range.
 */
package unnamed;

public class TickRange {
  public int startX;
  public int endX;
  public int duration;
  public int lastIndex = -1;
  public ChartBase owner;
  public int count;
  // 0 for a font's own range, 1 for its alternate copy
  public int kind;

  /**
   * count starts at 1 and lastIndex at -1; without autoUpdate the positions and duration stay 0
   * until update runs.
   */
  public TickRange(ChartBase owner, int duration, boolean autoUpdate) {
    this.owner = owner;
    count = 1;
    if (autoUpdate) {
      update(duration);
    }
  }

  public void update(int duration) {
    // pixels to twips, shifted by 135
    startX = (int) (owner.canvas.getWidthPx() * 20 * 72.0F / ByteUtils.getDpi() + 0.5 - 135.0);
    // Example: a height of 1000 px at 96 dpi gives 1000 * 20 * 72 / 96 = 15000, plus 0.5, minus
    // 135, so endX is 14865.
    endX = (int) (owner.canvas.getHeightPx() * 20 * 72.0F / ByteUtils.getDpi() + 0.5 - 135.0);
    // The low 16 bits are read as unsigned, so any negative result, or one above 32767, resets
    // both values to 0.
    if ((endX & 0xffff) > 32767 || (startX & 0xffff) > 32767) {
      startX = 0;
      endX = 0;
    }
    // Example: a duration of 12 is stored as 240.
    this.duration = duration * 20;
  }

  public void copyFrom(TickRange range) {
    startX = range.startX;
    endX = range.endX;
    count = range.count;
    lastIndex = range.lastIndex;
    kind = range.kind;
    duration = range.duration;
  }
}
