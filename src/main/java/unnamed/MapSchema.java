/*
 * Declares map-field operations on fields passed as plain Objects; sizing, new instances and entry
 * builders each take a default entry, and only sizing takes a field number.
 */
package unnamed;

import java.util.Map;

/** How a message schema handles its map fields: makes, merges, freezes and sizes them. */
public interface MapSchema {
    Map<?, ?> asMap(Object mapField);

    int computeSize(int fieldNumber, Object mapField, Object defaultEntry);

    boolean isImmutable(Object mapField);

    Object makeImmutable(Object mapField);

    Object mergeFrom(Object mapField, Object other);

    Object newMapInstance(Object defaultEntry);

    Map<?, ?> toMap(Object mapField);

    EntryMetadata<?, ?> toMapEntryBuilder(Object defaultEntry);
}
