package unnamed;

public class Binding {
}
