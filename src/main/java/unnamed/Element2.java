package unnamed;

/** Something with an ASN.1 encoding: its primitive object. */
public interface Element2 {
    DataObject toPrimitive();
}
