/*
 * Reads one font character from animation JSON into a FontCharacter. Scalar keys fill local
 * variables, and the "shapes" array inside "data" is parsed element by element with
 * JsonValueParser into ShapeGroups. The reader must sit at the start of the character object, and
 * the method consumes that object through its closing brace.
 */
package unnamed;

import com.airbnb.lottie.model.FontCharacter;
import com.airbnb.lottie.model.content.ShapeGroup;

import java.util.ArrayList;

public class FontCharacterParser {
   public static final AnimationJsonReader.Options TEXT_KEYS = AnimationJsonReader.Options.of("ch", "size", "w", "style", "fFamily", "data");
   public static final AnimationJsonReader.Options SHAPES_KEY = AnimationJsonReader.Options.of("shapes");

   /**
    * Case numbers are positions in TEXT_KEYS, so reordering those keys remaps every case. Keys it
    * does not know are skipped.
    */
   public static FontCharacter parseShapeData(AnimationJsonReader reader, ParseContext context) {
      // Shapes from every "shapes" array found go into this one list, so a repeated "data" key
      // appends to it rather than replacing it.
      ArrayList<ShapeGroup> content = new ArrayList<>();
      char character = 0;
      double size = 0.0D;
      double width = 0.0D;
      String style = null;
      String fontFamily = null;
      reader.beginObject();

      while(reader.hasNext()) {
         switch(reader.selectName(TEXT_KEYS)) {
         case 0:
            // Only the first char is kept. An empty string throws.
            character = reader.nextString().charAt(0);
            break;
         case 1:
            size = reader.nextDouble();
            break;
         case 2:
            width = reader.nextDouble();
            break;
         case 3:
            style = reader.nextString();
            break;
         case 4:
            fontFamily = reader.nextString();
            break;
         case 5:
            // Inside "data" only "shapes" is read, and each array element is parsed as a
            // ShapeGroup. Other keys are skipped.
            reader.beginObject();

            while(reader.hasNext()) {
               // SHAPES_KEY has one entry, so 0 means "shapes" and any other result is a key to
               // drop.
               int selectedKey = reader.selectName(SHAPES_KEY);
               if (selectedKey != 0) {
                  // The name and its value are both skipped, so the reader lands on the next key.
                  reader.skipName();
                  reader.skipValue();
               } else {
                  reader.beginArray();

                  while(reader.hasNext()) {
                     // Each element must parse to a ShapeGroup; anything else fails this cast with
                     // a ClassCastException.
                     content.add((ShapeGroup)JsonValueParser.parse(reader, context));
                  }

                  reader.endArray();
               }
            }

            reader.endObject();
            break;
         default:
            reader.skipName();
            reader.skipValue();
         }
      }

      reader.endObject();
      // Absent keys keep their defaults: char 0, size and width 0.0, null style and family, and an
      // empty list.
      return new FontCharacter(content, character, size, width, style, fontFamily);
   }
}
