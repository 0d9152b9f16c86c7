/*
 * Combines several MessageInfoFactory objects: a class counts as supported if any of them supports
 * it, and resolution goes to the first factory, in array order, that supports it.
 */
package unnamed;

public final class CompositeFactory implements MessageInfoFactory {
  public MessageInfoFactory[] factories;

  public CompositeFactory(MessageInfoFactory... resolvers) {
    this.factories = resolvers;
  }

  @Override
  public final boolean isSupported(Class<?> cls) {
    for (MessageInfoFactory resolver : this.factories) {
      if (resolver.isSupported(cls)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final ResolvedType resolveType(Class<?> cls) {
    for (MessageInfoFactory resolver : this.factories) {
      if (resolver.isSupported(cls)) {
        // When more than one factory supports the class, the earlier one in the array wins.
        return resolver.resolveType(cls);
      }
    }
    // No factory matched, so the exception message carries the class name.
    String name = cls.getName();
    throw new UnsupportedOperationException(name.length() != 0
        ? "No factory is available for message type: ".concat(name)
        : new String("No factory is available for message type: "));
  }
}
