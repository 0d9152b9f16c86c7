/*
 * A mutable pair of ints used as a point or, through the width and height accessors, as a size,
 * compared by value on both coordinates.
 */
package unnamed;

public final class Point4 {

  public int x;
  public int y;

  public Point4() {
  }

  public Point4(int x, int y) {
    this.x = x;
    this.y = y;
  }

  public static Point4 zero() {
    return new Point4(0, 0);
  }

  /**
   * Identical references, including two nulls, are equal; otherwise p1 must be non-null, because
   * its fields are read.
   */
  public static boolean isEqual(Point4 p1, Point4 p2) {
    if (p1 == p2) {
      return true;
    } else {
      if (p2 == null || (p1.x != p2.x || p1.y != p2.y)) {
        return false;
      } else {
        return true;
      }
    }
  }

  public void setX(int value) {
    this.x = value;
  }

  public int getX() {
    return this.x;
  }

  public void setY(int value) {
    this.y = value;
  }

  public int getY() {
    return this.y;
  }

  /** As a size, x is the width and y the height. */
  public int getWidth() {
    return this.x;
  }

  public void setWidth(int value) {
    this.x = value;
  }

  public int getHeight() {
    return this.y;
  }

  public void setHeight(int value) {
    this.y = value;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof Point4)) {
      return false;
    }
    return Point4.isEqual(this, (Point4) obj);
  }

  @Override
  public int hashCode() {
    // Equal points give equal hashes, but swapped coordinates collide: (1, 2) and (2, 1) both hash
    // to 3.
    return (this.x ^ this.y);
  }
}
