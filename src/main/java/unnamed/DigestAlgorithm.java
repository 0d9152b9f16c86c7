/*
 * Two digest algorithm constants: MD5 and an Invalid value.
 */
package unnamed;

public enum DigestAlgorithm
{
    rtl_Digest_AlgorithmMD5, 
    rtl_Digest_AlgorithmInvalid;
}
