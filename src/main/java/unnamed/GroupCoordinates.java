package unnamed;

public class GroupCoordinates {
}
