package unnamed;

/** Finds a font family that can show a text when the requested one cannot. */
public interface FontFallback {
    /** The family to use for the text in the given style, or null to keep the family asked for. */
    String substitute(String family, int style, String text);
}
