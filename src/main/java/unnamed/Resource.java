package unnamed;

/** The backdrop of a scene: its border style and its fill. */
public interface Resource {

    BorderHost getCache();

    WorkbookView getConnection();

    void dispose();

    void finalize();
}
