// Stand-in for a Play-services remote object handle: lets the code compile and run; refers to nothing.
package unnamed;

public final class ObjectHandle {
}
