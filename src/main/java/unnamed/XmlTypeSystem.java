/*
 * Exposes a schema component, resolved once when the interface initializes, from the XMLBeans type
 * system found through this interface's class loader.
 */
package unnamed;

import org.apache.xmlbeans.SchemaComponent;
import org.apache.xmlbeans.XmlBeans;

public interface XmlTypeSystem extends ArrayType2 {
    static final SchemaComponent instance =
            XmlBeans.typeSystemForClassLoader(XmlTypeSystem.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").resolveHandle("");
}
