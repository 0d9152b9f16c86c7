/*
 * Table from EnumSpec.Kind ordinal to a case number from 1 to 7, filled once on class load; an
 * index that is not assigned stays 0.
 */
package unnamed;

public final class EnumOrdinalMap6
{
  public static final int[] ORDINAL_MAP = new int[EnumSpec.Kind.values().length];
  
  static
  {
    try
    {
      // Example: index 3 maps to 1, and index 0 maps to 6.
      ORDINAL_MAP[3] = 1;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      ORDINAL_MAP[4] = 2;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      ORDINAL_MAP[2] = 3;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      ORDINAL_MAP[5] = 4;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      ORDINAL_MAP[6] = 5;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      ORDINAL_MAP[0] = 6;
    }
    catch (NoSuchFieldError e) {}
    try
    {
      ORDINAL_MAP[1] = 7;
    }
    catch (NoSuchFieldError e) {}
  }
}
