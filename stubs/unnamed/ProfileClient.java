// Stand-in for Play-services' profile API client: lets the code compile and run; it never connects.
package unnamed;

public class ProfileClient extends ApiServiceClient {
}
