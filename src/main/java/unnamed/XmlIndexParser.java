/*
 * Keeps the loader it is given. parse never reads anything; it always throws the
 * unsupported-format error for Numbers.
 */
package unnamed;

/** Reads the sheets of a Numbers document's index.xml. */
public class XmlIndexParser {
    public final XmlIndexLoader loader;

    public XmlIndexParser(XmlIndexLoader loader) {
        this.loader = loader;
    }

    public void parse(XmlInput input) {
        throw UnsupportedFormat.of("Numbers");
    }
}
