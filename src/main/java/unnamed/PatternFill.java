package unnamed;

public class PatternFill {
}
