package unnamed;

public interface ValueSource<T> {
    T get();
}
