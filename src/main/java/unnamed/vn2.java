package unnamed;

/** A bean property a serializer or type serializer is made for (null at the root). */
public interface vn2 {
}
