package unnamed;

/** What a MessageInfoFactory answers for a message class: its schema description. */
public interface ResolvedType {
}
