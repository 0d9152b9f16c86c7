package unnamed;

/** What a TypeResolver3 answers for a message class: its schema description. */
public interface ResolvedType {
}
