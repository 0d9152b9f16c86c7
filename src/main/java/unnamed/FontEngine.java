package unnamed;

/** The font engine: the registry of faces that text layout measures with. */
public class FontEngine extends FontRegistry {
}
