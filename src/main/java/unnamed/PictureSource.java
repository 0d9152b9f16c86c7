package unnamed;

/**
 * What an area is filled from when it is not a plain colour: j() 3 a gradient (k()), 4 a picture
 * (p()) or 5 a pattern (n()); h() tells whether a picture turns with the shape.
 */
public class PictureSource {
    public int type;
    public boolean rotateWithShape = true;
    public GradientFormat gradient;
    public final PictureFillFormat picture = new PictureFillFormat();
    public final Pattern pattern = new Pattern();

    /** A pattern: preset c (0 and 50 draw nothing), the fore and back colours with their opacity in percent, and their theme references (e fore, e() back). */
    public static class Pattern {
        public int c;
        public Color2 foreColor = Color2.black();
        public Color2 backColor = Color2.white();
        public int foreAlpha = 100;
        public int backAlpha = 100;
        public TintedColor e;
        public TintedColor backRef;

        public Color2 i() {
            return foreColor;
        }

        public int f() {
            return foreAlpha;
        }

        public Color2 h() {
            return backColor;
        }

        public int g() {
            return backAlpha;
        }

        public TintedColor e() {
            return backRef;
        }
    }

    public boolean h() {
        return rotateWithShape;
    }

    public int j() {
        return type;
    }

    public GradientFormat k() {
        return gradient;
    }

    public PictureFillFormat p() {
        return picture;
    }

    public Pattern n() {
        return pattern;
    }

    /** The pattern preset. */
    public int m() {
        return pattern.c;
    }
}
