// Stand-in for Firebase Installations' server response type: lets the code compile and run; registers and fetches nothing.
package unnamed;

public abstract class InstallationResponseBase {
    public enum ResponseCode {
        OK,
        BAD_CONFIG
    }
}
