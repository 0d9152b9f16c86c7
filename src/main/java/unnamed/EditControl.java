package unnamed;

public class EditControl {
}
