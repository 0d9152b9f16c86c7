// Stand-in for Firebase Installations' response builder: lets the code compile and run; registers and fetches nothing.
package unnamed;

public final class InstallationResponseBuilder {
}
