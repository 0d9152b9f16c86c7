// Stand-in for Play-services' sign-in profile client: lets the code compile and run; it never connects.
package unnamed;

public class ProfileScope extends ApiServiceClient {
    public ProfileScope(Object... args) {
    }
}
