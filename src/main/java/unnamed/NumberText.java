package unnamed;

public class NumberText {
}
