package unnamed;

public class WebShape {
}
