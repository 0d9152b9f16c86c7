package unnamed;

/** An item of a ClassItemList. */
public class ClassItem {
}
