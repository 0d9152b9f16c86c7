package unnamed;

public interface MessageParser<T> {
}
