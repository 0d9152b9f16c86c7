package unnamed;

public class ExtraList {
}
