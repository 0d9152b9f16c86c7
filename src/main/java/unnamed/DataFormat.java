package unnamed;

public class DataFormat {
}
