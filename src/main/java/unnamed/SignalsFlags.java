/*
 * Declares one boolean flag, on by default, under the given key.
 */
package unnamed;

public final class SignalsFlags {

  public static Flag<Boolean> signalsCollectionEnabled =
      Flag.ofBoolean("gads:signals_collection_on_service:enabled", true);

}
