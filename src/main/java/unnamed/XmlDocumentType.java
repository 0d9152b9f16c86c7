/*
 * An XmlObject subtype that exposes its schema type loader. typeSystem is resolved once, from this
 * interface's class loader, when the interface initializes.
 */
package unnamed;

import org.apache.xmlbeans.SchemaComponent;
import org.apache.xmlbeans.SchemaTypeLoader;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

public interface XmlDocumentType extends XmlObject {
    public static final SchemaComponent typeSystem = XmlBeans.typeSystemForClassLoader(XmlDocumentType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").resolveHandle("");

    SchemaTypeLoader getTypeLoader();
}
