package unnamed;

public interface NameCollection {
}
