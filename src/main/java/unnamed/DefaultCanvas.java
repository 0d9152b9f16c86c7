package unnamed;

public class DefaultCanvas {
}
