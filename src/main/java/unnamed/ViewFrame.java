package unnamed;

public class ViewFrame {
}
