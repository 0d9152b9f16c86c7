/*
 * Computes signed once, at construction, from the root's entries.
 */
package unnamed;

/** Notes the digital signature streams of a compound file: a re-saved file loses them. */
public class SignatureReader {
    public final CompoundFile source;
    public final boolean signed;

    public SignatureReader(CompoundFile source) {
        this.source = source;
        // A name found by indexOf for "_signatures" or an entry named "_xmlsignatures" is enough.
        this.signed = source.root.indexOf("_signatures") >= 0 || source.root.getEntry("_xmlsignatures") != null;
    }
}
