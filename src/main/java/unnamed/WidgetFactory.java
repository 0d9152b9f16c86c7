package unnamed;

public class WidgetFactory {
}
