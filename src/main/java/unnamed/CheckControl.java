package unnamed;

public class CheckControl {
}
