package unnamed;

/** The Java kinds of protocol buffer field values. */
public enum s18 {
    INT, LONG, FLOAT, DOUBLE, BOOLEAN, STRING, BYTE_STRING, ENUM, MESSAGE
}
