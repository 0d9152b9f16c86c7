package unnamed;

public interface NameRegistry {
}
