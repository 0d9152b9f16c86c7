package unnamed;

public class ControlModel {
}
