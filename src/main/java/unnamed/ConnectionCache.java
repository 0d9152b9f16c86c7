package unnamed;

/** The backdrop of a scene, released with it. */
public class ConnectionCache implements OutlineRef {
    public Scene owner;
    public boolean released;

    public ConnectionCache(Scene owner) {
        this.owner = owner;
    }

    public void release() {
        owner = null;
        released = true;
    }
}
