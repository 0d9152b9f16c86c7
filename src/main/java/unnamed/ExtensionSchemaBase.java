/*
 * Declares the hooks a schema supplies for extension fields. parseExtension reads one field from a
 * FieldInput into the set and returns a UB for the unknown fields. findExtension looks an
 * extension up by field number. getExtensionNumber and serializeExtension work on map entries of
 * extensions.
 */
package unnamed;

import java.util.Map;

/** How a message schema reads, finds and writes the extension fields (with descriptors T) of its messages. */
public abstract class ExtensionSchemaBase<T> {
    public abstract ExtensionFieldSet<T> getExtensions(Object message);

    public abstract <UT, UB> UB parseExtension(FieldInput reader, Object extension, RegistryLookup extensionRegistry,
            ExtensionFieldSet<T> extensions, UB unknownFields, FieldSchema<UT, UB> unknownFieldSchema);

    public abstract Object findExtension(RegistryLookup extensionRegistry, ConfigSource2 defaultInstance, int fieldNumber);

    public abstract int getExtensionNumber(Map.Entry<?, ?> extension);

    public abstract void serializeExtension(FieldWriter writer, Map.Entry<?, ?> extension);
}
