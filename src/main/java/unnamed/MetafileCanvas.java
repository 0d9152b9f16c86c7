package unnamed;

public class MetafileCanvas {
}
