/*
 * Declares a support check for a class and a lookup that turns the class into a ResolvedType.
 */
package unnamed;

/**
 * Pairs a support check with resolving a class to a ResolvedType.
 */
public abstract interface MessageInfoFactory
{
  public abstract ResolvedType resolveType(Class<?> type);
  
  public abstract boolean isSupported(Class<?> type);
}
