package unnamed;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SchemaTypeSystem;
import org.apache.xmlbeans.XmlBeans;

/** A compiled XMLBeans schema type system, loaded by its holder name through a class loader. */
public final class SchemaLoader {
    public final SchemaTypeSystem system;

    public SchemaLoader(SchemaTypeSystem system) {
        this.system = system;
    }

    public static SchemaLoader load(ClassLoader loader, String holderName) {
        return new SchemaLoader(XmlBeans.typeSystemForClassLoader(loader, holderName));
    }

    /** The type the system declares under handle. */
    public SchemaType resolveType(String handle) {
        return (SchemaType) system.resolveHandle(handle);
    }
}
