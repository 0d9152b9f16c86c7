/*
 * Keeps the loader it is given. read never reads anything; it always throws the unsupported-format
 * error for Numbers.
 */
package unnamed;

/** Reads the cells of a Numbers document's index.xml into its sheets. */
public class XmlIndexWriter {
    public final XmlIndexLoader loader;

    public XmlIndexWriter(XmlIndexLoader loader) {
        this.loader = loader;
    }

    public void read(XmlInput input) {
        throw UnsupportedFormat.of("Numbers");
    }
}
