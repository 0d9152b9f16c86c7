package unnamed;

public class SpinnerShape {
}
