// Stand-in for the ads SDK's native-ad token placement: lets the code compile and run; carries no ad.
package unnamed;

public class TokenPlacement {
    public final String id;
    public final String token;

    public TokenPlacement(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
