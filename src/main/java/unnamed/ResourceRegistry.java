/*
 * Collects page resources by kind and writes them as one dictionary: kinds come out in ascending
 * order and resources in the order they were first added.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.TreeMap;

/** The resources a PDF page draws with, by kind (1 fonts, 2 images, 5 shadings), each once. */
public final class ResourceRegistry {
    public final TreeMap<Integer, LinkedHashSet<PdfObject>> byKind = new TreeMap<>();

    public void addResource(PdfObject resource, int kind) {
        // Each kind's set is created on first use; a LinkedHashSet ignores a resource added twice
        // and keeps the order of first insertion.
        LinkedHashSet<PdfObject> set = byKind.get(kind);
        if (set == null) {
            set = new LinkedHashSet<>();
            byKind.put(kind, set);
        }
        set.add(resource);
    }

    /** The /Resources dictionary: fonts (kind 1), images (2) and shadings (5) by name. */
    public String toDictionary() {
        StringBuilder sb = new StringBuilder("<<");
        for (Integer kind : byKind.keySet()) {
            // Any kind other than 1 or 2 is written as a Shading group.
            sb.append(kind == 1 ? " /Font <<" : kind == 2 ? " /XObject <<" : " /Shading <<");
            for (PdfObject r : byKind.get(kind)) {
                // Fonts give their resource name; every other resource must be a PdfResource, or
                // the cast throws.
                String name = r instanceof PdfFont ? ((PdfFont) r).getResourceName() : ((PdfResource) r).getName();
                sb.append(" /").append(name).append(' ').append(r.reference());
            }
            sb.append(" >>");
        }
        return sb.append(" >>").toString();
    }
}
