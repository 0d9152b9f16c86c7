package unnamed;

/** What a SourceProvider supplies. */
public interface Source {
}
