/*
 * Byte array key that compares by array content and a version always set to 1, rather than by
 * array identity.
 */
package unnamed;

import java.util.Arrays;

public final class DataKey {

  public final byte[] data;

  public final int version;

  public DataKey(byte[] data) {
    this.version = 1;
    this.data = data;
  }

  @Override
  public final boolean equals(Object o) {
        return this == o || (o != null && DataKey.class == o.getClass() && version == ((DataKey) o).version && Arrays.equals(data, ((DataKey) o).data));
    }
  @Override
  public final int hashCode() {
    // Content-based, agreeing with equals.
    return Arrays.hashCode(data) + version * 31;
  }
}
