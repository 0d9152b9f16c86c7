package unnamed;

public class GradientFill {
}
