/*
 * Pairs a section id, stored by BaseSection, with a fixed content source.
 */
package unnamed;

public final class ScrollSection extends BaseSection {

    public final SectionContent dataSource;

    public ScrollSection(int sectionId, SectionContent dataSource) {
        super(sectionId);

        this.dataSource = dataSource;
    }
}
