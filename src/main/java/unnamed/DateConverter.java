package unnamed;

public class DateConverter {
}
