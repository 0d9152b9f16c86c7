package unnamed;

public class DisplayUnitLabel {
}
