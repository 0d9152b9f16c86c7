package unnamed;

public class RadioShape {
}
