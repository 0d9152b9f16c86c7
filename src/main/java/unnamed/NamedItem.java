package unnamed;

/** An entry of a NamedList. */
public interface NamedItem {
}
