package unnamed;

public class CompoundFile {
}
