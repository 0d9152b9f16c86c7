package unnamed;

public interface PartCollection {
}
