/*
 * AutoValue model of an installation record holding a registration status, a token creation time
 * and an expiry; builder() starts each entry at ATTEMPT_MIGRATION with both times 0. The two
 * status checks cast to the generated AutoEntry class to read the status directly.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class InstallationEntry {

  static {
    Long zero = 0L;
    String missing;
    if (zero == null) {
      missing = " expiresInSecs";
    } else {
      missing = "";
    }
    if (zero == null) {
      missing = MathUtils.concat(missing, " tokenCreationEpochInSecs");
    }
    if (!missing.isEmpty()) {
      throw new IllegalStateException(MathUtils.concat("Missing required properties:", missing));
    }
    zero.longValue();
    zero.longValue();
  }

  /**
   * Works only on AutoEntry instances, since the cast requires one; any other subclass throws
   * ClassCastException.
   */
  public boolean isRegisterError() {
    return ((AutoEntry) this).registrationStatus == InstallationEnums.RegistrationStatus.REGISTER_ERROR;
  }

  /**
   * True for NOT_GENERATED or ATTEMPT_MIGRATION, so an entry from builder() whose status is left
   * unchanged needs registration.
   */
  public boolean needsRegistration() {
    InstallationEnums.RegistrationStatus registrationStatus = ((AutoEntry) this).registrationStatus;
    return
        registrationStatus == InstallationEnums.RegistrationStatus.NOT_GENERATED ||
        registrationStatus == InstallationEnums.RegistrationStatus.ATTEMPT_MIGRATION;
  }

  @NonNull
  public abstract Builder toBuilder();

  @NonNull
  public static Builder builder() {
    AutoEntry.AutoEntryBuilder builder = new AutoEntry.AutoEntryBuilder();
    builder.setTokenCreationEpochInSecs(0L);
    builder.setRegistrationStatus(InstallationEnums.RegistrationStatus.ATTEMPT_MIGRATION);
    builder.setExpiresInSecs(0L);
    return builder;
  }

  @AutoValue.Builder
  public abstract static class Builder {

    @NonNull
    public abstract Builder setRegistrationStatus(@NonNull InstallationEnums.RegistrationStatus registrationStatus);

    @NonNull
    public abstract Builder setTokenCreationEpochInSecs(long creationTime);

    @NonNull
    public abstract Builder setExpiresInSecs(long expiresIn);

    @NonNull
    public abstract InstallationEntry build();
  }
}
