package unnamed;

/** Marks a source of fonts; the engine (FontFinder) and custom handlers are providers. */
public interface FontProvider {
}
