package unnamed;

public interface XmlDocumentType extends mma {
    public static final ema typeSystem = kma.g(XmlDocumentType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").d("");

    tra getTypeLoader();
}
