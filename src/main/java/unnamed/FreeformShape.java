package unnamed;

public class FreeformShape {
}
