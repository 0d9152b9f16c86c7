/*
 * Mutable holder pairing text with an ExternalRef; both fields start null.
 */
package unnamed;

public class TrackInfo {

    public String text;

    public ExternalRef metadata;
}
