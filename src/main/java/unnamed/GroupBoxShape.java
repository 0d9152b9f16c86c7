package unnamed;

public class GroupBoxShape {
}
