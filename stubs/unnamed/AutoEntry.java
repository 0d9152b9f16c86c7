// Stand-in for Firebase Installations' generated installation entry (id, state, token times): lets the code compile and run; registers and fetches nothing.
package unnamed;

public final class AutoEntry extends InstallationEntry {
    public final String installationId;
    public final InstallationEnums.RegistrationStatus registrationStatus;
    public final long tokenCreationEpochInSecs;
    public final long expiresInSecs;

    public AutoEntry(String installationId, InstallationEnums.RegistrationStatus registrationStatus, long tokenCreationEpochInSecs, long expiresInSecs) {
        this.installationId = installationId;
        this.registrationStatus = registrationStatus;
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        this.expiresInSecs = expiresInSecs;
    }

    @Override
    public Builder toBuilder() {
        AutoEntryBuilder builder = new AutoEntryBuilder();
        builder.installationId = installationId;
        builder.setRegistrationStatus(registrationStatus);
        builder.setTokenCreationEpochInSecs(tokenCreationEpochInSecs);
        builder.setExpiresInSecs(expiresInSecs);
        return builder;
    }

    public static final class AutoEntryBuilder extends Builder {
        public String installationId;
        public InstallationEnums.RegistrationStatus registrationStatus;
        public long tokenCreationEpochInSecs;
        public long expiresInSecs;

        @Override
        public Builder setRegistrationStatus(InstallationEnums.RegistrationStatus registrationStatus) {
            this.registrationStatus = registrationStatus;
            return this;
        }

        @Override
        public Builder setTokenCreationEpochInSecs(long creationTime) {
            this.tokenCreationEpochInSecs = creationTime;
            return this;
        }

        @Override
        public Builder setExpiresInSecs(long expiresIn) {
            this.expiresInSecs = expiresIn;
            return this;
        }

        @Override
        public InstallationEntry build() {
            // No required property is checked here, unlike AutoValue's generated builder, which
            // throws IllegalStateException when the registration status or either token time was
            // never set.
            return new AutoEntry(installationId, registrationStatus, tokenCreationEpochInSecs, expiresInSecs);
        }
    }
}
