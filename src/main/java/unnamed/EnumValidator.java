/*
 * Accepts an int exactly when EnumResolver.fromValue maps it to a non-null value.
 */
package unnamed;

public final class EnumValidator implements IntPredicate {
  public static final IntPredicate INSTANCE = new EnumValidator();

  @Override
  public final boolean isValid(int data) {
    return EnumResolver.fromValue(data) != null;
  }
}
