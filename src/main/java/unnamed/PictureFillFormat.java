/*
 * Keeps a chart picture fill: the image bytes plus both a tiling setup and a stretching setup, and
 * tileMode selects which one applies. The getters return the live nested objects, so changes made
 * through them alter this format directly.
 */
package unnamed;

/**
 * A picture fill as the chart records store it: the picture, and how it fills the area: tileMode is the
 * TileMode when it is tiled (tile settings getTile()), else it is stretched (getStretch()).
 */
public class PictureFillFormat {
    public byte[] image;
    public Object tileMode;
    /**
     * Created with the format and final, so getTile() and getStretch() never return null, and both
     * setups exist whatever tileMode holds.
     */
    public final Tile tile = new Tile();
    public final Stretch stretch = new Stretch();

    /** Tiling: offsets x/y in points, scales x/y in percent, alignment (0-8 from top left) and flip (0 none, 1 x, 2 y, 3 both). */
    public static class Tile {
        public double offsetX;
        public double offsetY;
        /**
         * Scales start at 100 percent, so a new Tile draws the picture at its own size with no
         * offset.
         */
        public double scaleX = 100;
        public double scaleY = 100;
        public int alignment;
        public int flip;

        public double getOffsetX() {
            return offsetX;
        }

        public double getOffsetY() {
            return offsetY;
        }

        public double getScaleX() {
            return scaleX;
        }

        public double getScaleY() {
            return scaleY;
        }
    }

    /** Stretching: mode (0 fill, 1 fit, 2 keep size), the insets left, top, right and bottom in percent, and the largest stretch (limit). */
    public static class Stretch {
        public int mode;
        public double left;
        public double top;
        public double right;
        public double bottom;
        public double limit = 1.0E9;

        public double getLeft() {
            return left;
        }

        public double getTop() {
            return top;
        }

        public double getRight() {
            return right;
        }

        public double getBottom() {
            return bottom;
        }
    }

    public byte[] getImage() {
        return image;
    }

    public Tile getTile() {
        return tile;
    }

    public Stretch getStretch() {
        return stretch;
    }
}
