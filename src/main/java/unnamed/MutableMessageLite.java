package unnamed;

/** A mutable lite protocol buffer message: one that a field descriptor merges into in place (ComparableUnit.plus). */
public interface MutableMessageLite {
}
