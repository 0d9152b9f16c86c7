// Stand-in for a Play-services API key (the client settings' map keys): lets the code compile and run; connects to nothing.
package unnamed;

public final class cp3<O> {
}
