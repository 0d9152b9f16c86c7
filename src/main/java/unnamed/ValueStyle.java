package unnamed;

/** The style a ValueState carries. */
public class ValueStyle extends ValueStyleBase {
}
