package unnamed;

public class PairHolder extends Geometry {
  public Path2 end;
  public Path2 start;
  /** As a line cap: how its path is filled and stroked (base/stroke mode), and the caps of its own stroke at the start and end. */
  public int fillMode;
  public int lineMode;
  public int startStyle;
  public int endStyle;

  public PairHolder(Path2 start, Path2 end) {
    super(0);
    this.start = null;
    this.end = null;
    if (start != null) {
      this.start = start;
    }
    if (end != null) {
      this.end = end;
    }
  }
}
