/*
 * Holds one lazily built FontFinder for the process; getInstance runs init under the class lock,
 * so concurrent first calls still make only one engine.
 */
package unnamed;

/**
 * Gives the font engine. current holds, per thread, the font settings of the document being
 * rendered; init makes the engine before first use.
 */
public class FontEngineProvider {
    public static final ThreadLocal<Object> current = new ThreadLocal<>();
    private static FontFinder engine;

    public static synchronized void init() {
        if (engine == null) {
            engine = new FontFinder();
        }
    }

    public static synchronized FontFinder getInstance() {
        init();
        return engine;
    }
}
