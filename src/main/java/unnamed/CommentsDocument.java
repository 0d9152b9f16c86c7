package unnamed;

public interface CommentsDocument extends RemoteCallback {

    /**
     * Resolves this document's schema type through this interface's own class loader.
     */
    static final SchemaType TYPE = SchemaTypeLoader.load(CommentsDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE130CAA0A01A7CDE5A2B4FEB8B311707").resolveHandle("comments3da0doctype");

    Comments getComments();

}
