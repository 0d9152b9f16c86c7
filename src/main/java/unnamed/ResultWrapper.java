package unnamed;

import java.util.Objects;

/**
 * Shared function that wraps an IdentifierInfo.Entry in an IdentifierJsonWriter. Null input throws
 * NullPointerException, and any other type fails the cast.
 */
public final class ResultWrapper implements ObjectFunction {

  public static final ObjectFunction INSTANCE = new ResultWrapper();

  @Override
  public final Object apply(Object arg) {
    return new IdentifierJsonWriter(Objects.requireNonNull((IdentifierInfo.Entry) arg), null);
  }
}
