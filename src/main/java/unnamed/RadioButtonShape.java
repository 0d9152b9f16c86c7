package unnamed;

public class RadioButtonShape {
}
