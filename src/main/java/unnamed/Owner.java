/*
 * Creating an Owner builds two objects tied to it: Options, which makes the structure tree for
 * this owner, and DocumentResources. Options is built first, so resources is still null while the
 * Options and StructureTree constructors run.
 */
package unnamed;

/** What a PDF object belongs to: the document being written, its output options and its shared resources. */
public class Owner {
    public final DocumentState document;
    public final Options options;
    private final DocumentResources resources;

    public Owner(DocumentState document) {
        this.document = document;
        this.options = new Options(this);
        this.resources = new DocumentResources(this);
    }

    public DocumentResources getResources() {
        return resources;
    }

    /** tagging: a tagged PDF (a structure tree of sheets, tables, rows and cells) when any flag is set. */
    public static class Options {
        public final FlagSet tagging = new FlagSet();
        public final StructureTree structureTree;

        public Options(Owner owner) {
            structureTree = new StructureTree(owner);
        }
    }
}
