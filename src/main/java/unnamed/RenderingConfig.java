/*
 * Holds one long-valued flag with a default of 60000, keyed by a rendering timeout name.
 */
package unnamed;

public final class RenderingConfig {

  public static Flag<Long> renderTimeoutMs =
      Flag.ofLong("gads:rendering:timeout_ms", 60000L);

}
