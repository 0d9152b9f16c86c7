/*
 * A deserializer that implements this returns, through a, a version of itself bound to a property;
 * yn2.w is what calls it.
 */
package unnamed;

/** A deserializer that makes a version of itself for the property it reads. */
public interface vp2 {
    ValueDeserializer<?> a(yn2 context, vn2 property);
}
