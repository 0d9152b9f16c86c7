/*
 * Exposes a single schema component, resolved by handle from the XMLBeans type system that is
 * loaded through this interface's own class loader.
 */
package unnamed;

import org.apache.xmlbeans.SchemaComponent;
import org.apache.xmlbeans.XmlBeans;

public interface SchemaTypeHolder extends ArrayType2
{
    SchemaComponent SCHEMA_TYPE = XmlBeans.typeSystemForClassLoader(SchemaTypeHolder.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").resolveHandle("ctpicture1d48type");
}
