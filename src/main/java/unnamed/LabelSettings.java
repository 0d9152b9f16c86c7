package unnamed;

public class LabelSettings {
}
