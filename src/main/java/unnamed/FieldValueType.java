/*
 * Kinds of field value, each carrying a default-default value; ENUM and MESSAGE carry null.
 */
package unnamed;

public enum FieldValueType {
  INT(Integer.valueOf(0)),
  LONG(0L),
  FLOAT(Float.valueOf(0)),
  DOUBLE(Double.valueOf(0)),
  BOOLEAN(Boolean.FALSE),
  STRING(""),
  BYTE_STRING(ByteSequence.EMPTY),
  ENUM(null),
  MESSAGE(null);

  public final Object defaultDefault;

  private FieldValueType(Object obj) {
    this.defaultDefault = obj;
  }
}
