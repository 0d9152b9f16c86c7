package unnamed;

/** A protocol buffer message (a message type's default instance stands for its type). */
public interface MessageInstance {
}
