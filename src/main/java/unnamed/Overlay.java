package unnamed;

public class Overlay {
}
