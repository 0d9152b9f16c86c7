package unnamed;

/** The access token the schema helpers' constructors take: only the schema code that holds one makes them. */
public final class SchemaAccess {
}
