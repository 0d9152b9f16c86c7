/*
 * Declares a unit type comparable only with its own kind that reports rank, zero and finiteness,
 * exposes two protobuf wire-format types and combines messages.
 */
package unnamed;

import com.google.protobuf.WireFormat;

public interface ComparableUnit<T extends ComparableUnit<T>>
        extends
        Comparable<T> {

    int rank();

    boolean zero();

    boolean isFinite();

    WireFormat.FieldType get_INCOMPARABLE();

    WireFormat.JavaType get_UNIT();

    MessageBuilderApi multiply(MessageBuilderApi left, MessageLite2 right);

    MutableMessageLite plus(MutableMessageLite left, MutableMessageLite right);

}
