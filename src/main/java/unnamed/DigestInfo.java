/*
 * A mutable pair that starts with the invalid algorithm and a length of 0.
 */
package unnamed;

/** Which algorithm a digest runs and how many bytes its result has. */
public class DigestInfo {
    public DigestAlgorithm algorithm = DigestAlgorithm.rtl_Digest_AlgorithmInvalid;
    public int length;
}
