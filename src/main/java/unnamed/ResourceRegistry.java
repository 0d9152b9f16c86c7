package unnamed;

/** The registry of the resources (fonts) a PDF page writer draws with. */
public final class ResourceRegistry {
}
