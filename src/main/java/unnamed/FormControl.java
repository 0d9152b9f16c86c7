package unnamed;

public class FormControl {
}
