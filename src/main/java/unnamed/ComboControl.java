package unnamed;

public class ComboControl {
}
