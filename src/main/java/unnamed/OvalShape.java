package unnamed;

public class OvalShape {
}
