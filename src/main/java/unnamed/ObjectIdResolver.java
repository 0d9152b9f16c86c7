package unnamed;

/** Keeps the objects read with object ids, so later references to an id find them. */
public interface ObjectIdResolver {
    /** Binds pojo to id. */
    void a(IdGenerator.Serialized id, Object pojo);
}
