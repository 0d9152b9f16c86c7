/*
 * Extension support for lite messages: a message's extensions come from its own field set, and the
 * registry finds an extension by the pair of containing default instance and field number.
 */
package unnamed;

import java.util.Map;

public final class ExtensionSchemaLite extends ExtensionSchemaBase<EnumSpec.ExtensionInfo> {
    @Override
    public final ExtensionFieldSet<EnumSpec.ExtensionInfo> getExtensions(Object message) {
        // The message must be an ExtendableSpec, or the cast throws a ClassCastException.
        return ((EnumSpec.ExtendableSpec) message).extensions();
    }

    @Override
    public final <UT, UB> UB parseExtension(FieldInput reader, Object extension, RegistryLookup extensionRegistry, ExtensionFieldSet<EnumSpec.ExtensionInfo> extensions, UB unknownFields, FieldSchema<UT, UB> unknownFieldSchema) {
        EnumSpec.ExtensionSpec generatedExtension = (EnumSpec.ExtensionSpec) extension;
        throw new NoSuchMethodError();
    }

    @Override
    public final Object findExtension(RegistryLookup extensionRegistry, ConfigSource2 defaultInstance, int fieldNumber) {
        return (EnumSpec.ExtensionSpec<?, ?>) extensionRegistry.extensionsByNumber.get(new RegistryLookup.ExtensionKey(defaultInstance, fieldNumber));
    }

    @Override
    public final int getExtensionNumber(Map.Entry<?, ?> extension) {
        EnumSpec.ExtensionInfo extensionDescriptor = (EnumSpec.ExtensionInfo) extension.getKey();
        throw new NoSuchMethodError();
    }

    @Override
    public final void serializeExtension(FieldWriter writer, Map.Entry<?, ?> extension) {
        EnumSpec.ExtensionInfo extensionDescriptor = (EnumSpec.ExtensionInfo) extension.getKey();
        throw new NoSuchMethodError();
    }
}
