/*
 * Describes a fill that is not a plain colour. The type picks whether the gradient, picture or
 * pattern member matters, and the other members are left as they are. picture and pattern always
 * exist because they are final and built with the object, whereas gradient stays null until it is
 * assigned.
 */
package unnamed;

/**
 * What an area is filled from when it is not a plain colour: getType() 3 a gradient (getGradient()), 4 a picture
 * (getPicture()) or 5 a pattern (getPattern()); isRotateWithShape() tells whether a picture turns with the shape.
 */
public class PictureSource {
    public int type;
    /**
     * Pictures turn with their shape unless this is cleared.
     */
    public boolean rotateWithShape = true;
    public GradientFormat gradient;
    public final PictureFillFormat picture = new PictureFillFormat();
    public final Pattern pattern = new Pattern();

    /** A pattern: preset c (0 and 50 draw nothing), the fore and back colours with their opacity in percent, and their theme references (e fore, getBackRef() back). */
    public static class Pattern {
        public int c;
        /**
         * A new pattern draws black on white, with both colours fully opaque.
         */
        public Color2 foreColor = Color2.black();
        public Color2 backColor = Color2.white();
        public int foreAlpha = 100;
        public int backAlpha = 100;
        public TintedColor e;
        public TintedColor backRef;

        public Color2 getForeColor() {
            return foreColor;
        }

        public int getForeAlpha() {
            return foreAlpha;
        }

        public Color2 getBackColor() {
            return backColor;
        }

        public int getBackAlpha() {
            return backAlpha;
        }

        public TintedColor getBackRef() {
            return backRef;
        }
    }

    public boolean isRotateWithShape() {
        return rotateWithShape;
    }

    public int getType() {
        return type;
    }

    public GradientFormat getGradient() {
        return gradient;
    }

    public PictureFillFormat getPicture() {
        return picture;
    }

    public Pattern getPattern() {
        return pattern;
    }

    /** The pattern preset. */
    public int getPatternPreset() {
        return pattern.c;
    }
}
