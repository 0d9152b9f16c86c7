package unnamed;

/**
 * Implements ServiceProvider2 but adds no members of its own.
 */
public class DefaultServiceProvider implements ServiceProvider2 {
}
