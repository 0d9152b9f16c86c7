/*
 * A lite message that can be turned back into a builder through toBuilder.
 */
package unnamed;

/** A protocol buffer message of the lite runtime. */
public interface MessageLite2 {
    MessageBuilderApi toBuilder();
}
