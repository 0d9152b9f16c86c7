package unnamed;

import java.util.LinkedHashSet;
import java.util.TreeMap;

/** The resources (fonts, shadings ...) a PDF page draws with, by kind (1: fonts), each once. */
public final class ResourceRegistry {
    public final TreeMap<Integer, LinkedHashSet<PdfObject>> byKind = new TreeMap<>();

    public void addResource(PdfObject resource, int kind) {
        LinkedHashSet<PdfObject> set = byKind.get(kind);
        if (set == null) {
            set = new LinkedHashSet<>();
            byKind.put(kind, set);
        }
        set.add(resource);
    }
}
