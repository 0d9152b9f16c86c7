package unnamed;

import java.lang.reflect.Constructor;

/**
 * Holds the full and the lite {@link ValueMapper}.
 */
public final class ProtoSchemas {

  /**
   * The full variant, or {@code null} if it could not be loaded.
   */
  public static final ValueMapper fullSchema = loadFullSchema();

  /**
   * Loading by name lets this class initialise even when that class is absent.
   */
  private static ValueMapper loadFullSchema() {

    // Loaded by reflection; any failure leaves the full variant unset.
    try {
      Class<?> protoSchemaFactory = Class.forName(
          "com.google.protobuf.NewInstanceSchemaFull");
      Constructor<?> constructor = protoSchemaFactory.getDeclaredConstructor();
      return (ValueMapper) constructor.newInstance();
    } catch (Exception ignore) {
      return null;
    }
  }

  /**
   * liteSchema is always set, but fullSchema may be null, so callers must check it.
   */
  public static final ValueMapper liteSchema = new LiteValueMapper();
}
