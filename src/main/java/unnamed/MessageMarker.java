package unnamed;

/**
 * Marker interface for message types.
 */
public interface MessageMarker<MessageType> {}
