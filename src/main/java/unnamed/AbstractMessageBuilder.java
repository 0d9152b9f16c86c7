package unnamed;

/**
 * Base class for builders that are typed by the message they build.
 */
public abstract class AbstractMessageBuilder<
        MessageType extends BaseMessage<MessageType, BuilderType>,
        BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>>
        implements MessageBuilderApi {
}
