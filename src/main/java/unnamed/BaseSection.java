/*
 * Identifies a section by an id fixed at construction.
 */
package unnamed;

public class BaseSection {
    public final int sectionId;

    public BaseSection(int sectionId) {
        this.sectionId = sectionId;
    }
}
