// Stand-in for Firebase Installations' auth token result: lets the code compile and run; registers and fetches nothing.
package unnamed;

public final class TokenResult {
}
