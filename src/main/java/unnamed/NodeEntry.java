/*
 * Plain holder pairing a DigestAlgorithm node with an integer depth.
 */
package unnamed;

public class NodeEntry {
    public int depth;
    public DigestAlgorithm node;
}
