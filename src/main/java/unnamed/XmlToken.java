/*
 * Holds the element name of a start token; it is mutable so one instance can be refilled.
 */
package unnamed;

/** An XML start token as the reader meets it: its element name. */
public class XmlToken {
    public String name;
}
