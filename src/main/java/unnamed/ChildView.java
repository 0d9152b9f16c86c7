package unnamed;

public class ChildView {
}
