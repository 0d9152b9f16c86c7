/*
 * Plain settings holder for a writer, defaulting to UTF-8, "\n" line separators, double-quoted
 * attributes, no indentation and no XML declaration.
 */
package unnamed;

public class WriterOptions implements Cloneable {
    public boolean ignoreNamespaces = false;

    public boolean quoteAttributes = true;

    public String encoding = "UTF-8";

    public boolean xmlDeclaration = false;

    public String doctype = null;

    public boolean omitXmlDeclaration = false;

    public boolean indent = false;

    public String lineSeparator = "\n";

    public boolean allowEmpty = false;

    public boolean strict = false;

    public char quoteChar = '"';
}
