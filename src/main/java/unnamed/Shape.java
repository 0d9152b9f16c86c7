package unnamed;

public interface Shape {
}
