package unnamed;

public class ReferenceArea {
}
