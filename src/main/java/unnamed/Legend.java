package unnamed;

public class Legend {
}
