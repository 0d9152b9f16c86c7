package unnamed;

/** Describes one key of a key set (the dependency graph provides the set as a whole). */
public interface KeyDescriptor {
}
