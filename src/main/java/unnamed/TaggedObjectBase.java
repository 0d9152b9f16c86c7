/*
 * Compares and hashes tagged objects by tag number and mode, and by the primitive form of the
 * inner object.
 */
package unnamed;

/** An ASN.1 tagged object: a tag number over an inner object (none when empty), tagged explicitly or implicitly. */
public abstract class TaggedObjectBase extends DataObject {
    public final int tagNo;
    public final boolean explicit;
    public final boolean empty;
    public final Asn1Encodable obj;

    public TaggedObjectBase(boolean explicit, int tagNo, Asn1Encodable obj) {
        this.explicit = explicit;
        this.tagNo = tagNo;
        this.obj = obj;
        // empty is fixed here from a null obj, so later checks can skip obj altogether.
        this.empty = obj == null;
    }

    @Override
    public boolean equalsValue(DataObject other) {
        if (!(other instanceof TaggedObjectBase)) {
            return false;
        }
        TaggedObjectBase o = (TaggedObjectBase) other;
        if (tagNo != o.tagNo || empty != o.empty || explicit != o.explicit) {
            return false;
        }
        // Reached only when the flags match; two empty objects with the same tag and mode are
        // equal without touching obj.
        return empty || obj.toPrimitive().equals(o.obj.toPrimitive());
    }

    @Override
    public int hashCode() {
        // Consistent with equalsValue, since equal objects share tagNo and equal primitives. An
        // empty object with tag 3 hashes to 3.
        return empty ? tagNo : tagNo ^ obj.toPrimitive().hashCode();
    }
}
