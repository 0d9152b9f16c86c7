package unnamed;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Map from part name to document part that refuses any name nested under an existing part name.
 */
public final class PartMap extends TreeMap {

    public ArrayList<String> partNames = new ArrayList();

    /**
     * Every prefix of the new name, rebuilt segment by segment with SEPARATOR, is checked against
     * partNames. A conflict throws before anything is stored.
     */
    public DocumentPart put(PartName key, DocumentPart value) {
        String[] split = key.uri.toASCIIString().split(PartUriHelper.SEPARATOR_REGEX);
        StringBuffer buf = new StringBuffer();

        for (int t = 0; t < split.length; ++t) {
            if (!split[t].equals(""))
                buf.append(PartUriHelper.SEPARATOR);
            buf.append(split[t]);
            if (this.partNames.contains(buf.toString())) {
                throw new InvalidPartOperationException("You can't add a part with a part name derived from another part ! [M1.11]");
            }
        }

        this.partNames.add(key.getName());

        return (DocumentPart) super.put(key, value);
    }

    @Override
    public Object remove(Object key) {
        if (key instanceof PartName) {
            // Keeps partNames in step with the keys; a key that is not a PartName leaves the list
            // untouched.
            partNames.remove(((PartName) key).getName());
        }

        return (DocumentPart) super.remove(key);
    }

    @Override
    public Object put(Object key, Object value) {
        return this.put((PartName) key, (DocumentPart) value);
    }

    @Override
    public Object clone() {
        return super.clone();
    }
}
