package unnamed;

/**
 * Mutable options: depth defaults to 6, mode 0, level 1, scale 0.0.
 */
public class Options2 {
    public int depth = 6, mode = 0, level = 1;
    public double scale;
}
