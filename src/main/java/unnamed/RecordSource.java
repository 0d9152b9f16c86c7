/*
 * Holds one scenario's fields as public mutable values, plus the list of its changing cells. The
 * nested Cells type exposes that list by index through both get and entryAt, which return the same
 * item.
 */
package unnamed;

/**
 * A scenario of a sheet: its name, comment (text) and author (title), whether it is locked (compressed) and
 * hidden (wide), and its changing cells with the values the scenario gives them.
 */
public class RecordSource {
    public String name;
    public String text;
    public String title;
    public boolean compressed;
    public boolean wide;
    /**
     * Final, so the cell list is created once with the object and filled in place rather than
     * replaced.
     */
    public final Cells entries = new Cells();

    public static class Cells extends ItemListBase<ScenarioCell> {
        @Override
        public ScenarioCell get(int index) {
            return items.get(index);
        }

        public ScenarioCell entryAt(int index) {
            return items.get(index);
        }
    }
}
