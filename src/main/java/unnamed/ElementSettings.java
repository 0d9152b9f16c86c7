package unnamed;

public class ElementSettings {
}
