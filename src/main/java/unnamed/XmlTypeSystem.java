package unnamed;

public interface XmlTypeSystem extends ArrayType2 {
    static final TypeHandle instance =
            TypeSystems.forClassLoader(XmlTypeSystem.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").resolve("");
}
