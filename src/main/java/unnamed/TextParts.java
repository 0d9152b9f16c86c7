/*
 * Stores SheetNames.getDirectory and SheetNames.getFileName of a non-null string as prefix and
 * tail, with an empty suffix; null throws UnsupportedOperationException.
 */
package unnamed;

public class TextParts {

    public String prefix;
    public String suffix;
    public String tail;
    public int length;

    public TextParts(String str) {
        if (str == null) {
            throw new UnsupportedOperationException("later");
        }
        prefix=SheetNames.getDirectory(str);
        suffix="";
        tail=SheetNames.getFileName(str);

    }

}
