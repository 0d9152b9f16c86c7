/*
 * Four result codes a digest call can report, one constant for each.
 */
package unnamed;

/** Results of the digest functions. */
public enum DigestError {
    rtl_Digest_E_None,
    rtl_Digest_E_Argument,
    rtl_Digest_E_Algorithm,
    rtl_Digest_E_BufferSize
}
