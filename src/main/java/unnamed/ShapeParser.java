/*
 * Reads one polystar shape from animation JSON. Each recognised key fills one local, keys never
 * seen leave it null (hidden stays false), and the collected values build a PolystarShape.
 */
package unnamed;

import android.graphics.PointF;

public class ShapeParser  {

  /**
   * Names of the fields in the JSON object.
   */
  public static final AnimationJsonReader.Options PROPERTY_NAMES =
      AnimationJsonReader.Options.of("nm", "sy", "pt", "p", "r", "or", "os", "ir", "is", "hd");

  public static PolystarShape parseShape(
	      AnimationJsonReader reader, ParseContext context) {
	    String name = null;
	    PolystarShape.Kind type = null;
	    FloatKeyframeAnimation points = null;
	    KeyframeAnimation<PointF, PointF> position = null;
	    FloatKeyframeAnimation rotation = null;
	    FloatKeyframeAnimation outerRadius = null;
	    FloatKeyframeAnimation outerRoundedness = null;
	    FloatKeyframeAnimation innerRadius = null;
	    FloatKeyframeAnimation innerRoundedness = null;
	    boolean hidden = false;

	    // Consumes properties until hasNext reports none left; this method neither opens nor
	    // closes the enclosing object.
	    while (reader.hasNext()) {
	      // The selected index is the key's position in PROPERTY_NAMES, so 0 is nm and 9 is hd.
	      switch (reader.selectName(PROPERTY_NAMES)) {
	        case 0:
	          name = reader.nextString();
	          break;
	        case 1:
	          int typeInt = reader.nextInt();
	          // unknown codes leave the type null
	          type = null;
	          // The first Kind whose code equals the integer is used.
	          for (PolystarShape.Kind v : PolystarShape.Kind.values()) {
	            if (v.code == typeInt) {
	              type = v;
	              break;
	            }
	          }
	          break;
	        case 2:
	          points = ByteUtil2.parseFloatAnimation(reader, context, false);
	          break;
	        case 3:
	          position = PointParsers.parseSplitPoint(reader, context);
	          break;
	        case 4:
	          rotation = ByteUtil2.parseFloatAnimation(reader, context, false);
	          break;
	        case 5:
	          outerRadius = ByteUtil2.buildDefault(reader, context);
	          break;
	        case 6:
	          outerRoundedness = ByteUtil2.parseFloatAnimation(reader, context, false);
	          break;
	        case 7:
	          innerRadius = ByteUtil2.buildDefault(reader, context);
	          break;
	        case 8:
	          innerRoundedness = ByteUtil2.parseFloatAnimation(reader, context, false);
	          break;
	        case 9:
	          hidden = reader.nextBoolean();
	          break;
	        // Both name and value are skipped so the next loop pass starts at the following
	        // property.
	        default:
	          reader.skipName();
	          reader.skipValue();
	      }
	    }

	    // The constructor takes inner radius before outer radius and inner roundness before outer
	    // roundness, the reverse of the key order.
	    return new PolystarShape(
	        name, type, points, position, rotation, innerRadius, outerRadius, innerRoundedness, outerRoundedness, hidden);
	  }


}
