// Stand-in for Firebase Installations' persisted-installation states: lets the code compile and run; registers nothing.
package unnamed;

public class InstallationEnums {
    public enum RegistrationStatus {
        ATTEMPT_MIGRATION, NOT_GENERATED, UNREGISTERED, REGISTERED, REGISTER_ERROR
    }
}
