/*
 * Lets an object stand in for its primitive DataObject form.
 */
package unnamed;

/** Something with an ASN.1 encoding: its primitive object. */
public interface Asn1Encodable {
    DataObject toPrimitive();
}
