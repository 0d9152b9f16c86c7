/*
 * Applies a fixed key and value to its argument by casting it to di7 and calling r(key, value). An
 * argument of any other type fails the cast.
 */
package unnamed;

public final class StringPairSetter implements o66 {
  public final String key;
  public final String value;

  public StringPairSetter(String key, String value) {
    this.key = key;
    this.value = value;
  }

  @Override
  public final void b(Object other) {
    ((di7) other).r(key, value);
  }
}
