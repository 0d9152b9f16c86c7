package unnamed;

/** Marks what can be drawn on a canvas; no caller draws through this type, so it declares nothing. */
public interface Renderable {
}
