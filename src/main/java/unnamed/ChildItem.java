package unnamed;

/** A piece of an element's content. */
public interface ChildItem {
}
