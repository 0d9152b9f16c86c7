/*
 * Holds one BitReader built with argument 10, created per instance.
 */
package unnamed;

public final class PoolHolder {

  public final BitReader pool = new BitReader(10);
}
