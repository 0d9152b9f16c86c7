// Stand-in for the ads SDK's token store: lets the code compile and run; holds no token.
package unnamed;

public class TokenStore {
}
