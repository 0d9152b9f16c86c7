/*
 * Read accessors for a run's parts, a name setter and a finish call.
 */
package unnamed;

/**
 * A styled text run: its text, font, colour and layout flags.
 */
public interface RequestEntry {
    String getName();

    void setName(String name);

    Font2 getParentNode();

    Color2 getNodeTag();

    ExclusiveFlags getStyle();

    void finish();
}
