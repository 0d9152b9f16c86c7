package unnamed;

public class SizeModel {
}
