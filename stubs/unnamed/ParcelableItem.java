// Stand-in for a Play-services parcelable that carries no fields (read by ParcelCreator): lets the code compile and run; holds nothing.
package unnamed;

public final class ParcelableItem {
}
