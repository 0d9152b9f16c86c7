// Stand-in for Play services' protobuf-lite parser type: lets the code compile and run; parses nothing.
package unnamed;

public interface f08<T> {
}
