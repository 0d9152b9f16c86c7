/*
 * Reads the fields of one ellipse shape object from the animation JSON and builds an
 * EllipseShapeModel from them. Each key is matched against NAMES by index. The caller's
 * trimPathMultiplier sets the starting direction, which a "d" key may replace. Fields absent from
 * the object stay null or false.
 */
package unnamed;

import android.graphics.PointF;

public class CircleShapeParser {
  /**
   * The option order must match the case numbers in parse: nm, p, s, hd, d.
   */
  public static AnimationJsonReader.Options NAMES = AnimationJsonReader.Options.of("nm", "p", "s", "hd", "d");

  public static EllipseShapeModel parse(
      AnimationJsonReader reader, ParseContext composition, int trimPathMultiplier) {
    String name = null;
    KeyframeAnimation<PointF, PointF> position = null;
    SizeValue size = null;
    boolean hidden = false;
    // a direction of 3 means the path is reversed.
    boolean reversed = trimPathMultiplier == 3;

    // Only the fields are read here; beginning and ending the object is left to the caller.
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          position = PointParsers.parseSplitPoint(reader, composition);
          break;
        case 2:
          size = ByteUtil2.parseSize(reader, composition);
          break;
        case 3:
          hidden = reader.nextBoolean();
          break;
        case 4:
          // A "d" key in the JSON overrides the direction passed in.
          reversed = reader.nextInt() == 3;
          break;
        // Unknown keys are skipped together with their values so the reader stays aligned.
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    return new EllipseShapeModel(name, position, size, reversed, hidden);
  }
}
