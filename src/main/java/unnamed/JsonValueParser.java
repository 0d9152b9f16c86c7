/*
 * Delegates one shape-list item to lottie's content-model parser through the wrapped reader,
 * rethrowing its IOException unchecked.
 */
package unnamed;

import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.parser.ContentModelAccess;

import java.io.IOException;
import java.io.UncheckedIOException;

/** Parses one item of a shape list by its "ty" key (lottie's content-model parser); unknown types give null. */
public final class JsonValueParser {
    private JsonValueParser() {
    }

    public static ContentModel parse(AnimationJsonReader reader, ParseContext context) {
        try {
            // A null result for an unknown type is returned as is, so callers see null items.
            return ContentModelAccess.parse(reader.reader, context);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
