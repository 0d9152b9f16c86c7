/*
 * Empty self-typed builder base, paired with its MessageBase type.
 */
package unnamed;

public abstract class MessageBuilderBase<MessageType extends MessageBase<MessageType, BuilderType>, BuilderType extends MessageBuilderBase<MessageType, BuilderType>>
        implements wc8 {
}
