package unnamed;

public class CalcContext {
}
