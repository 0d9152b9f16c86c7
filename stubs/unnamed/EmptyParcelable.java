// Stand-in for a Play-services parcelable that carries no fields (read by EmptyParcelableCreator): lets the code compile and run; holds nothing.
package unnamed;

public final class EmptyParcelable {
}
