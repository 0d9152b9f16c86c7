package unnamed;

/** The access token RopeBuilder's constructor takes: only the rope code that holds one makes a builder. */
public final class RopeBuilderToken {
}
