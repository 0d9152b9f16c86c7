package unnamed;

/** A URL registered under an id, with the name it was registered for. */
public class UrlEntry {
    public final String id;
    public final String name;
    public final String url;
    public final boolean absolute;

    public UrlEntry(String id, String name, String url, boolean absolute) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.absolute = absolute;
    }
}
