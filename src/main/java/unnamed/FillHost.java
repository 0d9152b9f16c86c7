package unnamed;

public class FillHost {
}
