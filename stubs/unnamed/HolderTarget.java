// Stand-in for the Play-services object a binder holder wraps: lets the code compile and run; nothing implements it.
package unnamed;

public interface HolderTarget {
}
