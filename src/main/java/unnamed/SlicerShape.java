package unnamed;

public class SlicerShape {
}
