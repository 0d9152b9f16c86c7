/*
 * Pairs a DigestInfo with an Md5State, both created for each instance and held in final fields.
 */
package unnamed;

/** A running digest: what it is (info) and its MD5 state. */
public class StatePair {
    public final DigestInfo info = new DigestInfo();
    public final Md5State state = new Md5State();
}
