package unnamed;

public class BiffFileTable {
}
