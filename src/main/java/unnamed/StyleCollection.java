package unnamed;

public interface StyleCollection {
}
