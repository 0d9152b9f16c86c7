package unnamed;

public class ItemNode {
}
