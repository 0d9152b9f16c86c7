package unnamed;

public class Binder {
}
