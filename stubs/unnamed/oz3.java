// Stand-in for a Play-services result type handed to IResultCallback: lets the code compile and run; carries nothing.
package unnamed;

public final class oz3 {
}
