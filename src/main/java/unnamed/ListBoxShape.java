package unnamed;

public class ListBoxShape {
}
