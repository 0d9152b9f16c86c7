package unnamed;

public class LabelHost {
}
