// Stand-in for Play services' protobuf-lite message-or-builder type: lets the code compile and run; holds nothing.
package unnamed;

public interface zz7 {
}
