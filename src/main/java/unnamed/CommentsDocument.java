/*
 * Declares the XMLBeans document type that holds a spreadsheet comments element; TYPE resolves its
 * schema handle from the type system loaded through this interface's class loader.
 */
package unnamed;

import org.apache.xmlbeans.SchemaComponent;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTComments;

public interface CommentsDocument extends XmlObject {

    static final SchemaComponent TYPE = XmlBeans.typeSystemForClassLoader(CommentsDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").resolveHandle("comments3da0doctype");

    CTComments getComments();

}
