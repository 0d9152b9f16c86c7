/*
 * Stores the id resolver a_3 and property b given at construction, for subclasses to use.
 */
package unnamed;

/** A type serializer that takes type ids from a resolver, for one property. */
public abstract class cv2 extends TypeSerializerBase {
    public final ju2 a_3;
    public final vn2 b;

    public cv2(ju2 idResolver, vn2 property) {
        this.a_3 = idResolver;
        this.b = property;
    }
}
