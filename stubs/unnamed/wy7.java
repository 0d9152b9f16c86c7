// Stand-in for Play services' protobuf-lite repeated long field: lets the code compile and run.
package unnamed;

public interface wy7 {
    int size();
}
