package unnamed;

public class TargetSettings {
}
