package unnamed;

public interface SchemaTypeHolder extends ArrayType2
{
    /**
     * Resolved once, when the interface initializes, through this interface's own class loader.
     */
    SchemaTypeRef SCHEMA_TYPE = TypeSystemLoader.forClassLoader(SchemaTypeHolder.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").resolveHandle("ctpicture1d48type");
}
