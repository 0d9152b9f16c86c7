/*
 * Declares the operations a schema supplies for messages of type T, such as encoding, parsing,
 * merging, equality and sizing, done on message objects passed in.
 */
package unnamed;

public interface MessageSchema<T> {
  void writeTo(T message, Writer2 writer);

  void mergeFrom(T message, byte data[], int pos, int limit, ExtensionRegistry extensionRegistry) throws MalformedInputException;

  void mergeFrom(T message, T other);

  T newInstance();

  boolean isInitialized(T message);
  
  int hashFields(T message);
  
  boolean isEqual(T message, T other);

  int getSerializedSize(T message);

  void clear(T message);
}
