package unnamed;

/** Settings shared by every XML writer. */
public class XmlConstants {
    /** The line end written between lines. */
    public static char[] lineSeparator = System.lineSeparator().toCharArray();
}
