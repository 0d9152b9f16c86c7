/*
 * Holds static keys and builders for two client APIs, both producing ProfileClient. One is built
 * by ScopedProfileClientBuilder with ProfileScope options, the other by ProfileClientBuilder with
 * plain Object options. Argument checks on them run once, during class initialization.
 */
package unnamed;

public final class ProfileApi {
  public static final Api2.ClientKey<ProfileClient> profileClientKey;
  public static final Api2.ClientKey<ProfileClient> emailClientKey;
  public static final Api2.ClientBuilder<ProfileClient, ProfileScope> profileBuilder;
  public static final Api2.ClientBuilder<ProfileClient, Object> emailBuilder;

  static {
    // Each key is its own instance, so the two entries share the client type but not the key
    // object.
    profileClientKey = new Api2.ClientKey<ProfileClient>();
    emailClientKey = new Api2.ClientKey<ProfileClient>();
    profileBuilder = new ScopedProfileClientBuilder();
    emailBuilder = new ProfileClientBuilder();

    // Validates the scope names and API parts; the checked values are not kept.
    Checks.checkNotEmpty("profile", "scopeUri must not be null or empty");
    Checks.checkNotEmpty("email", "scopeUri must not be null or empty");
    // These null checks run after all four fields are assigned; checking earlier would see null.
    Checks.checkNotNull(profileBuilder, "Cannot construct an Api with a null ClientBuilder");
    Checks.checkNotNull(profileClientKey, "Cannot construct an Api with a null ClientKey");
    Checks.checkNotNull(emailBuilder, "Cannot construct an Api with a null ClientBuilder");
    Checks.checkNotNull(emailClientKey, "Cannot construct an Api with a null ClientKey");
  }
}
