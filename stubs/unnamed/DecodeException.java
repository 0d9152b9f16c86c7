// Stand-in for the ads SDK's decoding failure (MethodLookup.decode): lets the code compile and run.
package unnamed;

public class DecodeException extends Exception {
}
