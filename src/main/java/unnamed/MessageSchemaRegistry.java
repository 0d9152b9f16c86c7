/*
 * Builds one TypeSchema per message class and caches it. On the first lookup for a class, the
 * factory's MessageMetadata decides the schema kind: message-set layouts get a SetSchema, and
 * other layouts get a FieldFactory schema. For both kinds, whether the class implements
 * ExtensionMarker picks lite or full helpers. Results enter a ConcurrentHashMap through
 * putIfAbsent, so callers that race on the same class all end up with one cached instance. DEFAULT
 * is a shared registry.
 */
package unnamed;

import javax.inject.Provider;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class MessageSchemaRegistry
{
  public static final MessageSchemaRegistry DEFAULT = new MessageSchemaRegistry();
  public final SchemaSource schemaFactory;
  public final ConcurrentMap<Class<?>, TypeSchema<?>> schemaCache = new ConcurrentHashMap<>();
  
  public final <T> TypeSchema<T> schemaFor(T message)
  {
    // getClass returns the runtime class, so a subclass instance gets the subclass's schema rather
    // than one for the declared type.
    return schemaFor((Class<T>)message.getClass());
  }
  
  public final <T> TypeSchema<T> schemaFor(Class<T> messageType)
  {
    ByteUtil.checkNotNullWithMessage(messageType, "messageType");
    // A cache hit skips all of the metadata work below.
    TypeSchema schema = this.schemaCache.get(messageType);
    if (schema == null)
    {
      // The cast requires the factory to be a DefaultSchemaFactory; the constructor installs one.
      DefaultSchemaFactory factory = (DefaultSchemaFactory)this.schemaFactory;
      if (factory == null) {
        throw null;
      }
      SchemaConstants.checkMessageClass(messageType);
      MessageMetadata info = factory.infoFactory.infoFor(messageType);
      // Message-set layouts use SetSchema with only unknown-field and extension handlers, not the
      // field-by-field builder.
      if (info.isMessageSet())
      {
        if (ExtensionMarker.class.isAssignableFrom(messageType))
        {
          UnknownFieldHandler unknownFields = SchemaConstants.unknownFieldsLite;
          ExtensionHandler extensions = ExtensionHandlers.lite;
          DefaultMessage defaultInstance = info.getDefaultInstance();
          schema = new SetSchema<>(unknownFields, extensions, defaultInstance);
        }
        else
        {
          UnknownFieldHandler unknownFields = SchemaConstants.unknownFieldsFull;
          ExtensionHandler extensions = ExtensionHandlers.full;
          // The full extension handler can be null, and in that case schema building stops with
          // IllegalStateException.
          if (extensions == null) {
            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
          }
          DefaultMessage defaultInstance = info.getDefaultInstance();
          schema = new SetSchema<>(unknownFields, extensions, defaultInstance);
        }
      }
      else
      {
        boolean lite = ExtensionMarker.class.isAssignableFrom(messageType);
        Provider<Object> instances;
        FieldPackagers lists;
        UnknownFieldHandler unknownFields;
        ExtensionHandler extensions;
        MapFieldHandler maps;
        if (lite)
        {
          // Only syntax code 1 receives an extension handler; any other code builds the schema
          // with null extensions.
          if (info.syntaxCode() == 1)
          {
            instances = ProtoSchemas.lite;
            lists = FieldPackagers.lite;
            unknownFields = SchemaConstants.unknownFieldsLite;
            extensions = ExtensionHandlers.lite;
          }
          else
          {
            instances = ProtoSchemas.lite;
            lists = FieldPackagers.lite;
            unknownFields = SchemaConstants.unknownFieldsLite;
            extensions = null;
          }
          maps = FieldMappers.lite;
        }
        else
        {
          if (info.syntaxCode() == 1)
          {
            instances = ProtoSchemas.full;
            lists = FieldPackagers.full;
            unknownFields = SchemaConstants.unknownFieldsFull;
            extensions = ExtensionHandlers.full;
            if (extensions == null) {
              throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
            }
          }
          else
          {
            instances = ProtoSchemas.full;
            lists = FieldPackagers.full;
            // Full classes with a syntax code other than 1 use the unknownFieldsProto3 handler
            // instead of the full one.
            unknownFields = SchemaConstants.unknownFieldsProto3;
            extensions = null;
          }
          maps = FieldMappers.full;
        }
        schema = FieldFactory.create(messageType, info, instances, lists, unknownFields, extensions, maps);
      }
      ByteUtil.checkNotNullWithMessage(messageType, "messageType");
      ByteUtil.checkNotNullWithMessage(schema, "schema");
      // If another thread cached a schema for this class first, that stored schema is returned and
      // the one built here is discarded.
      TypeSchema existing = this.schemaCache.putIfAbsent(messageType, schema);
      if (existing != null) {
        schema = existing;
      }
    }
    return schema;
  }
  
  public MessageSchemaRegistry()
  {
    this.schemaFactory = new DefaultSchemaFactory();
  }
}
