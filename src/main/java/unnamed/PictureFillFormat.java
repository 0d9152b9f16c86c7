package unnamed;

/**
 * A picture fill as the chart records store it: the picture, and how it fills the area: c is the
 * TileMode when it is tiled (tile settings h()), else it is stretched (g()).
 */
public class PictureFillFormat {
    public byte[] image;
    public Object c;
    public final Tile tile = new Tile();
    public final Stretch stretch = new Stretch();

    /** Tiling: offsets x/y in points (a, b), scales x/y in percent (c, d), alignment f (0-8 from top left) and flip e (0 none, 1 x, 2 y, 3 both). */
    public static class Tile {
        public double offsetX;
        public double offsetY;
        public double scaleX = 100;
        public double scaleY = 100;
        public int f;
        public int e;

        public double a() {
            return offsetX;
        }

        public double b() {
            return offsetY;
        }

        public double c() {
            return scaleX;
        }

        public double d() {
            return scaleY;
        }
    }

    /** Stretching: mode b (0 fill, 1 fit, 2 keep size), the insets left (a), top (b), right (c) and bottom (d) in percent, and the largest stretch c. */
    public static class Stretch {
        public int b;
        public double left;
        public double top;
        public double right;
        public double bottom;
        public double c = 1.0E9;

        public double a() {
            return left;
        }

        public double b() {
            return top;
        }

        public double c() {
            return right;
        }

        public double d() {
            return bottom;
        }
    }

    public byte[] f() {
        return image;
    }

    public Tile h() {
        return tile;
    }

    public Stretch g() {
        return stretch;
    }
}
