/*
 * TreeMap of package parts keyed by PackagePartName that mirrors every stored name in partNames
 * and refuses a part whose name equals, or is derived from, a stored name.
 */
package unnamed;

import org.apache.poi.openxml4j.exceptions.InvalidOperationException;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.openxml4j.opc.PackagePartName;
import org.apache.poi.openxml4j.opc.PackagingURIHelper;

import java.util.ArrayList;
import java.util.TreeMap;

public final class PartMap extends TreeMap {

    public ArrayList<String> partNames = new ArrayList();

    public PackagePart put(PackagePartName key, PackagePart value) {
        // For /a/b/c.xml the split gives empty, a, b and c.xml, so the prefixes checked are empty,
        // /a, /a/b and /a/b/c.xml; a match throws before anything is stored.
        String[] split = key.getURI().toASCIIString().split(PackagingURIHelper.FORWARD_SLASH_STRING);
        StringBuffer buf = new StringBuffer();

        for (int t = 0; t < split.length; ++t) {
            if (!split[t].equals(""))
                buf.append(PackagingURIHelper.FORWARD_SLASH_CHAR);
            buf.append(split[t]);
            if (this.partNames.contains(buf.toString())) {
                throw new InvalidOperationException("You can't add a part with a part name derived from another part ! [M1.11]");
            }
        }

        this.partNames.add(key.getName());

        return (PackagePart) super.put(key, value);
    }

    @Override
    public Object remove(Object key) {
        if (key instanceof PackagePartName) {
            // Keeps partNames in step with the keys; a key that is not a PackagePartName leaves the list
            // untouched.
            partNames.remove(((PackagePartName) key).getName());
        }

        return (PackagePart) super.remove(key);
    }

    @Override
    public Object put(Object key, Object value) {
        // Untyped entry point; a key or value of another type throws ClassCastException.
        return this.put((PackagePartName) key, (PackagePart) value);
    }

    @Override
    public Object clone() {
        // Object.clone copies fields shallowly, so the clone shares the same partNames list
        // object.
        return super.clone();
    }
}
