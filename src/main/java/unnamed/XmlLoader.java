/*
 * Reads the source stream into an XmlRoot through the default serializer registry, keeps its body,
 * and wraps each entry as an XmlItem added to items.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class XmlLoader extends XmlSource {

    public XmlDocument document;
    public List<XmlItem> items;

    public void parse() {
        InputStream inputStream = this.source.openStream();

        XmlRoot root = (XmlRoot) Serializers.getDefaultRegistry()
                .read(inputStream, XmlRoot.ROOT_TYPE, null);

        this.document = root.getBody();

        for (IdentifiedItems item : this.document.getEntries()) {
            // Items accumulate, so a second call to parse appends to the items from earlier calls.
            this.items.add(new XmlItem(item, this));
        }
    }

    public XmlLoader() {
        items = new ArrayList<>();
    }
}
