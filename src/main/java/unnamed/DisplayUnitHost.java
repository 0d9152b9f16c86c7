package unnamed;

public class DisplayUnitHost {
}
