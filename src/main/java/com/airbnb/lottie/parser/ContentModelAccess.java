/*
 * Forwards Lottie content-model parsing to ContentModelParser, which lives in this package, so
 * code in other packages can parse one shape item from a JsonReader against its composition.
 */
package com.airbnb.lottie.parser;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/** Opens lottie's package-private content-model parser to the shape parsers in package unnamed. */
public final class ContentModelAccess {
    private ContentModelAccess() {
    }

    public static ContentModel parse(JsonReader reader, LottieComposition composition) throws IOException {
        return ContentModelParser.parse(reader, composition);
    }
}
