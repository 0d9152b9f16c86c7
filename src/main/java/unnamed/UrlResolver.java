/*
 * Resolves relative references with java.net.URI, falling back to the reference when the base is
 * empty or does not parse.
 */
package unnamed;

import java.net.URI;

public class UrlResolver {

    /** The reference resolved against the base (RFC 3986); the reference itself when there is no usable base. */
    public static String resolve(String base, String reference) {
        if (base == null || base.isEmpty()) {
            return reference;
        }
        try {
            return URI.create(base).resolve(reference).toString();
        } catch (IllegalArgumentException e) {
            return reference;
        }
    }
}
