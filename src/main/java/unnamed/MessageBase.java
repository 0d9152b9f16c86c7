package unnamed;

/** Base of the messages a MessageBuilderBase builds. */
public abstract class MessageBase<M, B> {
}
