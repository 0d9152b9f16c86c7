package unnamed;

public interface CopyOperation {
    Object copy(Object message);
}
