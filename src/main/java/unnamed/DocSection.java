package unnamed;

/** A section (a chapter or one of its sections) of a PDF document. */
public interface DocSection extends DocElement {
}
