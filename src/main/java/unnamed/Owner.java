package unnamed;

/** What a PDF object belongs to: the document being written. */
public class Owner {
    public final DocumentState document;

    public Owner(DocumentState document) {
        this.document = document;
    }
}
