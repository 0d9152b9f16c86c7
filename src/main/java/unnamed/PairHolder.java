package unnamed;

public class PairHolder extends Geometry {
  public Path2 end;
  public Path2 start;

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
