package unnamed;

/** Base of the messages an AbstractMessageBuilder builds. */
public abstract class BaseMessage<M extends BaseMessage<M, B>, B extends AbstractMessageBuilder<M, B>> {
}
