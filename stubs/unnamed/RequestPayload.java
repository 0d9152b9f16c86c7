// Stand-in for the request a bound Play-services service hands to ResultCallback5: lets the code compile and run; carries nothing.
package unnamed;

public final class RequestPayload {
}
