/*
 * A sink for paged output: pages arrive one by one, with newSection calls between groups, and
 * finish ends the output.
 */
package unnamed;

/** Where an exporter sends its laid-out pages, in order; a new section starts where the sheet changes. */
public interface Renderer {
    void newSection();

    void addPage(PageLayout page);

    /** Called once after the last page: the output is complete. */
    void finish();
}
