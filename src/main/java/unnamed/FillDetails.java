package unnamed;

public class FillDetails {
}
