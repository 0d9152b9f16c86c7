/*
 * XmlBeans schema interface whose constant e is a SchemaComponent resolved from the type system
 * loaded through this interface's class loader.
 */
package unnamed;

import org.apache.xmlbeans.SchemaComponent;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;

public interface cra extends XmlObject
{
    public static final SchemaComponent e =
            XmlBeans.typeSystemForClassLoader(cra.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").resolveHandle("");
}
