package unnamed;

/** Resolves between the type ids written into JSON and the types they stand for. */
public interface TypeIdResolver {
}
