package unnamed;

import com.fasterxml.jackson.core.Base64Variant;
import com.fasterxml.jackson.core.Base64Variants;

/** The Base64 variants binary values are written in (jackson's). */
public final class Base64Styles {
    public static final Base64Variant defaultVariant = Base64Variants.getDefaultVariant();
}
