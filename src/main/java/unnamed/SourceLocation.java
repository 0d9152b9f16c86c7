package unnamed;

import java.io.Serializable;

/**
 * Location of some token in an input source: the source object, byte and
 * character offsets and line and column numbers, -1 where not known.
 *<p>
 * A shared instance indicates "not known", i.e. the case where the source
 * location does not matter.
 */
public class SourceLocation implements Serializable
{
    /**
     * Shared immutable instance that is used when no location information
     * is available
     */
    public final static SourceLocation NO_LOCATION
        = new SourceLocation("N/A", -1L, -1L, -1, -1);

    /**
     * Not serialized, so after deserialization it is null. equals and toString handle a null
     * source.
     */
    public transient final Object _source;

    /**
     * Character offset in input stream (if known); -1 if not.
     */
    public final long _charOffset;

    /**
     * Byte offset in input stream (if known); -1 if not.
     */
    public final long _byteOffset;

    /**
     * Line and column are -1 when unknown.
     */
    public final int _lineNr;
    public final int _columnNr;

    public SourceLocation(Object src, long byteOffset,
            long charOffset, int lineNr, int colNr)
    {
        _source = src;
        _byteOffset = byteOffset;
        _charOffset = charOffset;
        _lineNr = lineNr;
        _columnNr = colNr;
    }

    /**
     * No byte offset is known here, so it is set to -1.
     */
    public SourceLocation(Object src, long charOffset, int lineNr, int colNr)
    {
        _source = src;
        _byteOffset = -1L;
        _charOffset = charOffset;
        _lineNr = lineNr;
        _columnNr = colNr;
    }

    /*
    /**********************************************************************
    /* Standard methods
    /**********************************************************************
     */

    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;
        if (!(o instanceof SourceLocation)) return false;
        SourceLocation other = (SourceLocation) o;

        // Null sources are equal only to each other.
        if (_source == null) {
            if (other._source != null) return false;
        } else if (!_source.equals(other._source)) {
            return false;
        }
        return (_lineNr == other._lineNr)
                && (_columnNr == other._columnNr)
                && (_charOffset == other._charOffset)
                && (_byteOffset == other._byteOffset)
                ;
    }

    @Override
    public int hashCode() {
        // Since + binds tighter than ^, the column is added before the character offset is XORed
        // in. Offsets are truncated to int; equal fields still give equal hashes.
        return
            ((((_source == null) ? 1 : _source.hashCode())
            ^ _lineNr)
            + _columnNr
            ^ ((int) _charOffset))
            + ((int) _byteOffset)
            ;
    }

    @Override
    public String toString()
    {
        // Offsets are left out of the text form; only the source, line and column appear.
        StringBuilder sb = MathStringHelpers.newBuilderWithCapacity(80,"[Source: ");

        if (_source == null) {
            sb.append("UNKNOWN");
        } else {
            sb.append(_source.toString());
        }

        sb.append("; line: ");
        sb.append(_lineNr);
        sb.append(", column: ");
        sb.append(_columnNr);
        sb.append(']');

        return sb.toString();
    }
}
