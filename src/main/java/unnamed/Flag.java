/*
 * A named setting with a default value and an int type code. get reads the live value from the
 * FlagSource held in FlagRegistry.source, passing the name and default to the getter chosen by the
 * type code, and throws IllegalStateException while that source is unset.
 */
package unnamed;

public class Flag<T>
{
  public final String name;
  public final T value;
  public final int type;
  
  public T get()
  {
    FlagSource source = FlagRegistry.source.get();
    if (source == null) {
      throw new IllegalStateException("Flag is not initialized.");
    }
    // The type code minus one indexes FlagTypeMapping.ordinals, and the case found there picks the
    // typed getter; ofBoolean, ofLong and ofString pass codes 1, 2 and 4.
    switch (FlagTypeMapping.ordinals[this.type - 1])
    {
    case 1: 
      return (T)source.getBoolean(this.name, (Boolean)this.value);
    case 2: 
      return (T)source.getLong(this.name, (Long)this.value);
    case 3: 
      return (T)source.getDouble(this.name, (Double)this.value);
    case 4: 
      return (T)source.getString(this.name, (String)this.value);
    default: 
      throw new IllegalStateException();
    }
  }
  
  public Flag(String name, Object value, int type)
  {
    this.name = name;
    // The cast is unchecked, so a default whose class does not match the cast in get fails there
    // with ClassCastException.
    this.value = (T)value;
    this.type = type;
  }
  
  public static Flag<Long> ofLong(String name, long value)
  {
    return new Flag<>(name, value, 2);
  }
  
  public static Flag<Boolean> ofBoolean(String name, boolean value)
  {
    return new Flag<>(name, value, 1);
  }
  
  public static Flag<String> ofString(String name, String value)
  {
    return new Flag<>(name, value, 4);
  }
}
