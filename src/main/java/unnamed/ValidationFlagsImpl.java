/*
 * Exposes one boolean flag through ValidationFlags; shouldValidate reads the flag's current value
 * on every call.
 */
package unnamed;

public final class ValidationFlagsImpl implements ValidationFlags {
  /**
   * The third argument, true, is the flag's default.
   */
  public static final Flag3<Boolean> validateParamNamesFlag =
      Flag3.define(
              new FlagSource(PackageUri.forPackage("com.google.android.gms.measurement")),
              "measurement.sdk.collection.validate_param_names_alphabetical",
              true);

  @Override
  public final boolean shouldValidate() {
    return validateParamNamesFlag.get();
  }
}
