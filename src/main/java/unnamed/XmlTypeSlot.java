package unnamed;

/** One slot of the QName cache table. */
public class XmlTypeSlot {
}
