package unnamed;

/** Marks a field list that keeps its primitive values unboxed in an array. */
public interface NonBoxingList {
}
